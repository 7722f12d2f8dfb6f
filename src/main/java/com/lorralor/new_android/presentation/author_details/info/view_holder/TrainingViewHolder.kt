/*
 * Reuses the feed's training row in the author info list. The parent constructor receives null,
 * and the listeners are instead stored on the parent at each bind. The parent then binds the view
 * model's feed item together with its gender value and the author provider.
 */
package com.lorralor.new_android.presentation.author_details.info.view_holder

import android.view.View
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.OnLikeFeedClickListener
import com.lorralor.new_android.presentation.author_details.info.FeedTrainingViewModel
import com.lorralor.new_android.presentation.author_details.info.OnFeedClickListener
import com.lorralor.new_android.presentation.feed.view_holders.FeedTrainingViewHolder

class TrainingViewHolder(itemView: View) : FeedTrainingViewHolder(itemView, null) {

    fun bind(
            viewModel: FeedTrainingViewModel,
            authorProvider: AuthorProvider?,
            listener: OnFeedClickListener?,
            likeFeedClickListener: OnLikeFeedClickListener?
    ) {
        // As in ReleaseNotesViewHolder, the listeners are assigned before super.bind, so binding
        // sees this row's listeners.
        super.listener = listener
        super.likeFeedClickListener = likeFeedClickListener
        super.bind(viewModel.feed, viewModel.gender, authorProvider)
    }

    companion object {
        const val LAYOUT = R.layout.item_feed_training
    }

}
