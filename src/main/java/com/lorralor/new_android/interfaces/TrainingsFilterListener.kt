/*
 * Callback without arguments, signalling that the training filter was updated.
 */
package com.lorralor.new_android.interfaces

interface TrainingsFilterListener {
    fun onTrainingFilterUpdated()
}
