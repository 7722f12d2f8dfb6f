/*
 * Toolbar callbacks: search passes a view and transition name, and favorites takes no arguments.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model

import android.view.View

interface OnToolbarItemsClickListener {

    fun onSearchClick(sharedView: View, sharedElementName: String)

    fun onFavoritesClick()
}
