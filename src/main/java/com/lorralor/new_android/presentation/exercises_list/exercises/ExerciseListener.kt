/*
 * Callbacks raised by an exercise row, each carrying the exercise id: favorite toggling, video and
 * selection.
 */
package com.lorralor.new_android.presentation.exercises_list.exercises

interface ExerciseListener {
    fun onAddToFavoritesSelected(exerciseId: String)
    fun onRemoveFromFavoritesSelected(exerciseId: String)
    fun onShowVideoClick(exerciseId: String)
    fun onExerciseSelected(exerciseId: String)
}
