/*
 * Wraps Android's CountDownTimer in a countdown that can be paused. startCountDown stores the
 * interval and callbacks, cancels any running timer and starts a new one. pause cancels the
 * underlying timer, and resume schedules a fresh CountDownTimer for the last reported remaining
 * time with the stored callbacks.
 */
package com.lorralor.new_android.utils

import android.os.CountDownTimer
import com.lorralor.new_android.utils.Timer.Companion.State
import com.lorralor.new_android.utils.Timer.Companion.State.*

class Timer {

    companion object {
        enum class State {
            STARTED, FINISHED, CANCELLED, IDLE, PAUSED, RESUMED
        }
    }

    private var timer: CountDownTimer? = null
    private var intervalMillis = 0L
    // This is set only in onTick, so resume restarts from the last tick and not from the pause
    // moment. For example, with a 1000 ms interval and a pause 400 ms after the tick at 5000, the
    // countdown resumes at 5000.
    var millisUntilFinished = 0L
        private set
    var state = State.IDLE
        private set
    private var onTickAction: (Long) -> Unit = {}
    private var onFinishAction: () -> Unit = {}

    // After this, pause and resume do nothing until startCountDown runs again.
    fun cancel() {
        state = CANCELLED
        timer?.cancel()
    }

    fun startCountDown(
        millisInFuture: Long,
        intervalMillis: Long,
        onTick: (Long) -> Unit,
        onFinish: () -> Unit
    ) {
        this.intervalMillis = intervalMillis
        onTickAction = onTick
        onFinishAction = onFinish
        timer?.cancel()
        state = STARTED
        timer = scheduleTimer(millisInFuture, intervalMillis, onFinish, onTick)
    }

    fun pause() {
        // A pause while IDLE, PAUSED, FINISHED or CANCELLED is ignored.
        if (state == STARTED || state == RESUMED) {
            timer?.cancel()
            state = PAUSED
        }
    }

    fun resume() {
        if (state == PAUSED) {
            state = RESUMED
            timer = scheduleTimer(
                millisUntilFinished,
                intervalMillis,
                onFinishAction,
                onTickAction
            )
        }
    }

    private fun scheduleTimer(
        millisInFuture: Long,
        intervalMillis: Long,
        finishAction: () -> Unit,
        tickAction: (Long) -> Unit
    ) = object : CountDownTimer(millisInFuture, intervalMillis) {
        override fun onFinish() {
            state = FINISHED
            finishAction()
        }

        override fun onTick(millisUntilFinished: Long) {
            this@Timer.millisUntilFinished = millisUntilFinished
            tickAction(millisUntilFinished)
        }
    }.start()
}
