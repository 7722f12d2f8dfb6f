/*
 * Shows one selectable chip per published author tag and forwards taps, clear and apply clicks to
 * AuthorsFilterPresenter. The presenter pushes back full rebuilds, re-selection from a tag list,
 * or a reset, and each chip's selected state is looked up through tagViews by tag id. Closing is
 * delegated to the parent fragment through CollapsableFilterCallback.
 */
package com.lorralor.new_android.presentation.authors_filter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.chip.ChipGroup
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.author.AuthorTagRealm
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.utils.inflate

import io.realm.RealmResults
import kotlinx.android.synthetic.main.dialog_authors_filters.*

class AuthorsFilterFragment : BaseFragmentView(), AuthorsFilterView {


    @InjectPresenter
    lateinit var presenter: AuthorsFilterPresenter
    private lateinit var collapsableFilterCallback: CollapsableFilterCallback


    override fun getLayoutResID(): Int = R.layout.dialog_authors_filters

    // Maps a tag id to its chip so selection can be redrawn without rebuilding the views; ids are
    // nullable because AuthorTagRealm.id may be null.
    private val tagViews = hashMapOf<String?, View>()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lateinit callback is set only here, so the parent must implement
        // CollapsableFilterCallback before closeFilter is called.
        if (parentFragment is CollapsableFilterCallback) {
            collapsableFilterCallback = parentFragment as CollapsableFilterCallback
        }
    }


    override fun setupView(savedInstanceState: Bundle?) {
        btnClearFilter.setOnClickListener {
            presenter.onCleanOffClick()
        }
        btnApplyFilter.setOnClickListener {
            presenter.onApplyFilterClick()
        }
    }

    override fun setupTags(tags: RealmResults<AuthorTagRealm>, selectedTags: List<AuthorTagRealm>) {
        // Every call rebuilds the chips from scratch, which keeps repeated calls after Realm
        // changes from adding duplicates.
        tagsContainer.removeAllViews()
        for (tag in tags) {
            // A tag without a name gets an empty chip label rather than being skipped.
            val view = createFilterItemView(tagsContainer, tag.name?.get() ?: "")
            tagsContainer.addView(view)
            view.setOnClickListener {
                // The chip flips its own state first, then reports the new value, so view and
                // pending selection stay in step.
                view.isSelected = !view.isSelected
                presenter.onTagSelectionChanged(tag, view.isSelected)
            }
            tagViews[tag.id] = view
            // Setting isSelected from code does not trigger the click listener, so the initial
            // state is not echoed back to the presenter.
            view.isSelected = selectedTags.any { it.id == tag.id }
        }
    }

    override fun selectTags(tags: List<AuthorTagRealm>) {
        // Each chip ends up selected exactly when some tag in the list has its id.
        tagViews.forEach { it.value.isSelected = tags.any { tag -> tag.id == it.key } }
    }

    override fun unselectAllTags() {
        tagViews.forEach { it.value.isSelected = false }
    }


    override fun closeFilter() {
        collapsableFilterCallback.onFilterCollapse()
    }


    private fun createFilterItemView(container: ChipGroup, title: String): TextView {
        val view = container.inflate(R.layout.item_filter_chip) as TextView
        view.text = title
        return view
    }


}
