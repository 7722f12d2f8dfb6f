/*
 * Callback that delivers the id of the location a user picked.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model

interface OnLocationClickListener {
    fun onLocationClick(id: String)
}
