/*
 * Reuses FeedPostViewHolder for post rows, built with null as its second argument. bind first
 * stores the click and like listeners on the parent, then calls the parent bind with the wrapped
 * feed, so the listeners are in place when the parent binds.
 */
package com.lorralor.new_android.presentation.author_details.info.view_holder

import android.view.View
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.OnLikeFeedClickListener
import com.lorralor.new_android.presentation.author_details.info.FeedPostViewModel
import com.lorralor.new_android.presentation.author_details.info.OnFeedClickListener
import com.lorralor.new_android.presentation.feed.view_holders.FeedPostViewHolder

class PostViewHolder(v: View) : FeedPostViewHolder(v, null) {

    fun bind(viewModel: FeedPostViewModel,
             authorProvider: AuthorProvider?,
             listener: OnFeedClickListener?,
             likeFeedClickListener: OnLikeFeedClickListener?) {
        super.listener = listener
        super.likeFeedClickListener = likeFeedClickListener
        super.bind(viewModel.feed, authorProvider)
    }

    companion object {
        const val LAYOUT = R.layout.item_feed_post
    }
}
