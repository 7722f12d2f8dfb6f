/*
 * Callback for the moment the profile screen is first opened.
 */
package com.lorralor.new_android.presentation.profile

interface ProfileOpeningCallback {
    fun onProfileFirstOpened()
}
