/*
 * Callback a subcategory row calls with its own view model when tapped.
 */
package com.lorralor.new_android.presentation.trainings_category.subcategories

interface OnSubcategorySelectionListener {

    fun onSubcategorySelected(viewModel: SubcategoryViewModel)
}
