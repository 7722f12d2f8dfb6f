/*
 * Binds a post-style feed item to its row: date, optional title, cover image and description,
 * after the base holder's shared binding. Whether the title is blank drives three views together:
 * the title text, the top divider and the author container's top margin. The cover is picked for
 * the screen width and a 140 dp height, loaded with Glide, and hidden when no usable URL results.
 */
package com.lorralor.new_android.presentation.feed.view_holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.OnAuthorClickListener
import com.lorralor.new_android.interfaces.OnLikeFeedClickListener
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.presentation.author_details.info.OnFeedClickListener
import com.lorralor.new_android.presentation.feed.base.BaseFeedViewHolder
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.inDateFormat
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.screenWidth
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.visibleIf

import java.util.Date

open class FeedPostViewHolder(itemView: View,
                              listener: OnFeedClickListener?,
                              authorClickListener: OnAuthorClickListener? = null,
                              likeFeedClickListener: OnLikeFeedClickListener? = null)
    : BaseFeedViewHolder(itemView, listener, authorClickListener, likeFeedClickListener) {
    
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_feed_post
    }
    
    init {
        // Clipping depends on the view, not on feed data, so it is set once per holder rather than
        // on every bind.
        itemView.findViewById<ImageView>(R.id.ivCover).clipToOutline = true
    }
    
    /**
     * The base binding runs first, then setupFeedInfo fills in the post-specific views.
     */
    override fun bind(feed: FeedRealm, authorProvider: AuthorProvider?) {
        super.bind(feed, authorProvider)
        setupFeedInfo(itemView, feed)
    }
    
    private fun setupFeedInfo(root: View, feed: FeedRealm) {
        // Date(Long) reads createdAt as milliseconds since the epoch.
        root.findViewById<TextView>(R.id.tvDate).text = Date(feed.createdAt).inDateFormat(root.context)
    
        // A null title becomes an empty string, so the blank checks below hide the title views.
        val title = feed.title?.get().orEmpty()
        
        root.findViewById<TextView>(R.id.tvPostTitle)?.text = title
        root.findViewById<TextView>(R.id.tvPostTitle)?.visibleIf(!title.isBlank())
        // dividerTop and authorContainer use non-safe lookups, so they must exist in the layout.
        root.findViewById<View>(R.id.dividerTop).visibleIf(!title.isBlank())
        // Example: a non-blank title gives a top margin of dpToPxInt(4); an empty or
        // whitespace-only title gives 0.
        root.findViewById<View>(R.id.authorContainer).setTopMargin(if (!title.isBlank()) dpToPxInt(4) else 0)
        
        
        val coverUrl = feed.image.getForSize(screenWidth(), dpToPxInt(140))?.url
        
        root.findViewById<ImageView>(R.id.ivCover).loadWithGlide(coverUrl)
        // A null URL, for example when getForSize finds nothing, or a blank URL hides the cover
        // after the load call.
        root.findViewById<ImageView>(R.id.ivCover).visibleIf(!coverUrl.isNullOrBlank())
        
        root.findViewById<TextView>(R.id.tvDescription).text = feed.description?.get().orEmpty()
    }
    
}
