/*
 * Lets a listener react when the layout switches to landscape or to portrait.
 */
package com.lorralor.new_android.workout_process_view

interface ChangeOrientationCallback {

    fun onSetupLandscapeOrientation()

    fun onSetupPortraitOrientation()
}
