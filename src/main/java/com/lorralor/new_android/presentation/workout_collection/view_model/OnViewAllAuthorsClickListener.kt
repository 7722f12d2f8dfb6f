/*
 * Callback for the action that shows the full list of authors.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model

interface OnViewAllAuthorsClickListener {

    fun onViewAllAuthorsClick()
}
