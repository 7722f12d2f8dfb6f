/*
 * Maps each kind of author info view model to a list row: every constant pairs one view model
 * subtype with one layout and one view holder class. A caller first picks a constant, either from
 * a view model through get(viewModel) or from a view type through get(viewType). It then calls
 * onCreateViewHolder to inflate that constant's layout into a new holder, and onBindViewHolder to
 * cast the holder and model back to their concrete types and bind them. Click handling reaches the
 * holders through an untyped vararg, and each constant picks out only the interfaces it needs.
 */
package com.lorralor.new_android.presentation.author_details.info

import android.view.ViewGroup

import com.blakit.common.ui.BaseViewHolder
import com.blakit.common.ui.adapter.CellTypeCoordinator
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.OnLikeFeedClickListener
import com.lorralor.new_android.presentation.author_details.info.view_holder.DescriptionViewHolder
import com.lorralor.new_android.presentation.author_details.info.view_holder.PostViewHolder
import com.lorralor.new_android.presentation.author_details.info.view_holder.ProductsViewHolder
import com.lorralor.new_android.presentation.author_details.info.view_holder.ReleaseNotesViewHolder
import com.lorralor.new_android.presentation.author_details.info.view_holder.SocialLinkViewHolder
import com.lorralor.new_android.presentation.author_details.info.view_holder.TitleSectionViewHolder
import com.lorralor.new_android.presentation.author_details.info.view_holder.TrainingViewHolder
import com.lorralor.new_android.utils.inflate

/**
 * viewType stores a layout resource id, used both to inflate the row and as the view type number;
 * because every constant has a different layout, get(viewType) resolves to exactly one constant.
 */
