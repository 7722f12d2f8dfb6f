/*
 * Hosts the authors list screen: it sets up the list's layout manager, attaches the adapter the
 * presenter supplies, and turns presenter commands into navigation to an author's details or to
 * the search screen. The training category id travels in the launching intent and is handed to the
 * presenter when the library asks for one. The back button goes to the activity, and the search
 * button goes to the presenter, which decides when to open search.
 */
package com.lorralor.new_android.presentation.authors

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.hideSearchBar
import com.lorralor.new_android.custom_view.showSearchBar
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity
import com.lorralor.new_android.presentation.authors.search.SearchAuthorsActivity
import com.lorralor.new_android.presentation.base.BaseActivityView
import kotlinx.android.synthetic.main.activity_authors.*

class AuthorsActivity : BaseActivityView(), AuthorsView {

    companion object {
        private const val TRAININGS_CATEGORY = "trainings_category"

        /**
         * The category id is stored as an intent extra so providePresenter can read it back when
         * the presenter is created.
         */
        fun createIntent(
                context: Context,
                trainingsCategoryId: String = ""
        ): Intent {
            return Intent(context, AuthorsActivity::class.java)
                    .putExtra(TRAININGS_CATEGORY, trainingsCategoryId)
        }
    }


    @InjectPresenter
    lateinit var presenter: AuthorsPresenter

    @ProvidePresenter
    fun providePresenter() : AuthorsPresenter {
        // A missing extra falls back to an empty id rather than null, so the presenter always
        // receives a non-null string.
        return AuthorsPresenter(intent.getStringExtra(TRAININGS_CATEGORY) ?: "")
    }

    @LayoutRes
    override fun getLayoutResID(): Int = R.layout.activity_authors

    override fun setupView(savedInstanceState: Bundle?) {
        btnBack.setOnClickListener { onBackPressed() }
        btnSearch.setOnClickListener { presenter.onSearchClick() }
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun setupAdapter(adapter: AuthorsAdapter) {
        recyclerView.adapter = adapter
    }

    override fun openAuthorDetails(authorId: String) {
        startActivity(AuthorDetailsActivity.createIntent(this, authorId, "trainers"))
    }

    override fun onResume() {
        super.onResume()
        // The search bar is collapsed each time the screen resumes, so returning from the search
        // screen shows the normal toolbar.
        toolbar.hideSearchBar()
    }

    override fun openSearchScreen() {
        toolbar.showSearchBar {
            // The "searchBar" transition name must match the shared view's name on the search
            // screen so the animation can pair the two views.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this, searchBar, "searchBar").toBundle()
            startActivity(Intent(this, SearchAuthorsActivity::class.java), options)
        }
    }
}
