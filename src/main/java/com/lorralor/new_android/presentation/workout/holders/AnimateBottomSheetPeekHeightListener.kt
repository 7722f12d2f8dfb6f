/*
 * Drives a bottom sheet's peek height from a running ValueAnimator by copying the animator's
 * current value into the behavior on every frame.
 */
package com.lorralor.new_android.presentation.workout.holders

import android.animation.ValueAnimator

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class AnimateBottomSheetPeekHeightListener(
    private val behavior: BottomSheetBehavior<*>,
    private val diff: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast needs an integer animator, such as one from ofInt; a float animator would throw
        // here.
        behavior.peekHeight = animator.animatedValue as Int
    }

}
