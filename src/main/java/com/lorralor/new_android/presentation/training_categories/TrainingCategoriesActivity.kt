/*
 * Training categories screen, acting as the view for TrainingCategoriesPresenter. The presenter
 * supplies the adapter and decides where to navigate. The activity wires the back and search
 * buttons and carries out the screen changes it is told to make. To open search, it first shows
 * the toolbar's search bar, then starts the search screen with a shared-element transition on that
 * bar.
 */
package com.lorralor.new_android.presentation.training_categories

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.hideSearchBar
import com.lorralor.new_android.custom_view.showSearchBar
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.training_categories.search.SearchCategoriesActivity
import com.lorralor.new_android.presentation.trainings_category.TrainingsCategoryActivity

class TrainingCategoriesActivity : BaseActivityView(), TrainingCategoriesView {

    @InjectPresenter
    lateinit var presenter: TrainingCategoriesPresenter

    override fun getLayoutResID() = R.layout.activity_training_categories

    override fun setupView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.btnBack).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.btnSearch)
            .setOnClickListener { presenter.onSearchClick() }
    }

    override fun onResume() {
        super.onResume()
        // Hiding the bar on every resume means returning from the search screen brings the toolbar
        // back to its normal state.
        hideSearchBar(findViewById(R.id.toolbar))
    }

    override fun setupAdapter(adapter: CategoriesAdapter) {
        findViewById<RecyclerView>(R.id.recyclerView).apply { this.adapter = adapter }
    }

    override fun openTrainingsCategory(categoryId: String) {
        startActivity(
            TrainingsCategoryActivity.createIntent(
                context = this,
                categoryId = categoryId
            )
        )
    }

    override fun openSearchCategoriesScreen() {
        showSearchBar(findViewById(R.id.toolbar)) {
            // The shared-element name "searchBar" must match the search bar's transition name on
            // the search screen, or the two views are not paired in the animation.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                findViewById(R.id.searchBar),
                "searchBar"
            ).toBundle()

            startActivity(Intent(this, SearchCategoriesActivity::class.java), options)
        }
    }
}
