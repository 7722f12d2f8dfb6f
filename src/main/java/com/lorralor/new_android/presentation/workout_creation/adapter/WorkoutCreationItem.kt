/*
 * Row models for the workout-creation list, as a sealed class with four kinds: round header,
 * exercise, pause and add-exercise. Each row carries an id and a content check against another
 * row, plus the controller its view is given. Each content check compares only its listed fields
 * and returns false when the other row is of a different kind. A round header and its add-exercise
 * row share the round's id, so the kind check is what tells them apart.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter

import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.RoundRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationAddExerciseController
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationExerciseController
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationPauseController
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationRoundController

sealed class WorkoutCreationItem(
) {
    abstract val id: String

    abstract fun areContentsTheSame(item: WorkoutCreationItem): Boolean

    class CreationRoundItem(
        val round: RoundRealm,
        val roundIndex: Int,
        val expanded: Boolean,
        val controller: CreationRoundController
    ) : WorkoutCreationItem() {
        /**
         * Fixed when the row is built, whereas round.exercises.size is read each time a comparison
         * runs; both counts are compared.
         */
        val exerciseSize = round.exercises.size
        override val id: String = round.id

        override fun areContentsTheSame(item: WorkoutCreationItem): Boolean {
            return when (item) {
                is CreationRoundItem -> {
                    // The header redraws when its position in the workout, its exercise count or
                    // its expanded flag changes.
                    item.roundIndex == roundIndex
                            && item.exerciseSize == exerciseSize
                            && item.round.exercises.size == round.exercises.size
                            && item.expanded == expanded
                }
                else -> false
            }
        }
    }

    class CreationExerciseItem(
        val exercise: WorkoutExerciseRealm,
        val info: ExerciseRealm,
        val measureSystem: MeasureSystem,
        val controller: CreationExerciseController
    ) : WorkoutCreationItem() {
        override val id: String = exercise.id

        override fun areContentsTheSame(item: WorkoutCreationItem): Boolean {
            // Any change of measure system makes every exercise row differ, since each row stores
            // the system it was built with.
            return when (item) {
                is CreationExerciseItem -> {
                    // The exercise name is not compared, so changing only that leaves the row as
                    // it was.
                    item.exercise.id == exercise.id
                            && item.measureSystem == measureSystem
                            && item.exercise.timeSeconds == exercise.timeSeconds
                            && item.exercise.distanceKm == exercise.distanceKm
                            && item.exercise.weight == exercise.weight
                            && item.exercise.repsCount == exercise.repsCount
                            && item.exercise.pause?.timeSeconds == exercise.pause?.timeSeconds
                }
                else -> false
            }
        }
    }

    class CreationPauseItem(val exercise: WorkoutExerciseRealm, val controller: CreationPauseController) : WorkoutCreationItem() {
        /**
         * String concatenation makes a changed pause time a new id: id "a" with 30 seconds gives
         * "a30", and a null pause appends "null".
         */
        override val id: String = exercise.id + exercise.pause?.timeSeconds

        override fun areContentsTheSame(item: WorkoutCreationItem): Boolean {
            return when (item) {
                is CreationPauseItem -> {
                    item.exercise.id == exercise.id
                            && item.exercise.pause?.timeSeconds == exercise.pause?.timeSeconds
                }
                else -> false
            }
        }
    }

    class CreationAddExerciseItem(
        val round: RoundRealm,
        val controller: CreationAddExerciseController
    ) : WorkoutCreationItem() {
        /**
         * Same id as the round's header row.
         */
        override val id: String = round.id

        override fun areContentsTheSame(item: WorkoutCreationItem): Boolean {
            return when (item) {
                is CreationAddExerciseItem -> {
                    // Redraws only when the round's exercise count changes.
                    item.round.id == round.id && item.round.exercises.size == round.exercises.size
                }
                else -> false
            }
        }
    }
}
