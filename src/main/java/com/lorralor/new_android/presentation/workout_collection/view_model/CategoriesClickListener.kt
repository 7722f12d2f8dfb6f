/*
 * Callbacks for a category row: open one category by id, or view all categories.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model

interface CategoriesClickListener {

    fun onCategoryClick(categoryId: String)

    fun onViewAllCategoriesClick()
}
