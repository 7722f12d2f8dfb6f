/*
 * Layout callback for SetupCoverAction: once topInfoSection lays out, it reaches the holder
 * through the action and, if the item view is the front item, invalidates it and adjusts the
 * bottom sheet.
 */
package com.lorralor.new_android.presentation.workout.holders

import android.view.View

// Runs once on the next layout pass, then unregisters itself.
class SetupCoverLayoutListener internal constructor(private val setupCover: SetupCoverAction) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first, so layouts caused by the work below do not run this again.
        view.removeOnLayoutChangeListener(this)

        if (setupCover.holder.itemView.isFrontItem()) {
            setupCover.holder.invalidate()

            setupCover.holder.adjustBottomSheet()
        }
    }

}
