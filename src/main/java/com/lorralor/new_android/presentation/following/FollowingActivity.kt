/*
 * The activity only carries out what FollowingPresenter sends. setupView prepares the list's
 * layout manager, the presenter later hands over the AuthorsAdapter through setupAdapter, and its
 * requests to open an author or the search screen become activity starts.
 */
package com.lorralor.new_android.presentation.following

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity
import com.lorralor.new_android.presentation.authors.AuthorsAdapter
import com.lorralor.new_android.presentation.authors.search.SearchAuthorsActivity
import com.lorralor.new_android.presentation.base.BaseActivityView
import kotlinx.android.synthetic.main.activity_following.*

/**
 * The authors the user follows, opened from the profile; each can be opened or unfollowed.
 */
class FollowingActivity : BaseActivityView(), FollowingView {

    // Filled by FollowingActivity$$PresentersBinder with a FollowingPresenter of this activity's
    // own.
    @InjectPresenter
    lateinit var presenter: FollowingPresenter

    @LayoutRes
    override fun getLayoutResID(): Int = R.layout.activity_following

    override fun setupView(savedInstanceState: Bundle?) {
        // The back button behaves like the system back key.
        btnBack.setOnClickListener { onBackPressed() }
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun setupAdapter(adapter: AuthorsAdapter) {
        recyclerView.adapter = adapter
    }

    override fun openAuthorDetails(authorId: String) {
        // "following" tells the details screen where it was opened from.
        startActivity(AuthorDetailsActivity.createIntent(this, authorId, "following"))
    }

    // The search screen is started with no extras.
    override fun openSearchScreen() {
        startActivity(Intent(this, SearchAuthorsActivity::class.java))
    }
}
