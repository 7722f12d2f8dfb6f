/*
 * Runnable whose run only clears the holder's controlsShowed flag and touches no view.
 */
package com.lorralor.new_android.presentation.workout.holders

import kotlin.jvm.internal.Ref

internal class HideControlsFirstRunnable(
    private val translationY: Ref.FloatRef,
    private val holder: BaseExerciseHolder
) : Runnable {
    
    override fun run() {
        holder.controlsShowed = false
    }

}
