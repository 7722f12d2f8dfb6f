/*
 * Row that shows a warm-up switch only when a program id is present, reads the switch's initial
 * state from enabledWarmUp and reports toggles through onWarmUpStateChanged.
 */
package com.lorralor.new_android.presentation.training_details.view_holder

import android.view.View

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.visible
import kotlinx.android.synthetic.main.item_warm_up.view.*

class WarmUpViewHolder(itemView: View) : BaseViewHolder(itemView) {
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_warm_up

        fun create(itemView: View) = WarmUpViewHolder(itemView)
    }

    fun bind(
        addedProgramId: String?,
        enabledWarmUp: (String) -> Boolean,
        onWarmUpStateChanged: (Boolean) -> Unit
    ) {
        setupWarmUp(itemView, addedProgramId, enabledWarmUp, onWarmUpStateChanged)
    }

    private fun setupWarmUp(
        itemView: View,
        addedProgramId: String?,
        enabledWarmUp: (String) -> Boolean,
        onWarmUpStateChanged: (Boolean) -> Unit
    ) {
        // Without an added program there is nothing to toggle, so the row is hidden and no
        // listener is set.
        if (addedProgramId == null) {
            itemView.containerWarmUp.gone()
            return
        }
        itemView.containerWarmUp.visible()
        // The listener is attached before isChecked is assigned, so assigning a value that differs
        // from the current state also calls onWarmUpStateChanged.
        itemView.switchWarmUp.setOnCheckedChangeListener { _, isChecked ->
            onWarmUpStateChanged(isChecked)
        }
        itemView.switchWarmUp.isChecked = enabledWarmUp(addedProgramId)
    }
}
