/*
 * Mutable state of a workout underway; each instance draws its own random UUID id and empty
 * exercise list.
 */
package com.lorralor.new_android.model.dto

import java.util.UUID

class InProgressWorkout {

    var id: String = UUID.randomUUID().toString()
    var trainingId: String = ""
    var workoutId: String = ""
    var currentStep: Int = 0
    var exercises: MutableList<CompletedExercise> = arrayListOf()
    var startTime: Long = 0
    var stepSetupTime: Long = 0
}
