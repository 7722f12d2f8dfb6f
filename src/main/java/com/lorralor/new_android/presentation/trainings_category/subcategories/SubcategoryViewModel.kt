/*
 * Row data for one subcategory. selected is changed in place when the adapter reselects.
 */
package com.lorralor.new_android.presentation.trainings_category.subcategories

data class SubcategoryViewModel(
    val id: String,
    val name: String,
    var selected: Boolean,
    val listener: OnSubcategorySelectionListener
)
