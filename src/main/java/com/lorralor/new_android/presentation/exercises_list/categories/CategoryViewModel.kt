/*
 * Row data for one category; selected is a var so the adapter can toggle it in place.
 */
package com.lorralor.new_android.presentation.exercises_list.categories

data class CategoryViewModel(val categoryId: String, val title: String, val listener: CategorySelectedListener,
                             val iconResId: Int = -1, var selected: Boolean = false)
