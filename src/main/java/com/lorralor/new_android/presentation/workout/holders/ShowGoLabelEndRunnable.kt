/*
 * Final step of the Go label: it hides the label and its overlay, then hands control back through
 * the onHide callback held by ShowGoLabelRunnable.
 */
package com.lorralor.new_android.presentation.workout.holders

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorralor.new_android.R
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.hide

internal class ShowGoLabelEndRunnable(private val outer: ShowGoLabelRunnable) : Runnable {
    override fun run() {
        // Each ?. step is skipped when the overlay or the label is missing.
        outer.holder.topInfoSection.findViewById<ConstraintLayout>(R.id.labelsOverlay)
            ?.findViewById<TextView>(R.id.labelGo)?.gone()

        outer.holder.topInfoSection.findViewById<ConstraintLayout>(R.id.labelsOverlay)?.hide()

        // onHide runs even when neither view was found.
        outer.onHide.invoke()
    }
}
