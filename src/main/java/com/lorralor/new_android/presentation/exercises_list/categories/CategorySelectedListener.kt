package com.lorralor.new_android.presentation.exercises_list.categories

/**
 * Callback that category rows invoke with the id of the tapped category.
 */
interface CategorySelectedListener {
    fun onCategorySelectedListener(categoryId: String)
}
