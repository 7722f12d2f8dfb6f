/*
 * Runs a timed rest between workout steps on an Android CountDownTimer. setup stores the pause
 * model and step index, then shows and binds the pause timer views and installs skip controls. It
 * starts the countdown before notifying the listener. Each half-second tick writes the remaining
 * whole seconds back into the model and pushes progress to the timer and item views. On finish, or
 * when the user skips, control passes to WorkoutController.next(), and the delegates and sound
 * player are read from the owning controller on every access.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.workout_controller

import android.os.CountDownTimer

import com.lorralor.new_android.interfaces.WorkoutPauseListener
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutSoundPlayer
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.IActionButtonsViewDelegate

class WorkoutPauseController(private val workoutController: WorkoutController) {

    private val itemsViewDelegates get() = workoutController.itemsViewDelegates
    private val buttonsViewDelegates get() = workoutController.buttonsViewDelegates
    private val timerViewDelegates get() = workoutController.timerViewDelegates
    private val workoutSoundPlayer : WorkoutSoundPlayer get() =  workoutController.workoutSoundPlayer

    /**
     * At most one countdown should run, so every restart and every skip cancels the previous one
     * first.
     */
    private var timer : CountDownTimer? = null
    private var stepIndex: Int = INVALID_STEP_INDEX
    private var item: WorkoutItemModel.PauseViewModel? = null

    companion object {
        private const val INVALID_STEP_INDEX = -1
    }

    fun setup(item: WorkoutItemModel.PauseViewModel, stepIndex: Int, pauseListener: WorkoutPauseListener) {
        this.item = item
        this.stepIndex = stepIndex

        timerViewDelegates.forEach { it.showTimer() }
        timerViewDelegates.forEach { it.bindPauseTimer(item) }
        buttonsViewDelegates.forEach { showPauseControls(it) }

        // start() reads item and stepIndex, so both must be stored before it runs.
        start()
        pauseListener.onPauseWillStart(item.pause)
    }

    fun start() {
        startCountdownTimerForPause({
            workoutSoundPlayer.playCommon()
            workoutController.next()
        },{ milliseconds ->
            itemsViewDelegates.forEach { it.onTimeTick(milliseconds, stepIndex) }
        })
        itemsViewDelegates.forEach{ it.startItem(stepIndex) }
    }


    internal fun showPauseControls(delegate: IActionButtonsViewDelegate) {
        delegate.showPauseControls { skipCurrentPause() }
    }

    private fun skipCurrentPause() {
        // Cancelling first keeps the timer's onFinish from calling next() a second time.
        timer?.cancel()
        workoutController.next()
    }

    private fun startCountdownTimerForPause(finishAction: () -> Unit, onTickAction: (Long) -> Unit) {
        timer?.cancel()

        // Without a model nothing is scheduled and no finish callback fires. Because onTick
        // overwrites timeSeconds, calling start() again resumes from the remaining seconds rather
        // than the full length.
        val itemSeconds = item?.timeSeconds ?: return
        val millis = itemSeconds * 1000L
        timer = object : CountDownTimer(millis, 500) {
            override fun onFinish() {
                finishAction()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 12,400 ms left stores 12.
                item?.timeSeconds = millisUntilFinished / 1000
                timerViewDelegates.forEach {
                    // pause.timeSeconds serves as the full length, so views can draw the remaining
                    // time against the total.
                    it.updatePauseTimer(millisUntilFinished, this@WorkoutPauseController.item!!.pause.timeSeconds * 1000L)
                }
                onTickAction(millisUntilFinished)
            }
        }
        timer?.start()
    }

    fun cancel() {
        timer?.cancel()
    }


}
