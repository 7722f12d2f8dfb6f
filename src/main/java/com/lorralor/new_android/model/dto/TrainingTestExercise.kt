/*
 * Describes one exercise in a training test, with optional levels and an optional time in seconds.
 */
package com.lorralor.new_android.model.dto

import com.lorralor.new_android.model.base.TestExerciseType

import java.io.Serializable
import java.util.UUID

class TrainingTestExercise : Serializable {
    /**
     * Each new instance gets a random UUID string as its id.
     */
    var id: String = UUID.randomUUID().toString()
    var exerciseId: String = ""
    /**
     * Stored as a plain string, this defaults to the name of TestExerciseType.REPS.
     */
    var type: String = TestExerciseType.REPS.name
    var levels: List<TrainingTestLevel>? = null
    var timeSeconds: Int? = null
}
