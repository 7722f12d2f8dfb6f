/*
 * Resolves an exercise tag record from its id; the result may be null.
 */
package com.lorralor.new_android.interfaces

import com.lorralor.new_android.model.db.ExerciseTagRealm

interface TagProvider {
    fun getTagById(tagId: String): ExerciseTagRealm?
}
