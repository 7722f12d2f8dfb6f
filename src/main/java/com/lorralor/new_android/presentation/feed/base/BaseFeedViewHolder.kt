package com.lorralor.new_android.presentation.feed.base

import android.view.View
import android.widget.TextView

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.LikeView
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.OnAuthorClickListener
import com.lorralor.new_android.interfaces.OnLikeFeedClickListener
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.presentation.author_details.info.OnFeedClickListener
import com.lorralor.new_android.utils.getForView
import com.lorralor.new_android.utils.loadWithGlideError
import com.lorralor.new_android.utils.selfLikesCount
import com.lorralor.new_android.utils.visibleIf

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The part every feed row shares (post, new training, release notes): the author line, the like
 * button and the tap on the row. The listeners can be replaced between binds, as the author page's
 * holders do; the click handlers read them when the click happens.
 */
open class BaseFeedViewHolder(
        itemView: View,
        var listener: OnFeedClickListener?,
        private val authorClickListener: OnAuthorClickListener?,
        var likeFeedClickListener: OnLikeFeedClickListener?
) : BaseViewHolder(itemView) {

    /**
     * Binds the shared views; subclasses bind the rest (date, title, cover, description).
     */
    open fun bind(feed: FeedRealm, authorProvider: AuthorProvider?) {
        // Captured once, so a click reports the feed this row was last bound to.
        val feedId = feed.id
        // Set on each bind, replacing the handler left from the row's previous feed.
        itemView.setOnClickListener { listener?.onFeedClick(feedId) }
        setupAuthor(feed.authorId, authorProvider)
        setupLikes(feed)
    }

    /**
     * An author the provider doesn't know shows the placeholder avatar and no name, so a recycled
     * row never keeps the previous author.
     */
    private fun setupAuthor(authorId: String, authorProvider: AuthorProvider?) {
        val authorContainer = itemView.findViewById<View>(R.id.authorContainer)
        val ivAvatar = authorContainer.findViewById<CircleImageView>(R.id.ivAvatar)
        val author = authorProvider?.getAuthorById(authorId)
        ivAvatar.loadWithGlideError(author?.avatar?.getForView(ivAvatar)?.url, R.drawable.ic_uikit_avatar_placeholder)
        authorContainer.findViewById<TextView>(R.id.tvAuthor).text = author?.nickname.orEmpty()
        // The tap reports this row's author id even when the provider does not know the author.
        authorContainer.setOnClickListener { authorClickListener?.onAuthorClick(authorId) }
    }

    /**
     * Release notes take no likes, as on the feed details screen. The like button reports the
     * user's new taps, which are passed on with the feed id.
     */
    private fun setupLikes(feed: FeedRealm) {
        val btnLike = itemView.findViewById<LikeView>(R.id.btnLike)
        // Visibility is reset on every bind, since a recycled row may have held release notes.
        btnLike.visibleIf(feed.type != "RELEASE_NOTES")
        btnLike.setupValue(feed.liked.selfLikesCount(), feed.likesCount)
        // The callback forwards the count the button reports; with a null listener the tap goes
        // nowhere.
        val feedId = feed.id
        btnLike.setOnLikeClickListener { likesCount -> likeFeedClickListener?.onLikeFeedClick(feedId, likesCount) }
    }
}
