/*
 * Holds the views of one workout item card and moves it between two states. In the next state the
 * card sits hidden, shifted down by its own height. In the current state it is shown in place. The
 * initiate methods apply their changes after layout, because the offsets need measured heights;
 * toCurrentState and toNextState animate over 500 ms. frontItem records which state was last
 * requested, and the video, cover and status bar views are looked up in topSection on each access.
 */
package com.lorralor.new_android.presentation.workout.holders

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.core.view.doOnLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.TextureVideoView
import com.lorralor.new_android.utils.invisible
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.workout_process_view.ChangeOrientationCallback

class WorkoutExerciseViewHolder(
    val root: View,
    val topSection: View,
    val infoSection: View
) {
    /**
     * Runs at the start of toCurrentState, before the sections are made visible; by default it
     * does nothing.
     */
    var onCurrentState: () -> Unit = { }
    var changeOrientationCallback: ChangeOrientationCallback? = null
    val statusBarView
        get() = topSection.findViewById<View?>(R.id.statusBar)
    val context: Context
        get() = topSection.context
    val videoView
        get() = topSection.findViewById<TextureVideoView?>(R.id.videoView)
    val imageView
        get() = topSection.findViewById<ImageView?>(R.id.ivCover)
    private var frontItem = false

    fun isFrontItem() = frontItem

    fun setFrontItem(frontItem: Boolean) {
        this.frontItem = frontItem
    }


    /**
     * doOnLayout runs at once if root is already laid out, and otherwise after its next layout.
     */
    fun initiateCurrentState() {
        root.apply {
            doOnLayout {
                topSection.visible()
                infoSection.visible()
            }
        }
    }

    fun initiateNextState() {
        initiateTopSectionNextState()
        initiateInfoSectionNextState()
    }

    private fun initiateTopSectionNextState() {
        topSection.doOnLayout {
            // Shifts the section down by its full height, e.g. 600 px for a 600 px section, so
            // toCurrentState can slide it up into place.
            topSection.translationY = topSection.height.toFloat()
            topSection.alpha = 0f
            topSection.invisible()
        }
    }

    private fun initiateInfoSectionNextState() {
        infoSection.doOnLayout {
            infoSection.translationY = infoSection.height.toFloat()
            infoSection.alpha = 0f
            infoSection.invisible()
        }
    }

    /**
     * The animations run toward translation 0 and alpha 1 from wherever each section currently is.
     */
    fun toCurrentState() {
        frontItem = true
        onCurrentState()
        initiateCurrentState()
        topSection.animate()
            .translationY(0f)
            .alpha(1f)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(500)
            .start()
        infoSection.animate()
            .translationY(0f)
            .alpha(1f)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(500)
            .start()
    }

    /**
     * Fades both sections out; when a fade ends, that section is reset to the shifted, hidden next
     * state.
     */
    fun toNextState(endAction: () -> Unit = {}) {
        frontItem = false
        topSection.animate()
            .alpha(0f)
            .setDuration(500)
            .withEndAction {
                initiateTopSectionNextState()
            }
            .start()
        infoSection.animate()
            .alpha(0f)
            .setDuration(500)
            .withEndAction {
                initiateInfoSectionNextState()
                // endAction runs only after the info section's fade and reset; the top section's
                // fade is not awaited.
                endAction()
            }
            .start()
    }
}
