/*
 * Shows a warm-up switch row; it hides the whole row when no added program id is set, and
 * otherwise shows and reports the warm-up state for that program.
 */
package com.lorralor.new_android.presentation.workout_preview.list

import android.view.View
import android.widget.Switch

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.visible

class WarmUpViewHolder(itemView: View): BaseViewHolder(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_warm_up
    }

    fun bind(item: WorkoutPreviewModel.WarmUpModel) {
        if (item.addedProgramId == null) {
            itemView.findViewById<View>(R.id.containerWarmUp).gone()
        } else {
            itemView.findViewById<View>(R.id.containerWarmUp).visible()
            // The listener is attached before isChecked is set, so if a recycled switch's state
            // differs, setting it calls onWarmUpStateChanged with the restored value.
            itemView.findViewById<Switch>(R.id.switchWarmUp).setOnCheckedChangeListener { _, b ->
                item.onWarmUpStateChanged(b)
            }
            itemView.findViewById<Switch>(R.id.switchWarmUp).isChecked = item.enabled(item.addedProgramId)
        }
    }
}
