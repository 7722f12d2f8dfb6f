/*
 * Filters training categories by a search query and moves the search view between its states. The
 * category list is read once, when the presenter is built. A single adapter, created empty and
 * handed to the view in init, is refilled with each non-empty result set. Category clicks come
 * back through OnCategoryClickListener and are forwarded to the view.
 */
package com.lorralor.new_android.presentation.training_categories.search

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.presentation.search.base.BaseSearchPresenter
import com.lorralor.new_android.presentation.training_categories.CategoriesAdapter
import com.lorralor.new_android.presentation.training_categories.OnCategoryClickListener
import com.lorralor.new_android.repos.getNotEmptyTrainingCategoriesSortedByOrder

@InjectViewState class SearchCategoriesPresenter : BaseSearchPresenter<SearchCategoriesView>(),
                                                   OnCategoryClickListener {

    private val categories = realm.getNotEmptyTrainingCategoriesSortedByOrder()
    private val adapter = CategoriesAdapter(emptyList(), gender, this)

    init {
        viewState.setupAdapter(adapter)
    }

    override fun onSearchQueryChanged(searchQuery: String) {
        when {
            // A blank query, such as spaces only, skips filtering and leaves the adapter's
            // previous contents untouched.
            searchQuery.isBlank() -> viewState.toEmptyQueryState()
            else -> {
                // Matching ignores case and checks both name and subtitle, so the query "yo"
                // matches the name "Yoga"; a null name or subtitle never matches.
                val filteredCategories = categories
                        .filter { category ->
                            category.name?.get()?.toLowerCase()?.contains(searchQuery.toLowerCase()) == true ||
                            category.subtitle?.get()?.toLowerCase()?.contains(searchQuery.toLowerCase()) == true
                        }
                        .sortedBy { it.order }
                when {
                    // No matches leaves the adapter unchanged and only switches the view to its
                    // empty-results state.
                    filteredCategories.isEmpty() -> viewState.toEmptyResults()
                    else -> {
                        adapter.update(filteredCategories)
                        viewState.toResults()
                    }
                }
            }
        }
    }

    override fun onCategoryClick(categoryId: String) {
        viewState.openCategoryTrainings(categoryId)
    }
}
