/*
 * Callback for the intro row's smart selection training action.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model

interface IntroClickListener {

    fun onSmartSelectionTrainingClick()
}
