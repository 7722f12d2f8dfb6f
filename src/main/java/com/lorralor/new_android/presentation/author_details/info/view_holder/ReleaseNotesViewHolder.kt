/*
 * Reuses the feed's release-notes row in the author info list. The parent constructor gets null as
 * its second argument. Each bind instead stores the feed click listener and like listener on the
 * parent. The parent then renders the view model's feed item with the author provider and
 * update-app listener.
 */
package com.lorralor.new_android.presentation.author_details.info.view_holder

import android.view.View
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.OnLikeFeedClickListener
import com.lorralor.new_android.interfaces.OnUpdateAppClickListener
import com.lorralor.new_android.presentation.author_details.info.FeedReleaseNotesViewModel
import com.lorralor.new_android.presentation.author_details.info.OnFeedClickListener
import com.lorralor.new_android.presentation.feed.view_holders.FeedReleaseNotesViewHolder

class ReleaseNotesViewHolder(itemView: View) : FeedReleaseNotesViewHolder(itemView, null) {

    fun bind(
            viewModel: FeedReleaseNotesViewModel,
            authorProvider: AuthorProvider?,
            listener: OnFeedClickListener?,
            likeFeedClickListener: OnLikeFeedClickListener?,
            updateAppClickListener: OnUpdateAppClickListener?
    ) {
        // The listeners are assigned before super.bind, so anything the parent reads while binding
        // sees this row's listeners rather than those from an earlier bind.
        super.listener = listener
        super.likeFeedClickListener = likeFeedClickListener
        super.bind(viewModel.feed, authorProvider, updateAppClickListener)
    }

    companion object {
        const val LAYOUT = R.layout.item_feed_release_notes
    }

}
