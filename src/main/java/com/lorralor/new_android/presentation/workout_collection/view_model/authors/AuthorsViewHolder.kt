/*
 * Hosts a nested list of authors inside a workout collection row and passes view model data and
 * later subscription or author list changes to a single inner adapter. The adapter is created once
 * per holder and attached in init, so bind only pushes new data into it. The three public methods
 * let callers refresh the inner rows without rebinding the whole holder.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.authors

import android.view.View
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.authors.AuthorsAdapter
import com.lorralor.new_android.presentation.workout_collection.view_model.BaseCollectionViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionViewModel
import com.lorralor.new_android.utils.visibleIf
import kotlinx.android.synthetic.main.item_wc_authors.view.*

class AuthorsViewHolder(itemView: View) : BaseCollectionViewHolder(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_wc_authors
    }

    private val adapter = AuthorsAdapter()

    init {
        itemView.rvAuthors.adapter = adapter
        itemView.rvAuthors.itemAnimator = null
    }

    override fun bind(viewModel: WorkoutCollectionViewModel, needScrollToStart: Boolean) {
        super.bind(viewModel, needScrollToStart)
        // The cast throws ClassCastException if this holder gets any other view model subtype, so
        // the outer adapter must pair this layout with Trainers.
        with(viewModel as WorkoutCollectionViewModel.Trainers) {
            adapter.update(authors, authorSubscriptionProvider, authorSelectionListener)
            with(itemView) {
                btnViewAll.visibleIf(visibleBtnViewAll)
                // The click handler is replaced on each bind so it targets the listener of the
                // latest view model.
                btnViewAll.setOnClickListener {
                    onViewAllAuthorsClickListener.onViewAllAuthorsClick()
                }
            }
            // Without this flag, a reused holder keeps whatever scroll offset its inner list
            // already had.
            if (needScrollToStart) {
                with(itemView) {
                    rvAuthors.scrollToPosition(0)
                }
            }
        }
    }

    // Goes straight to the inner adapter, letting a single author's follow state update without a
    // full bind.
    fun subscriptionStatusChanged(authorId: String) {
        adapter.subscriptionStatusChanged(authorId)
    }

    fun subscriptionStatusesChanged() {
        adapter.subscriptionStatusesChanged()
    }

    fun refreshAuthors(authors: List<AuthorRealm>) {
        adapter.refreshAuthors(authors)
    }

}
