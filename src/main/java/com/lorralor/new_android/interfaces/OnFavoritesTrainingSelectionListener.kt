/*
 * Callbacks for adding a training to favorites or removing it, by id.
 */
package com.lorralor.new_android.interfaces

interface OnFavoritesTrainingSelectionListener {
    fun onAddTrainingToFavorites(trainingId: String)
    fun onRemoveTrainingToFavorites(trainingId: String)
}
