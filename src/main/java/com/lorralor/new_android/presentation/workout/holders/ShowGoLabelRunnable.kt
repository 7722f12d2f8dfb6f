/*
 * Starts a one-second animator on the labels overlay and schedules ShowGoLabelEndRunnable as its
 * end action.
 */
package com.lorralor.new_android.presentation.workout.holders

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorralor.new_android.R

internal class ShowGoLabelRunnable(val holder: BaseExerciseHolder, val onHide: () -> Unit) : Runnable {
    
    override fun run() {
        // If the overlay is missing, nothing starts, so the end action and onHide never run.
        holder.topInfoSection.findViewById<ConstraintLayout>(R.id.labelsOverlay)
            ?.animate()
            ?.setDuration(1000)
            ?.withEndAction(ShowGoLabelEndRunnable(this))
            ?.start()
    }

}
