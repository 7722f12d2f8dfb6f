/*
 * Base for per-exercise controllers, giving them a shared timer and workout sounds through the
 * owning WorkoutController.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.workout_controller

import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutSoundPlayer
import com.lorralor.new_android.utils.Timer

open class WorkoutExerciseController(val workoutController: WorkoutController) {

    /**
     * Starting at 0 means the first danger sound always plays.
     */
    private var lastTimeDangerPlayed = 0L

    var timer: Timer = Timer()
    val workoutSoundPlayer: WorkoutSoundPlayer
        get() = workoutController.workoutSoundPlayer

    fun playCommonSound() {
        workoutSoundPlayer.playCommon()
    }

    fun playTimerDanger() {
        // Limits the danger sound to at most one play per 1000 ms, however often it is called.
        if (System.currentTimeMillis() - lastTimeDangerPlayed >= 1000) {
            workoutSoundPlayer.playTimerDanger()
            lastTimeDangerPlayed = System.currentTimeMillis()
        }
    }
}
