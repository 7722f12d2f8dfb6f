/*
 * Holds the chosen difficulty, which starts at ONE, and pushes the list and the choice into the
 * view state.
 */
package com.lorralor.new_android.presentation.workout_finish.difficulty

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.enums.WorkoutDifficulty
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.utils.withString

@InjectViewState
class WorkoutFinishDifficultyPresenter : BasePresenter<WorkoutFinishDifficultyView>() {

    private var selectedDifficulty: WorkoutDifficulty = WorkoutDifficulty.ONE

    init {
        // This runs at construction, before any view attaches, so both commands wait in the view
        // state and replay on attach. Example: orders 2, 1, 3 are shown as 1, 2, 3.
        viewState.setupDifficulties(WorkoutDifficulty.values().sortedBy { it.order })
        viewState.setupSelectedDifficulty(selectedDifficulty)

        App.analytics.logScreen("Workout completed difficulty screen")
    }

    fun onDifficultySelected(workoutDifficulty: WorkoutDifficulty) {
        selectedDifficulty = workoutDifficulty

        App.analytics.logScreen(
            "Workout completed difficulty selected",
            Bundle()
                .withString("difficulty", workoutDifficulty.name)
        )

        // Echoing the choice back is what updates the label and notifies the host.
        viewState.setupSelectedDifficulty(selectedDifficulty)
    }
}
