package com.lorralor.new_android.presentation.training_categories

/**
 * Callback through which a tapped category row reports its category id.
 */
interface OnCategoryClickListener {
    fun onCategoryClick(categoryId: String)
}
