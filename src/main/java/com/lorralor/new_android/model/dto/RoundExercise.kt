/*
 * Describes one exercise within a round, with nullable reps, time and distance values, a Pause,
 * and a weight that defaults to 0. The class is Serializable, so Java serialization of it also
 * needs its Pause to be serializable.
 */
package com.lorralor.new_android.model.dto

import java.io.Serializable
import java.util.UUID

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
     * The copy gets a fresh random id and a copied pause; isWithWeight, isActivity and
     * distanceKm are carried over.
     */
    fun copy() : RoundExercise{
        // id is left out so its default runs and the copy gets a new UUID. To keep the source's
        // id, it would have to be passed here.
        return RoundExercise(exerciseName = this.exerciseName,
                             exerciseId = this.exerciseId, repsCount = this.repsCount, timeSeconds = this.timeSeconds,
                             distanceKm = this.distanceKm, isWithWeight = this.isWithWeight, isActivity = this.isActivity,
                             pause = this.pause.copy(), weight = this.weight)
    }
}
