package com.lorralor.new_android.presentation.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.OnAuthorClickListener
import com.lorralor.new_android.interfaces.OnLikeFeedClickListener
import com.lorralor.new_android.interfaces.OnUpdateAppClickListener
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.presentation.author_details.info.OnFeedClickListener
import com.lorralor.new_android.presentation.feed.base.BaseFeedViewHolder
import com.lorralor.new_android.presentation.feed.view_holders.FeedPostViewHolder
import com.lorralor.new_android.presentation.feed.view_holders.FeedReleaseNotesViewHolder
import com.lorralor.new_android.presentation.feed.view_holders.FeedTrainingViewHolder
import com.lorralor.new_android.utils.inflate

/**
 * The feed list of the feed tab's pages: one row per feed, its layout chosen by the feed type.
 * The feeds are detached copies, replaced as a whole by updateAdapter.
 */
class FeedsAdapter(
        private var feeds: List<FeedRealm>,
        private val gender: String,
        private val feedClickListener: OnFeedClickListener,
        private val authorClickListener: OnAuthorClickListener,
        private val authorProvider: AuthorProvider,
        private val likeFeedClickListener: OnLikeFeedClickListener,
        private val updateAppClickListener: OnUpdateAppClickListener
) : BaseRecyclerViewAdapter<BaseFeedViewHolder>() {

    /**
     * The layout id is the view type; a type other than a new training or release notes is shown
     * as a post.
     */
    override fun getItemViewType(position: Int): Int =
            when (feeds[position].type) {
                "NEW_TRAINING" -> FeedTrainingViewHolder.LAYOUT
                "RELEASE_NOTES" -> FeedReleaseNotesViewHolder.LAYOUT
                else -> FeedPostViewHolder.LAYOUT
            }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFeedViewHolder {
        // The view type is a layout id, so it can be inflated directly.
        val view = parent.inflate(viewType)
        // These branches must list the same layouts as getItemViewType; any type that does not
        // match falls back to a post holder.
        return when (viewType) {
            FeedTrainingViewHolder.LAYOUT -> FeedTrainingViewHolder(view, feedClickListener, authorClickListener, likeFeedClickListener)
            FeedReleaseNotesViewHolder.LAYOUT -> FeedReleaseNotesViewHolder(view, feedClickListener, authorClickListener, likeFeedClickListener)
            else -> FeedPostViewHolder(view, feedClickListener, authorClickListener, likeFeedClickListener)
        }
    }

    override fun onBindViewHolder(holder: BaseFeedViewHolder, position: Int) {
        val feed = feeds[position]
        // The specific holder types are checked first, and every other holder is bound as a post.
        // Only release notes get the update-app listener, and only a training gets the gender.
        when (holder) {
            is FeedTrainingViewHolder -> holder.bind(feed, gender, authorProvider)
            is FeedReleaseNotesViewHolder -> holder.bind(feed, authorProvider, updateAppClickListener)
            else -> holder.bind(feed, authorProvider)
        }
    }

    override fun getItemCount(): Int = feeds.size

    /**
     * The diff is taken against the old list before it is replaced, so only changed rows are
     * redrawn.
     */
    fun updateAdapter(feeds: List<FeedRealm>) {
        // The diff is computed on the calling thread.
        val diffResult = DiffUtil.calculateDiff(FeedDiffUtilCallback(this.feeds, feeds))
        // The list is assigned before dispatch, because the dispatched updates make the view read
        // the new rows.
        this.feeds = feeds
        diffResult.dispatchUpdatesTo(this)
    }
}
