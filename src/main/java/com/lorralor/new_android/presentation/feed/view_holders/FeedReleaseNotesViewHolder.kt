/*
 * Renders a feed entry announcing an app release: date, version label, optional title, cover,
 * description, a list of notes, and either an update button or a latest-version label. bind lets
 * the base holder fill shared feed data first, then fills the header, rebuilds the note list and
 * wires the update button. The note list reuses child views already inside llNotes, so a recycled
 * holder inflates only the notes it lacks and removes the extra ones.
 */
package com.lorralor.new_android.presentation.feed.view_holders

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.OnAuthorClickListener
import com.lorralor.new_android.interfaces.OnLikeFeedClickListener
import com.lorralor.new_android.interfaces.OnUpdateAppClickListener
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.model.db.NoteFeedRealm
import com.lorralor.new_android.presentation.author_details.info.OnFeedClickListener
import com.lorralor.new_android.presentation.feed.base.BaseFeedViewHolder
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.inDateFormat
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.screenWidth
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.visibleIf
import kotlinx.android.synthetic.main.item_feed_release_notes.view.*
import java.util.Date

open class FeedReleaseNotesViewHolder(
        itemView: View,
        listener: OnFeedClickListener? = null,
        authorClickListener: OnAuthorClickListener? = null,
        likeFeedClickListener: OnLikeFeedClickListener? = null
) : BaseFeedViewHolder(itemView, listener, authorClickListener, likeFeedClickListener) {

    init {
        // Clips the cover image to the view's outline instead of drawing it as a plain rectangle.
        itemView.ivCover.clipToOutline = true
    }

    fun bind(
            feed: FeedRealm,
            authorProvider: AuthorProvider?,
            listener: OnUpdateAppClickListener?
    ) {
        super.bind(feed, authorProvider)
        itemView.setupFeedInfo(feed)
        itemView.setupNotes(feed.note)
        // The listener is set again on every bind, so a recycled holder never keeps the previous
        // item's callback; a null listener makes the click do nothing.
        itemView.btnUpdate.setOnClickListener { listener?.onUpdateAppClick() }
    }

    private fun View.setupFeedInfo(feed: FeedRealm) {
        tvDate.text = Date(feed.createdAt).inDateFormat(context)
        val title = feed.title?.get() ?: ""
        val version = "${context.getString(R.string.label_version)} ${feed.versionName}"
        tvVersion.apply {
            text = version
            visibleIf(version.isNotBlank())
        }
        tvPostTitle?.apply {
            text = title
            visibleIf(title.isNotBlank())
        }
        // The divider and the 4 dp gap above the author block appear only with a shown title; a
        // blank title gives no divider and zero margin.
        dividerTop.visibleIf(title.isNotBlank())
        authorContainer.setTopMargin(if (title.isNotBlank()) dpToPxInt(4) else 0)

        // The image is requested at full screen width by 140 dp; when getForSize yields null, the
        // URL is null and the cover is hidden.
        val imageUrl = feed.image.getForSize(screenWidth(), dpToPxInt(140))?.url
        ivCover.apply {
            loadWithGlide(imageUrl)
            visibleIf(!imageUrl.isNullOrBlank())
        }
        tvDescription.text = feed.description?.get() ?: ""

        // Exactly one of these two views is visible: a versionCode of 3604 shows the update
        // button, while 3603 or lower shows the latest-version label.
        btnUpdate.visibleIf(
            feed.versionCode > 3603
        )
        tvThisLastVersion.visibleIf(
            feed.versionCode <= 3603
        )
    }

    private fun View.setupNotes(note: List<NoteFeedRealm>) {
        llNotes.visibleIf(note.isNotEmpty())
        // The child at each index is reused when present and inflated otherwise; only newly
        // inflated views get a 28 dp top margin, except the first.
        note.forEachIndexed { index, noteFeed ->
            val existingView = llNotes.getChildAt(index)
            if (existingView != null) {
                existingView.bindNote(index, noteFeed)
            } else {
                val view = View.inflate(context, R.layout.layout_note_feed, null)
                view.bindNote(index, noteFeed)
                llNotes.addView(view, index, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                view.setTopMargin(if (index == 0) 0 else dpToPxInt(28))
            }
        }
        // After the loop childCount is at least note.size, so the count is never negative: with 5
        // children and 3 notes it removes 2 starting at index 3.
        llNotes.removeViews(note.size, llNotes.childCount - note.size)
    }

    /**
     * Runs on the note's own view, so ivCover and tvDescription here resolve to the note layout's
     * views, not the header's; note images are requested at screen width by 300 dp.
     */
    private fun View.bindNote(index: Int, note: NoteFeedRealm) {
        val imageUrl = note.image.getForSize(screenWidth(), dpToPxInt(300))?.url
        ivCover.apply {
            loadWithGlide(imageUrl)
            visibleIf(!imageUrl.isNullOrBlank())
            clipToOutline = true
        }
        tvDescription.text = note.description?.get() ?: ""
    }

    companion object {
        const val LAYOUT = R.layout.item_feed_release_notes
    }

}
