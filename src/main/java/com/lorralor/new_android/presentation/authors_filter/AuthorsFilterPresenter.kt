/*
 * Connects the fragment to the shared AuthorFilter. It loads the published tags from Realm, pushes
 * them with the applied selection to the view, and rebuilds whenever the results change. Taps edit
 * the pending selection; apply or clean-off commit it and close.
 */
package com.lorralor.new_android.presentation.authors_filter

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.model.db.author.AuthorTagRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getPublishedTags
import com.lorralor.new_android.utils.doOnChanged

import javax.inject.Inject

@InjectViewState
class AuthorsFilterPresenter : BasePresenter<AuthorsFilterView>() {

    @Inject
    lateinit var filter: AuthorFilter

    /**
     * Initialised before the init block runs, so it depends on realm already being set up by
     * BasePresenter.
     */
    private val tags = getPublishedTags(realm)

    init {
        App.appComponent.inject(this)
        // Moxy's viewState queues this command until a view attaches.
        viewState.setupTags(tags, filter.selectedTags())

        // AuthorFilter is a singleton, so this assignment replaces any hook set by an earlier
        // presenter.
        filter.onOpened = {
            viewState.selectTags(it)
        }

        tags.doOnChanged {
            viewState.setupTags(tags, filter.selectedTags())
        }
    }

    fun onTagSelectionChanged(tag: AuthorTagRealm, selected: Boolean) {

        if (selected) filter.selectTag(tag) else filter.unselectTag(tag)
    }

    fun onCleanOffClick() {
        // Clearing, then applying, sends subscribers an empty list.
        filter.unselectAll()
        filter.applyFilter()

        viewState.unselectAllTags()
        viewState.closeFilter()
    }

    fun onApplyFilterClick() {
        filter.applyFilter()
        viewState.closeFilter()
    }
}
