/*
 * Models each row of a workout run as a sealed hierarchy: a pause and three kinds of exercise,
 * which share round and position data through ExerciseModel. Each model reports its TYPE and says
 * through isSuitable whether a raw Realm item fits it. It creates its own view holder and later
 * binds itself into that holder along with a WorkoutItemActionsHandler. Mutable base-class fields
 * carry run-time state such as status and pause length.
 */
package com.lorralor.new_android.presentation.workout.workout_utils

import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.PauseRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.presentation.workout.holders.BaseWorkoutItemHolder
import com.lorralor.new_android.presentation.workout.holders.DistanceExerciseHolder
import com.lorralor.new_android.presentation.workout.holders.PauseHolder
import com.lorralor.new_android.presentation.workout.holders.RepsExerciseHolder
import com.lorralor.new_android.presentation.workout.holders.TimeExerciseHolder
import com.lorralor.new_android.presentation.workout.holders.WorkoutExerciseViewHolder
import com.lorralor.new_android.workout_process_view.WorkoutItemActionsHandler

sealed class WorkoutItemModel {

    /**
     * These fields live in the class body rather than a primary constructor, so data-class equals,
     * hashCode and copy ignore them, and two models that differ only in status compare equal.
     */
    var isWormUp = false
    var pauseTimeMillis: Long = 0L
    var status: Status = Status.NOT_STARTED
    var countdownOnStart: Boolean = true

    abstract val type: TYPE
    /**
     * The result depends only on the item passed in, never on this model's own data.
     */
    abstract fun isSuitable(item: Any): Boolean
    abstract fun holder(): BaseWorkoutItemHolder
    /**
     * The holder must be the one this same model returned from holder(), because exercise models
     * cast it to their concrete holder type and throw ClassCastException otherwise.
     */
    abstract fun bind(holder: BaseWorkoutItemHolder, itemView: WorkoutExerciseViewHolder,
                      actionHandler: WorkoutItemActionsHandler)

    /**
     * roundIndex and indexInRound place the exercise among totalRounds rounds of totalInRound
     * exercises each.
     */
    sealed class ExerciseModel(val exercise: WorkoutExerciseRealm,
                               val info: ExerciseRealm,
                               val roundIndex: Int,
                               val totalRounds: Int,
                               val totalInRound: Int,
                               val indexInRound: Int,
                               pauseBefore: PauseRealm?) : WorkoutItemModel()

    /**
     * bind does nothing here, so no model state reaches PauseHolder through it.
     */
    data class PauseViewModel(val pause: PauseRealm) : WorkoutItemModel() {
        override val type get() = TYPE.PAUSE
        override fun isSuitable(item: Any) = item is PauseRealm
        override fun holder() = PauseHolder()
        override fun bind(holder: BaseWorkoutItemHolder, itemView: WorkoutExerciseViewHolder,
                          actionHandler: WorkoutItemActionsHandler) = Unit

        // This is read from the pause once at construction, and assigning it leaves the PauseRealm
        // untouched. copy() runs the constructor again, which resets it to pause.timeSeconds.
        var timeSeconds: Long = pause.timeSeconds
    }

    /**
     * The constructor values pass unchanged to ExerciseModel, so e matches exercise, round matches
     * roundIndex, tR matches totalRounds, total matches totalInRound and index matches
     * indexInRound.
     */
    data class TimeExerciseModel(val e: WorkoutExerciseRealm,
                                 val i: ExerciseRealm,
                                 val round: Int,
                                 val tR: Int,
                                 val total: Int,
                                 val index: Int,
                                 val pauseBefore: PauseRealm?)
        : ExerciseModel(e, i, round, tR, total, index, pauseBefore) {
        override val type get() = TYPE.TIME_EXERCISE
        override fun isSuitable(item: Any) = item is WorkoutExerciseRealm && item.isTimeExercise()
        override fun holder() = TimeExerciseHolder()
        override fun bind(holder: BaseWorkoutItemHolder, itemView: WorkoutExerciseViewHolder,
                          actionHandler: WorkoutItemActionsHandler) {
            (holder as TimeExerciseHolder).bind(this, itemView, actionHandler)
        }

        /**
         * This runs after the base initializer, so a new time exercise starts with
         * countdownOnStart true until something assigns it later.
         */
        init {
            countdownOnStart = true
        }

        /**
         * This is a working value taken from e.timeSeconds at construction, and copy() sets it
         * again from e.
         */
        var timeSeconds: Long = e.timeSeconds
    }

    data class RepsExerciseModel(val e: WorkoutExerciseRealm,
                                 val i: ExerciseRealm,
                                 val round: Int,
                                 val tR: Int,
                                 val total: Int,
                                 val index: Int,
                                 val pauseBefore: PauseRealm?)
        : ExerciseModel(e, i, round, tR, total, index, pauseBefore) {
        override val type get() = TYPE.REPS_EXERCISE
        /**
         * It accepts any WorkoutExerciseRealm that is not a time exercise. If such an item is also
         * a distance exercise, DistanceExerciseModel.isSuitable accepts it too, and the order of
         * the caller's checks picks its model.
         */
        override fun isSuitable(item: Any) = item is WorkoutExerciseRealm && !item.isTimeExercise()
        override fun holder() = RepsExerciseHolder()
        override fun bind(holder: BaseWorkoutItemHolder, itemView: WorkoutExerciseViewHolder,
                          actionHandler: WorkoutItemActionsHandler) {
            (holder as RepsExerciseHolder).bind(this, itemView, actionHandler)
        }


    }

    data class DistanceExerciseModel(val e: WorkoutExerciseRealm,
                                 val i: ExerciseRealm,
                                 val round: Int,
                                 val tR: Int,
                                 val total: Int,
                                 val index: Int,
                                 val pauseBefore: PauseRealm?)
        : ExerciseModel(e, i, round, tR, total, index, pauseBefore) {
        override val type get() = TYPE.DISTANCE_EXERCISE
        override fun isSuitable(item: Any) = item is WorkoutExerciseRealm && item.isDistanceExercise()
        override fun holder() = DistanceExerciseHolder()
        override fun bind(holder: BaseWorkoutItemHolder, itemView: WorkoutExerciseViewHolder,
                          actionHandler: WorkoutItemActionsHandler) {
            (holder as DistanceExerciseHolder).bind(this, itemView, actionHandler)
        }

    }

    /**
     * There is one value per concrete model, and each model returns its own from type.
     */
    enum class TYPE {
        TIME_EXERCISE, REPS_EXERCISE, DISTANCE_EXERCISE, PAUSE
    }

    companion object {
        /**
         * This enum sits inside the companion object, so code outside WorkoutItemModel reaches it
         * through Companion. PAUSE here is a run state and is separate from TYPE.PAUSE.
         */
        enum class Status { NOT_STARTED, STARTED, FINISHED, START_COUNTDOWN, PAUSE }
    }
}
