/*
 * Shows the category search screen on top of BaseSearchActivity's setup. The MVP library injects
 * the presenter into the presenter field, and when the presenter asks to open a category, the
 * activity starts TrainingsCategoryActivity for that id.
 */
package com.lorralor.new_android.presentation.training_categories.search

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.search.base.BaseSearchActivity
import com.lorralor.new_android.presentation.trainings_category.TrainingsCategoryActivity
import com.lorralor.new_android.utils.dpToPxInt

class SearchCategoriesActivity : BaseSearchActivity(), SearchCategoriesView {

    @InjectPresenter override lateinit var presenter: SearchCategoriesPresenter

    override fun setupView(savedInstanceState: Bundle?) {
        super.setupView(savedInstanceState)

        /* Add horizontal padding to recycler view */
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Only the left and right padding change; the current top and bottom padding are kept
            // as they were.
            val paddingHorizontal = 20.dpToPxInt()
            setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
        }
    }

    override fun openCategoryTrainings(categoryId: String) {
        startActivity(TrainingsCategoryActivity.createIntent(this, categoryId = categoryId))
    }
}
