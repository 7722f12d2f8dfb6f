/*
 * Binds one author row on top of the shared base binding and adds follow and unfollow buttons that
 * report the author's id to the selection listener. The click handlers are attached again on every
 * bind, so a recycled row always reports the author it currently shows.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.authors

import android.view.View
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.AuthorTagProvider
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.authors.AuthorSelectionListener
import com.lorralor.new_android.presentation.authors.BaseAuthorViewHolder
import com.lorralor.new_android.utils.setDelayedOnClickListener
import kotlinx.android.synthetic.main.item_wc_author.view.*

class AuthorVerticalViewHolder(itemView: View) : BaseAuthorViewHolder(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_wc_author
    }

    override fun bind(
        author: AuthorRealm,
        followed: Boolean,
        provider: AuthorTagProvider?,
        listener: AuthorSelectionListener?
    ) {
        // Passes every argument to the base bind before adding the follow handlers.
        super.bind(author, followed, provider, listener)
        with(itemView) {
            // The listener is optional, so when it is null, taps on either button do nothing.
            containerFollow.setDelayedOnClickListener {
                listener?.onFollowingAuthor(author.id)
            }
            containerFollowing.setDelayedOnClickListener {
                listener?.onUnfollowingAuthor(author.id)
            }
        }
    }

}
