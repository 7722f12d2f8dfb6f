/*
 * Resolves an exercise record from its id; the result may be null.
 */
package com.lorralor.new_android.interfaces

import com.lorralor.new_android.model.db.ExerciseRealm

interface ExerciseProvider {
    fun getExerciseById(exerciseId: String): ExerciseRealm?
}
