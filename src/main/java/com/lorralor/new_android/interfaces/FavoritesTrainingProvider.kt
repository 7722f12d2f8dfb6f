/*
 * Answers whether the training with the given id is a favorite.
 */
package com.lorralor.new_android.interfaces

interface FavoritesTrainingProvider {
    fun isFavoriteTraining(trainingId: String): Boolean
}
