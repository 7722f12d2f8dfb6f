/*
 * Hosts the search screen and turns the presenter's navigation requests into activity starts for
 * program details or author details. Moxy creates the presenter and assigns it to the presenter
 * property.
 */
package com.lorralor.new_android.presentation.search

import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity
import com.lorralor.new_android.presentation.search.base.BaseSearchActivity
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity

class SearchScreenActivity : BaseSearchActivity(), SearchScreenView {

    @InjectPresenter
    override lateinit var presenter: SearchScreenPresenter

    override fun openProgramDetails(programId: String) {
        startActivity(TrainingDetailsActivity.createIntent(this, programId))
    }

    override fun openAuthorDetailsScreen(authorId: String) {
        // The third argument passed to the author details intent is the fixed string "search".
        startActivity(AuthorDetailsActivity.createIntent(this, authorId, "search"))
    }

}
