package com.lorralor.new_android.presentation.exercises_list.exercises

/**
 * Answers whether an exercise id is a favorite, queried each time a row binds.
 */
interface FavoritesProvider {
    fun isFavorite(exerciseId: String): Boolean
}
