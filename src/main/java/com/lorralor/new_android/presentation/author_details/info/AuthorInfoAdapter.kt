/*
 * Builds a fixed list of author-profile rows once, when the adapter is constructed. The rows are a
 * description, one row per social link plus an optional website row, an optional products row, and
 * a titled feed section. Each row model is mapped through AuthorInfoCellType to a cell type that
 * supplies the view type and also creates and binds the holder, so those three steps stay
 * consistent. The list is never rebuilt; feedsChanged only asks the RecyclerView to rebind post
 * rows whose ids match.
 */
package com.lorralor.new_android.presentation.author_details.info

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blakit.common.ui.BaseViewHolder
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.SocialNetwork
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.AuthorTagProvider
import com.lorralor.new_android.interfaces.OnLikeFeedClickListener
import com.lorralor.new_android.interfaces.OnUpdateAppClickListener
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.author_details.info.view_holder.OnProductClickListener

import io.realm.RealmResults

class AuthorInfoAdapter(
        private val context: Context,
        private val author: AuthorRealm,
        private val gender: String,
        private val authorProvider: AuthorProvider,
        private val authorTagProvider: AuthorTagProvider,
        private val feeds: List<FeedRealm>,
        private val feedClickListener: OnFeedClickListener,
        private val socialLinkClickListener: OnSocialLinkClickListener,
        private val likeFeedClickListener: OnLikeFeedClickListener,
        private val productClickListener: OnProductClickListener,
        private val updateAppClickListener: OnUpdateAppClickListener) : BaseRecyclerViewAdapter<BaseViewHolder>() {

    /**
     * Filled only by buildItems during init, and its order is the display order, so positions map
     * directly to rows.
     */
    private val items = ArrayList<AuthorInfoViewModel>()

    init {
        buildItems()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // With no item animator, the notifyItemChanged calls from updatePost rebind rows in place
        // instead of running change animations.
        recyclerView.itemAnimator = null
    }

    override fun getItemViewType(position: Int): Int {
        return AuthorInfoCellType.get(items[position]).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return AuthorInfoCellType.get(viewType).onCreateViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        AuthorInfoCellType.get(item).onBindViewHolder(holder, item, feedClickListener, socialLinkClickListener, authorProvider, likeFeedClickListener)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The call order fixes the row order: description first, then links, products and feeds.
     */
    private fun buildItems() {
        buildDescription()
        buildSocialLinks()
        buildProducts()
        buildFeeds()
    }

    private fun buildDescription() {
        val title = author.getName()
        // Each tag id becomes "#" plus its name, and an unknown id or missing name leaves a bare
        // "#": tags named "a" and unresolved give "#a #".
        val tags = author.tags.joinToString(separator = " ") { "#${authorTagProvider.getAuthorTagById(it)?.name?.get() ?: ""}" }
        items.add(DescriptionViewModel(title, author.description?.get() ?: "", tags))
    }

    private fun buildSocialLinks() {

        for (socialLink in author.socialLinks) {
            // A link type that SocialNetwork does not recognise still gets a row, with icon 0 and
            // a null network.
            items.add(SocialLinkViewModel(SocialNetwork.get(socialLink.type)?.iconResId
                    ?: 0, SocialNetwork.get(socialLink.type), socialLink, null, socialLink.followersCount, false))
        }
        // The website row is flagged as the last link; without one, the flag goes to the final
        // social link row, if any exists.
        if (!author.websiteLink.isBlank()) {
            items.add(SocialLinkViewModel(R.drawable.ic_website, null, null, author.websiteLink, 0L, true))
        } else {
            val lastItem = items.findLast { it is SocialLinkViewModel } as? SocialLinkViewModel
            lastItem?.lastLink = true
        }
    }

    private fun buildProducts() {
        if (author.products.isNotEmpty())
            items.add(ProductsViewModel(author.products, productClickListener))
    }

    private fun buildFeeds() {
        if (feeds.isNotEmpty()) {
            items.add(TitleSectionViewModel(context.getString(R.string.label_feed)))
            for (feed in feeds) {
                // Feed types other than these three add no row, yet the section title is still
                // added once feeds is non-empty.
                when (feed.type) {
                    "POST" -> items.add(FeedPostViewModel(feed))
                    "RELEASE_NOTES" -> {
                        items.add(FeedReleaseNotesViewModel(feed, updateAppClickListener))
                    }
                    "NEW_TRAINING" -> items.add(FeedTrainingViewModel(feed, gender))
                }
            }
        }
    }

    /**
     * Only rows built at construction can match, so new entries in these results add no rows.
     */
    fun feedsChanged(feeds: RealmResults<FeedRealm>) {
        for (realm in feeds) {
            updatePost(realm.id)
        }
    }

    private fun updatePost(postId: String) {
        val index = items.indexOfFirst { it is FeedPostViewModel && it.feed.id == postId }
        // A negative index means no post row has this id, and nothing is notified.
        if (index >= 0 && itemCount > index) {
            notifyItemChanged(index)
        }
    }
}
