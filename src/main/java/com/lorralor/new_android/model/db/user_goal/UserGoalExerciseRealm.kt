/*
 * Keeps one exercise target of a goal in Realm, made of an exercise reference and a distance, rep
 * or time amount. The companion object maps it to and from the UserGoalExercise transfer object.
 * getGoalText turns whichever amount is set into display text. When reading from the transfer
 * object, any null field keeps its Realm default, so a missing id falls back to a freshly
 * generated one.
 */
package com.lorralor.new_android.model.db.user_goal

import android.content.Context
import com.lorralor.new_android.R
import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.UserGoalExercise
import com.lorralor.new_android.utils.getDurationText
import com.lorralor.new_android.utils.toNormalText
import com.lorralor.new_android.utils.randomId
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Representation of an exercise connected to a goal
 */
open class UserGoalExerciseRealm : RealmObject() {

    // generate local id
    @PrimaryKey
    open var id: String = randomId()

    open var exerciseId: String = ""

    open var repsGoal: Float = 0.0f

    open var timeGoalSeconds: Long = 0

    open var distanceInKm: Float = 0.0f

    /**
     * Only one amount is shown, checked in this order: distance, then reps, then time. The first
     * one above zero wins, so distance 2.5 with reps 10 shows only the distance text. When all
     * three are zero the result is an empty string.
     */
    fun getGoalText(context: Context): String {
        return when {
            distanceInKm > 0f -> context.getString(
                R.string.goal_format_distance_km,
                distanceInKm.toNormalText()
            )
            repsGoal > 0f -> context.resources.getQuantityString(
                R.plurals.reps,
                repsGoal.toInt(),
                repsGoal.toNormalText()
            )
            timeGoalSeconds > 0 -> timeGoalSeconds.getDurationText(context)
            else -> ""
        }
    }

    companion object :
        RealmFirestoreMapper<UserGoalExerciseRealm, UserGoalExercise> {

        override fun isContentTheSame(
            realmValue: UserGoalExerciseRealm?,
            firestoreValue: UserGoalExercise?
        ): Boolean {
            // With both arguments null, every comparison is null == null, so the result is true.
            return realmValue?.id == firestoreValue?.id &&
                    realmValue?.exerciseId == firestoreValue?.exerciseId &&
                    realmValue?.repsGoal == firestoreValue?.repsGoal &&
                    realmValue?.timeGoalSeconds == firestoreValue?.timeGoalSeconds &&
                    realmValue?.distanceInKm == firestoreValue?.distanceInKm
        }

        override fun toFirestoreObject(src: UserGoalExerciseRealm): UserGoalExercise {
            return UserGoalExercise().also {
                it.id = src.id
                it.exerciseId = src.exerciseId
                it.repsGoal = src.repsGoal
                it.timeGoalSeconds = src.timeGoalSeconds
                it.distanceInKm = src.distanceInKm
            }

        }

        override fun fromFirestoreObject(src: UserGoalExercise): UserGoalExerciseRealm {
            return UserGoalExerciseRealm().also {
                // Each field is copied only when non-null; otherwise the random id, empty string
                // or zero default stays. The numeric values pass through toFloat or toLong to fit
                // the Realm field types.
                src.id?.let { id -> it.id = id }
                src.exerciseId?.let { exId ->  it.exerciseId = exId}
                src.repsGoal?.let { repsGoal -> it.repsGoal = repsGoal.toFloat() }
                src.timeGoalSeconds?.let { timeGoalSeconds -> it.timeGoalSeconds = timeGoalSeconds.toLong() }
                src.distanceInKm?.let { distanceInKm -> it.distanceInKm = distanceInKm.toFloat() }
            }
        }
    }
}
