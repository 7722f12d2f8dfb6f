/*
 * Callback pair that reports when a filter is opened or closed.
 */
package com.lorralor.new_android.presentation.trainings_category

interface FilterStateCallback {
    fun onOpened()
    fun onClosed()
}
