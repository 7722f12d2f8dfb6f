/*
 * Loads the non-empty training categories once, sorted by order, and wraps them in a
 * CategoriesAdapter that reports clicks back to this presenter. The presenter gives the adapter to
 * its view state during construction. A category click opens that category and logs the category's
 * English name; a search click opens the search screen.
 */
package com.lorralor.new_android.presentation.training_categories

import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getNotEmptyTrainingCategoriesSortedByOrder
import com.lorralor.new_android.utils.withString

@InjectViewState
class TrainingCategoriesPresenter : BasePresenter<TrainingCategoriesView>(), OnCategoryClickListener {

    private val categories = getNotEmptyTrainingCategoriesSortedByOrder(realm)
    private val adapter = CategoriesAdapter(categories, gender, this)

    init {
        viewState.setupAdapter(adapter)
    }

    override fun onCategoryClick(categoryId: String) {
        viewState.openTrainingsCategory(categoryId)

        // The logged name falls back to an empty string when no loaded category has this id or its
        // name has no English value.
        App.analytics.logButtonClick("collection category",
                Bundle().withString("category", categories.find { it.id == categoryId }?.name?.en ?: ""))
    }

    fun onSearchClick() {
        viewState.openSearchCategoriesScreen()
    }
}
