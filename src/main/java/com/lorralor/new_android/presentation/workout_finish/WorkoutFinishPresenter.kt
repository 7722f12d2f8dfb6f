/*
 * Tracks which rating step is shown and which difficulty and location were picked, and tells the
 * view when to switch pages. On the final Next, it writes both choices into the stored completed
 * workout in one Realm transaction. It then asks the view to open the summary.
 */
package com.lorralor.new_android.presentation.workout_finish

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.enums.WorkoutDifficulty
import com.lorralor.new_android.enums.WorkoutLocation
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getCompletedWorkoutById

@InjectViewState
class WorkoutFinishPresenter(private val completedWorkoutId : String) : BasePresenter<WorkoutFinishView>() {

    companion object {
        enum class State {
            DIFFICULTY,
            LOCATION
        }
    }

    /**
     * These defaults are what gets saved if the user presses Next without picking anything.
     */
    private var difficulty: WorkoutDifficulty = WorkoutDifficulty.ONE
    private var location: WorkoutLocation = WorkoutLocation.HOME

    private var state: State = State.DIFFICULTY

    /**
     * Through viewState, the view starts on the difficulty page with its back icon hidden.
     */
    init {
        viewState.setupState(state)
    }

    fun onWorkoutDifficultySelected(difficulty: WorkoutDifficulty) {
        this.difficulty = difficulty
    }

    fun onWorkoutLocationSelected(location: WorkoutLocation) {
        this.location = location
    }

    /**
     * Returns true only when it consumed back. For example, on LOCATION it moves to DIFFICULTY and
     * the view switches page, while on DIFFICULTY it returns false.
     */
    fun onBackPressed(): Boolean {
        if (state == State.LOCATION) {
            state = State.DIFFICULTY
            viewState.setupState(state)
            return true
        }
        return false
    }

    fun onNextClick() {
        if (state == State.DIFFICULTY) {
            state = State.LOCATION
            viewState.setupState(state)
        }
        // Save workout rates
        else {
            realm.executeTransaction {
                // If no workout matches the id, the safe calls skip both writes, but the summary
                // still opens.
                val completedWorkout = getCompletedWorkoutById(realm, completedWorkoutId)

                // Difficulty is stored as its order value and location as its enum name.
                completedWorkout?.workoutDifficulty = difficulty.order
                completedWorkout?.workoutLocation = location.name

            }
            viewState.toWorkoutSummary(completedWorkoutId)
        }
    }
}
