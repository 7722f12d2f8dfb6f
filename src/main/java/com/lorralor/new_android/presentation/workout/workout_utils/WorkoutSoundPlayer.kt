/*
 * Plays three fixed workout sound clips. Each clip has its own MediaPlayer, built once per
 * instance and reused on every call. The players need the injected context, so they are created
 * only after injection inside init.
 */
package com.lorralor.new_android.presentation.workout.workout_utils

import android.content.Context
import android.media.MediaPlayer

import com.lorralor.new_android.App
import com.lorralor.new_android.R

import javax.inject.Inject

class WorkoutSoundPlayer @Inject constructor() {

    @Inject
    lateinit var context: Context

    private val commonSound: MediaPlayer
    private val timerDangerSound: MediaPlayer
    private val timerFinishSound: MediaPlayer

    init {
        // This must run first, because context is lateinit and reading it before injection throws.
        App.appComponent.inject(this)
        commonSound = MediaPlayer.create(context, R.raw.come_on_1)
        timerDangerSound = MediaPlayer.create(context, R.raw.test_4);
        timerFinishSound = MediaPlayer.create(context, R.raw.gong)
    }

    fun playCommon() {
        commonSound.setVolume(0.75f, 0.75f)
        commonSound.start()
    }

    fun playTimerDanger() {
        timerDangerSound.setVolume(0.75f, 0.75f)
        timerDangerSound.start()
    }

    fun playExerciseFinish() {
        timerFinishSound.start()
    }

}
