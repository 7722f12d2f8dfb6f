/*
 * Runs a timed exercise card: on bind it writes the exercise's full duration into the status text
 * of both the top and bottom info sections and wires a pause/resume toggle and a delayed finish
 * button in each. Timer ticks then overwrite both status texts with the remaining time. Countdown
 * ticks show a seconds counter in the top section only. Show and hide calls from the base holder
 * are applied to the controls of both sections. The two sections share one pause state, so a click
 * in either leaves their selected flags equal.
 */
package com.lorralor.new_android.presentation.workout.holders

import android.view.View
import android.widget.Button
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.button.MaterialButton
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.DelayedActionButton
import com.lorralor.new_android.custom_view.HeightSquareFrameLayout
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel
import com.lorralor.new_android.utils.getTimerText
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.hide
import com.lorralor.new_android.utils.show
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.workout_process_view.WorkoutItemActionsHandler

class TimeExerciseHolder : BaseExerciseHolder() {

    override fun bind(
        model: WorkoutItemModel.ExerciseModel,
        itemView: WorkoutExerciseViewHolder,
        actionHandler: WorkoutItemActionsHandler
    ) {
        // The base bind runs before the sections are filled in, so the steps below see whatever it
        // sets up.
        super.bind(model, itemView, actionHandler)
        topInfoSection.setupExerciseStatus()
        bottomInfoSection.setupExerciseStatus()
        setupButtons(actionHandler)
    }

    override fun getTitleExercise(model: WorkoutItemModel.ExerciseModel): String {
        // Falls back to an empty string when the name, or the value it returns, is null.
        return model.info.name?.get().orEmpty()
    }

    private fun View.setupExerciseStatus() {
        // Shows the whole duration before any tick: timeSeconds 45 becomes 45000 ms, and the 1000L
        // makes the product a Long.
        findViewById<TextView?>(R.id.tvExerciseStatus)?.text = getTimerText(model.exercise.timeSeconds * 1000L)
    }

    override fun onTimeTick(millisUntilFinished: Long) {
        super.onTimeTick(millisUntilFinished)
        // Ticks change the text only when isItemViewInitialized is true; otherwise they are
        // dropped after the base handling.
        if (isItemViewInitialized) {
            topInfoSection.findViewById<TextView?>(R.id.tvExerciseStatus)?.text = getTimerText(millisUntilFinished)
            bottomInfoSection.findViewById<TextView?>(R.id.tvExerciseStatus)?.text = getTimerText(millisUntilFinished)
        }
    }

    override fun onCountdownTimeTick(millisUntilFinished: Long) {
        super.onCountdownTimeTick(millisUntilFinished)
        if (isItemViewInitialized) {
            // Each countdown tick calls prepareToStartVideoIfNeed before drawing the number.
            prepareToStartVideoIfNeed()
            updateCountdown(millisUntilFinished)
        }
    }

    override fun showExerciseControls() {
        super.showExerciseControls()
        topInfoSection.showExerciseControls()
        bottomInfoSection.showExerciseControls()
    }

    /**
     * The lookups are null-safe, so a section without these buttons is skipped quietly.
     */
    private fun View.showExerciseControls() {
        findViewById<HeightSquareFrameLayout?>(R.id.btnPauseResume)?.visible()
        findViewById<DelayedActionButton?>(R.id.btnFinishTimeExercise)?.visible()
    }

    override fun hideExerciseControls() {
        super.hideExerciseControls()
        topInfoSection.hideExerciseControls()
        bottomInfoSection.hideExerciseControls()
    }

    private fun View.hideExerciseControls() {
        findViewById<HeightSquareFrameLayout?>(R.id.btnPauseResume)?.gone()
        findViewById<DelayedActionButton?>(R.id.btnFinishTimeExercise)?.gone()
    }

    /**
     * Only the top section shows the countdown overlay, and the Go label stays hidden while the
     * seconds are counted.
     */
    private fun updateCountdown(millisUntilFinished: Long) {
        with(topInfoSection) {
            findViewById<ConstraintLayout?>(R.id.labelsOverlay)?.show()
            findViewById<TextView?>(R.id.labelGo)?.gone()
            findViewById<TextView?>(R.id.tvCountdown)?.visible()
            // Rounds up to whole seconds: 2500 ms shows 3, 2000 ms shows 3, 999 ms shows 1.
            findViewById<TextView?>(R.id.tvCountdown)?.text = "${(millisUntilFinished / 1000) + 1}"
        }
    }

    private fun setupButtons(actionHandler: WorkoutItemActionsHandler) {
        setupButtons(topInfoSection, actionHandler)
        setupButtons(bottomInfoSection, actionHandler)
    }

    private fun setupButtons(section: View, actionHandler: WorkoutItemActionsHandler) {
        // Each call clears the selected flag on both sections, so after binding both buttons start
        // unselected, meaning running.
        topInfoSection.findViewById<HeightSquareFrameLayout?>(R.id.btnPauseResume)?.isSelected = false
        bottomInfoSection.findViewById<HeightSquareFrameLayout?>(R.id.btnPauseResume)?.isSelected = false
        section.findViewById<HeightSquareFrameLayout?>(R.id.btnPauseResume)?.visible()
        section.findViewById<HeightSquareFrameLayout?>(R.id.btnPauseResume)?.setOnClickListener {
            // Unselected means running, so a click pauses the handler and the video; selected
            // means paused, so a click resumes both.
            if (section.findViewById<HeightSquareFrameLayout?>(R.id.btnPauseResume)?.isSelected == false) {
                actionHandler.onPauseClick()
                itemView.videoView?.pause()
            } else {
                actionHandler.onResumeClick()
                itemView.videoView?.start()
            }
            // Both sections take the same new state
            val selected = !(section.findViewById<HeightSquareFrameLayout?>(R.id.btnPauseResume)?.isSelected ?: false)
            topInfoSection.findViewById<HeightSquareFrameLayout?>(R.id.btnPauseResume)?.isSelected = selected
            bottomInfoSection.findViewById<HeightSquareFrameLayout?>(R.id.btnPauseResume)?.isSelected = selected
        }
        section.findViewById<Space?>(R.id.spaceBetweenFinishAndPause)?.visible()
        section.findViewById<DelayedActionButton?>(R.id.btnFinishTimeExercise)?.visible()
        // The finish action hides the top overlay and the Go label before it reports the skip to
        // the handler and logs the analytics event.
        section.findViewById<DelayedActionButton?>(R.id.btnFinishTimeExercise)?.setDelayedClickAction {
            topInfoSection.findViewById<ConstraintLayout?>(R.id.labelsOverlay)?.hide()
            topInfoSection.findViewById<TextView?>(R.id.labelGo)?.gone()
            actionHandler.onSkipClick()
            App.analytics.logButtonClick("time exercise finished")
        }
        // The tried and completed buttons are hidden in each section, leaving pause/resume and
        // finish as this card's controls.
        section.findViewById<Button?>(R.id.btnTried)?.gone()
        section.findViewById<MaterialButton?>(R.id.btnCompleted)?.gone()
    }
}
