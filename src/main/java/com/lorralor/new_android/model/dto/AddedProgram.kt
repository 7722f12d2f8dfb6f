/*
 * Mutable Serializable data holder for one program record, with its workouts, planned workouts and
 * several cover image lists. It has no behavior, so every field is read and written directly.
 */
package com.lorralor.new_android.model.dto

import com.lorralor.new_android.model.dto.sport.PlannedWorkout

import java.io.Serializable
import java.util.UUID

class AddedProgram : Serializable {
    /**
     * Each new instance starts with its own random UUID string until the field is assigned.
     */
    var id: String = UUID.randomUUID().toString()
    var equipment: List<String>? = null
    var tags: List<String>? = null
    var userId: String? = ""
    var currentWorkoutId: String? = ""
    var trainingId: String? = ""
    var isFinishable: Boolean? = false
    var name: LocalizedText? = null
    var description: LocalizedText? = null
    var addedAt: Long? = 0L
    var imageUrl: String? = ""
    var workouts: List<Workout>? = emptyList()
    var plannedWorkouts: List<PlannedWorkout>? = emptyList()
    @JvmField
    var deleted: Boolean? = null
    var authorId: String? = null
    /**
     * Copied from addedAt's initial value 0L when the object is constructed, so assigning addedAt
     * later does not change it.
     */
    var lastWorkoutCompletionTime: Long? = addedAt
    var difficulty: String? = ""
    @JvmField
    var isCustom: Boolean? = null
    var target: String? = null
    var coverHorizontal: List<Image>? = null
    var coverVertical: List<Image>? = null
    var coverFemaleHorizontal: List<Image>? = null
    var coverFemaleVertical: List<Image>? = null
    var cover: List<Image>? = null
}
