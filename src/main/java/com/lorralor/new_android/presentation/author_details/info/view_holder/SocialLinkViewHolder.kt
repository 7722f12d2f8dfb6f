/*
 * Renders one author link row with its icon, display text, short-formatted follower count and
 * divider. A tap goes either to the social-link callback or to the website callback, depending on
 * whether the view model has a type.
 */
package com.lorralor.new_android.presentation.author_details.info.view_holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.author_details.info.OnSocialLinkClickListener
import com.lorralor.new_android.presentation.author_details.info.SocialLinkViewModel
import com.lorralor.new_android.utils.toShortNumberString
import com.lorralor.new_android.utils.visibleIf

class SocialLinkViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun bind(viewModel: SocialLinkViewModel, listener: OnSocialLinkClickListener?) {
        itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(viewModel.icon)
        // Despite its name, this flag is true when the username is null or empty, which includes a
        // null viewModel.link. For example, username "" with link null shows websiteLink.
        val link = viewModel.link?.username.isNullOrEmpty()
        val nickname = viewModel.link?.username
        val currentLink = viewModel.link?.link

        // Prefer the username, then the social link, then the website link
        itemView.findViewById<TextView>(R.id.tvNickname).text =
                if (link) currentLink ?: viewModel.websiteLink else nickname ?: currentLink ?: viewModel.websiteLink
        itemView.findViewById<TextView>(R.id.tvFollowers).text =
                viewModel.followersCount.toShortNumberString()
        // The follower count is hidden when it is zero or negative.
        itemView.findViewById<TextView>(R.id.tvFollowers).visibleIf(viewModel.followersCount > 0L)
        // The divider is hidden on the last link, so no line trails the list.
        itemView.findViewById<View>(R.id.divider).visibleIf(!viewModel.lastLink)

        itemView.setOnClickListener {
            // A non-null type marks a social link, and anything else is treated as the website
            // entry. Null links are passed on as empty strings rather than skipping the callback.
            if (viewModel.type != null) {
                listener?.onSocialLinkClick(currentLink ?: "", viewModel.type)
            } else {
                listener?.onWebsiteClick(viewModel.websiteLink ?: "")
            }
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_author_social_link
    }
}
