/*
 * Base for workout item holders: it keeps a single landscape flag, set either directly or through
 * the orientation callbacks, and supplies empty lifecycle, timer-tick and bottom-sheet hooks that
 * subclasses override as they need.
 */
package com.lorralor.new_android.presentation.workout.holders

import com.lorralor.new_android.workout_process_view.ChangeOrientationCallback

open class BaseWorkoutItemHolder : ChangeOrientationCallback {

    private var landscapeOrientation = false

    fun getLandscapeOrientation() = landscapeOrientation

    fun setLandscapeOrientation(landscapeOrientation: Boolean) {
        this.landscapeOrientation = landscapeOrientation
    }

    /**
     * The setter and both callbacks write the same field, so whichever ran last decides what
     * getLandscapeOrientation returns.
     */
    override fun onSetupLandscapeOrientation() {
        landscapeOrientation = true
    }

    override fun onSetupPortraitOrientation() {
        landscapeOrientation = false
    }

    open fun start() {}

    open fun onDestroy() {}

    open fun onTimeTick(millisUntilFinished: Long) {}

    open fun onCountdownTimeTick(millisUntilFinished: Long) {}

    open fun onPauseTimeTick(millisUntilFinished: Long) {}

    open fun collapseBottomSheet() {}

}
