/*
 * Presenter for the exercise setup dialog that edits the given WorkoutExerciseRealm in place as
 * the user picks values. On creation it looks up the exercise's catalog entry and fills the view
 * from it. Done returns that same mutated object to the view.
 */
package com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.model.db.PauseRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.repos.getSelfProfile

@InjectViewState
class ExerciseSetupPresenter(
    private val exercise: WorkoutExerciseRealm
) : BasePresenter<ExerciseSetupView>() {

    /**
     * Null when no exercise matches the id; the view is then never set up.
     */
    private val exerciseInfo = realm.getExerciseById(exercise.exerciseId)

    init {
        exerciseInfo?.let {
            // Pickers are set up only when a self profile with units exists, but the initial info
            // is still shown.
            realm.getSelfProfile()?.units?.let {
                viewState.setupPickers(it, exercise)
            }

            viewState.setupInitialInfo(it, exercise)
        }
    }

    /**
     * Each mode handler zeroes the other two measures, so only the chosen one of reps, time or
     * distance keeps a value.
     */
    fun onRepsModeSelected() {
        exercise.timeSeconds = 0
        exercise.distanceKm = 0f

        viewState.showRepsPicker()
    }

    fun onDistanceModeSelected() {
        exercise.timeSeconds = 0
        exercise.repsCount = 0f

        viewState.showDistancePicker()
    }

    fun onTimeModeSelected() {
        exercise.repsCount = 0f
        exercise.distanceKm = 0f

        viewState.showTimePicker()
    }

    fun onRepsSelected(reps: Int) {
        exercise.repsCount = reps.toFloat()
    }

    fun onTimeSelected(timeSeconds: Long) {
        exercise.timeSeconds = timeSeconds
    }

    fun onDistanceSelected(distance: Float) {
        exercise.distanceKm = distance
    }

    fun onWeighSelected(weightKg: Float) {
        exercise.weight = weightKg
    }

    fun onPauseSelected(pauseSeconds: Long) {
        // A pause object is created on first use so the seconds have somewhere to go.
        if (exercise.pause == null) {
            exercise.pause = PauseRealm()
        }
        exercise.pause?.timeSeconds = pauseSeconds
    }

    fun onDoneClick() {
        viewState.updateExerciseAndFinish(exercise)
    }
}