enum class AuthorInfoCellType(override val viewType: Int)
    : CellTypeCoordinator<BaseViewHolder, AuthorInfoViewModel> {
    DESCRIPTION(R.layout.item_author_description) {
        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
            // The parent is passed so the inflated row takes its layout params from the list it
            // will live in.
            val view = parent.inflate(viewType)

            return DescriptionViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolder,
            viewModel: AuthorInfoViewModel, vararg listeners: Any?
        ) {
            // Both casts assume the holder came from this constant's onCreateViewHolder and the
            // model passed this constant's isSuitable; any mismatch throws ClassCastException.
            val viewHolder = holder as DescriptionViewHolder
            val description = viewModel as DescriptionViewModel

            viewHolder.bind(description)
        }

        override fun isSuitable(viewModel: AuthorInfoViewModel): Boolean {
            return viewModel is DescriptionViewModel
        }
    },

    SOCIAL_LINK(R.layout.item_author_social_link) {
        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
            val view = parent.inflate(viewType)

            return SocialLinkViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolder,
            viewModel: AuthorInfoViewModel, vararg listeners: Any?
        ) {
            val viewHolder = holder as SocialLinkViewHolder
            val item = viewModel as SocialLinkViewModel
            // The listeners are untyped, so find takes the first argument implementing the
            // interface and as? gives null when none was passed, leaving the holder with a null
            // listener instead of failing.
            val clickListener = listeners.find { it is OnSocialLinkClickListener } as? OnSocialLinkClickListener

            viewHolder.bind(item, clickListener)
        }

        override fun isSuitable(viewModel: AuthorInfoViewModel): Boolean {
            return viewModel is SocialLinkViewModel
        }
    },

    TITLE_SECTION(R.layout.item_author_title_section) {
        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
            val view = parent.inflate(viewType)

            return TitleSectionViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolder,
            viewModel: AuthorInfoViewModel, vararg listeners: Any?
        ) {
            val viewHolder = holder as TitleSectionViewHolder
            val title = viewModel as TitleSectionViewModel

            viewHolder.bind(title)
        }

        override fun isSuitable(viewModel: AuthorInfoViewModel): Boolean {
            return viewModel is TitleSectionViewModel
        }
    },

    FEED_POST(R.layout.item_feed_post) {
        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
            val view = parent.inflate(viewType)

            return PostViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolder,
            viewModel: AuthorInfoViewModel, vararg listeners: Any?
        ) {
            val viewHolder = holder as PostViewHolder
            val post = viewModel as FeedPostViewModel
            // The same lookup fills three roles; one object implementing several of these
            // interfaces fills several slots, and argument order only matters when two arguments
            // implement the same interface, where the earlier one wins.
            val authorProvider = listeners.find { it is AuthorProvider } as? AuthorProvider
            val clickListener = listeners.find { it is OnFeedClickListener } as? OnFeedClickListener
            val likeClickListener = listeners.find { it is OnLikeFeedClickListener } as? OnLikeFeedClickListener

            viewHolder.bind(post, authorProvider, clickListener, likeClickListener)
        }

        override fun isSuitable(viewModel: AuthorInfoViewModel): Boolean {
            return viewModel is FeedPostViewModel
        }
    },

    FEED_TRAINING(R.layout.item_feed_training) {
        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
            val view = parent.inflate(viewType)

            return TrainingViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolder,
            viewModel: AuthorInfoViewModel, vararg listeners: Any?
        ) {
            val viewHolder = holder as TrainingViewHolder
            // Training rows get the same three optional listeners as posts, found the same way.
            val training = viewModel as FeedTrainingViewModel
            val authorProvider = listeners.find { it is AuthorProvider } as? AuthorProvider
            val clickListener = listeners.find { it is OnFeedClickListener } as? OnFeedClickListener
            val likeClickListener = listeners.find { it is OnLikeFeedClickListener } as? OnLikeFeedClickListener

            viewHolder.bind(training, authorProvider, clickListener, likeClickListener)
        }

        override fun isSuitable(viewModel: AuthorInfoViewModel): Boolean {
            return viewModel is FeedTrainingViewModel
        }
    },

    FEED_RELEASE_NOTES(R.layout.item_feed_release_notes) {
        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
            val view = parent.inflate(viewType)

            return ReleaseNotesViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolder,
            viewModel: AuthorInfoViewModel, vararg listeners: Any?
        ) {
            val viewHolder = holder as ReleaseNotesViewHolder
            val releaseNotes = viewModel as FeedReleaseNotesViewModel
            val authorProvider = listeners.find { it is AuthorProvider } as? AuthorProvider
            val clickListener = listeners.find { it is OnFeedClickListener } as? OnFeedClickListener
            val likeClickListener = listeners.find { it is OnLikeFeedClickListener } as? OnLikeFeedClickListener
            // Unlike the feed listeners, the release-notes click handler comes from the view model
            // itself, so it is bound even when no matching vararg listener is passed.
            val releaseNotesClickListener = releaseNotes.listener

            viewHolder.bind(releaseNotes, authorProvider, clickListener, likeClickListener, releaseNotesClickListener)
        }

        override fun isSuitable(viewModel: AuthorInfoViewModel): Boolean {
            return viewModel is FeedReleaseNotesViewModel
        }
    },

    PRODUCTS(R.layout.item_author_products) {
        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
            val view = parent.inflate(viewType)

            return ProductsViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolder,
            viewModel: AuthorInfoViewModel, vararg listeners: Any?
        ) {
            val viewHolder = holder as ProductsViewHolder
            // Products rows ignore the listeners entirely; the holder receives only the section
            // model.
            val productsSection = viewModel as ProductsViewModel

            viewHolder.bind(productsSection)
        }

        override fun isSuitable(viewModel: AuthorInfoViewModel): Boolean {
            return viewModel is ProductsViewModel
        }
    };

    companion object {
        /**
         * Scans values() in declaration order and returns the first constant whose isSuitable
         * accepts the model; a subtype that no constant accepts throws IllegalArgumentException
         * instead of returning a default.
         */
        fun get(viewModel: AuthorInfoViewModel): AuthorInfoCellType {
            return values().find { it.isSuitable(viewModel) }
                ?: throw IllegalArgumentException("Undefined viewModel")
        }

        /**
         * Reverse lookup by layout id, e.g. R.layout.item_feed_post resolves to FEED_POST; any id
         * not used by a constant throws IllegalArgumentException.
         */
        fun get(viewType: Int): AuthorInfoCellType {
            return values().find { it.viewType == viewType }
                ?: throw IllegalArgumentException("Undefined viewType")
        }
    }
}
