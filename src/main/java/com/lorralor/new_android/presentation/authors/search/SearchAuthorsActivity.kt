/*
 * Author search screen: it reuses BaseSearchActivity, gets its presenter through @InjectPresenter,
 * and opens author details for a chosen id.
 */
package com.lorralor.new_android.presentation.authors.search

import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity
import com.lorralor.new_android.presentation.search.base.BaseSearchActivity

class SearchAuthorsActivity : BaseSearchActivity(), SearchAuthorsView {
    @InjectPresenter
    override lateinit var presenter: SearchAuthorsPresenter

    override fun openAuthorDetailsScreen(authorId: String) {
        // The "trainers" string is passed to createIntent as its third argument.
        startActivity(AuthorDetailsActivity.createIntent(this, authorId, "trainers"))
    }
}
