/*
 * Contract for an auto-start switch: a change listener and its initial state.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.delegates

interface IAutoStartDelegate {
    fun setupAutoStartListener(changeAction: (Boolean) -> Unit)
    fun setupAutoStart(autostart: Boolean)
}
