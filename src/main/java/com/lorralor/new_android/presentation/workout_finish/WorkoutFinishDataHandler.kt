/*
 * Receives the difficulty and location chosen on the rating pages. The activity implements it and
 * forwards each choice to its presenter.
 */
package com.lorralor.new_android.presentation.workout_finish

import com.lorralor.new_android.enums.WorkoutDifficulty
import com.lorralor.new_android.enums.WorkoutLocation

interface WorkoutFinishDataHandler {
    fun onWorkoutDifficultySelected(difficulty: WorkoutDifficulty)
    fun onWorkoutLocationSelected(location: WorkoutLocation)
}
