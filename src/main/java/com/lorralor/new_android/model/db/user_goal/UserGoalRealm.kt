/*
 * Keeps a user's goal in Realm, with its name, time range, progress, background color and an
 * optional nested exercise target. The companion object compares it with, and converts it to and
 * from, the UserGoal transfer object. For the nested exercise it hands off to
 * UserGoalExerciseRealm's mapper in every direction. When reading from the transfer object, null
 * fields keep their defaults, except the background color, which gets a generated value.
 */
package com.lorralor.new_android.model.db.user_goal

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.UserGoal
import com.lorralor.new_android.utils.ColorHelper
import com.lorralor.new_android.utils.randomId
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm object to keep users goals
 */
open class UserGoalRealm : RealmObject() {

    // generate local id
    @PrimaryKey
    open var id: String = randomId()

    open var userId: String = ""

    open var name: String = ""

    /**
     * Both times are in milliseconds and stay 0 until they are set.
     */
    open var startTimeMillis: Long = 0
    open var finishTimeMillis: Long = 0

    /**
     * how far the goal is achieved
     */
    open var progress: Float = 0f

    /**
     * Null means the goal has no exercise target; the mappers keep that null on both sides.
     */
    open var exercise: UserGoalExerciseRealm? = null

    open var bgColor: String = ""

    companion object : RealmFirestoreMapper<UserGoalRealm, UserGoal> {

        /**
         * The nested exercise is compared through its own mapper, so two goals that both lack an
         * exercise still count as the same.
         */
        override fun isContentTheSame(realmValue: UserGoalRealm?, firestoreValue: UserGoal?): Boolean {
            return realmValue?.id == firestoreValue?.id
                    && realmValue?.userId == firestoreValue?.userId
                    && realmValue?.name == firestoreValue?.name
                    && realmValue?.startTimeMillis == firestoreValue?.startTimeMillis
                    && realmValue?.finishTimeMillis == firestoreValue?.finishTimeMillis
                    && realmValue?.progress == firestoreValue?.progress
                    && UserGoalExerciseRealm.isContentTheSame(realmValue?.exercise, firestoreValue?.exercise)
                    && realmValue?.bgColor == firestoreValue?.bgColor
        }

        override fun toFirestoreObject(src: UserGoalRealm): UserGoal {
            return UserGoal().also {
                it.id = src.id
                it.userId = src.userId
                it.name = src.name
                it.startTimeMillis = src.startTimeMillis
                it.finishTimeMillis = src.finishTimeMillis
                it.progress = src.progress
                // Converted only when present, so a missing exercise stays null in the transfer
                // object.
                it.exercise = src.exercise?.let { exer -> UserGoalExerciseRealm.toFirestoreObject(exer) }
                it.bgColor = src.bgColor
            }
        }

        override fun fromFirestoreObject(src: UserGoal): UserGoalRealm {
            return UserGoalRealm().also {
                src.id?.let { id -> it.id = id }
                src.userId?.let { userId -> it.userId = userId }
                src.name?.let { name -> it.name = name }
                src.startTimeMillis?.let { startTime -> it.startTimeMillis = startTime.toLong() }
                src.finishTimeMillis?.let { finishTime -> it.finishTimeMillis = finishTime.toLong() }
                src.progress?.let { progress -> it.progress = progress.toFloat() }
                src.exercise?.let { exercise -> it.exercise = UserGoalExerciseRealm.fromFirestoreObject(exercise)}
                // Unlike the other fields, a null color is not left at its empty default;
                // ColorHelper.getGoalColor supplies a value instead.
                it.bgColor = src.bgColor ?: ColorHelper.getGoalColor()
            }
        }
    }
}
