package com.lorralor.new_android.model.dto

import java.io.Serializable
import java.util.UUID

/**
 * pause and weight are non-null with defaults, unlike the other fields.
 */
class RoundExercise(var id: String? = UUID.randomUUID().toString(),
                         var exerciseName : String? = null,
                         var exerciseId : String? = null,
                         var repsCount : Float? = null,
                         var timeSeconds : Long? = null,
                         var distanceKm : Float? = null,
                         @JvmField var isWithWeight : Boolean? = null,
                         @JvmField var isActivity: Boolean? = null,
                         var pause : Pause = Pause(),
                         var weight : Float = 0f) : Serializable{
    /**
     * The copy gets a fresh random id and a copied pause, but isWithWeight, isActivity and
     * distanceKm are not carried over and stay null.
     */
    fun copy() : RoundExercise{
        return RoundExercise(exerciseName = this.exerciseName,
                             exerciseId = this.exerciseId, repsCount = this.repsCount, timeSeconds = this.timeSeconds,
                             pause = this.pause.copy(), weight = this.weight)
    }
}
