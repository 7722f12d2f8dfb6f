/*
 * Runnable whose run only sets the holder's controlsShowed to false, the same effect as
 * HideControlsFirstRunnable.
 */
package com.lorralor.new_android.presentation.workout.holders

import kotlin.jvm.internal.Ref

internal class HideControlsSecondRunnable(
    private val translationY: Ref.FloatRef,
    private val holder: BaseExerciseHolder
) : Runnable {
    
    override fun run() {
        holder.controlsShowed = false
    }

}
