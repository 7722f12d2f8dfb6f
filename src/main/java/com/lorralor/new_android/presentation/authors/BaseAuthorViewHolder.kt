/*
 * Binds one author row: name, avatar, follower and training counts, and a follow/following button
 * pair, and reports card and button taps by author id to an optional AuthorSelectionListener. bind
 * fills every view and then calls setupFollowingButtons. updateSubscriptionStatus can later switch
 * just the button pair and clear its progress state without a full rebind. Inactive authors get a
 * placeholder avatar, a fixed label instead of their name, and hidden counts.
 */
package com.lorralor.new_android.presentation.authors

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.CustomButton
import com.lorralor.new_android.interfaces.AuthorTagProvider
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.loadWithGlideError
import com.lorralor.new_android.utils.setDelayedOnClickListener
import com.lorralor.new_android.utils.spToPxInt
import com.lorralor.new_android.utils.toShortNumberString
import com.lorralor.new_android.utils.visibleIf

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Locale

open class BaseAuthorViewHolder(itemView: View) : BaseViewHolder(itemView) {
    open fun bind(
        author: AuthorRealm,
        followed: Boolean,
        provider: AuthorTagProvider?,
        listener: AuthorSelectionListener?,
    ) {
        itemView.findViewById<TextView>(R.id.tvName).text = author.name
        // An inactive author shows the placeholder drawable and a fixed string instead of the
        // avatar and name, and both counts are hidden below.
        if (author.isNoActive) {
            itemView.findViewById<CircleImageView>(R.id.ivAvatar).loadWithGlide(R.drawable.ic_avatar_placeholder)
            itemView.findViewById<TextView>(R.id.tvName).text =
                itemView.context.getString(R.string.label_no_active_author)
        } else {
            // The avatar is requested for a 120dp square converted to pixels. If getForSize
            // returns null, the url is null and only the placeholder drawable is left to show.
            itemView.findViewById<CircleImageView>(R.id.ivAvatar).loadWithGlideError(
                author.avatar.getForSize(120.dpToPxInt(), 120.dpToPxInt())?.url,
                R.drawable.ic_avatar_placeholder
            )
            itemView.findViewById<TextView>(R.id.tvName).text = author.name
        }
        itemView.findViewById<TextView>(R.id.tvFollowers).text = author.followerCount.toShortNumberString()
        itemView.findViewById<TextView>(R.id.tvFollowers).visibleIf(!author.isNoActive)
        itemView.findViewById<TextView>(R.id.tvTrainingsCount).text = author.trainingsCount.toShortNumberString()
        itemView.findViewById<TextView>(R.id.tvTrainingsCount).visibleIf(!author.isNoActive)
        setupFollowingButtons(itemView, followed, listener, author)
        // The listener is nullable, so taps on the card do nothing when none is given.
        itemView.findViewById<ConstraintLayout>(R.id.card).setOnClickListener {
            listener?.onAuthorSelected(author.id)
        }
    }

    private fun setupFollowingButtons(
        view: View,
        followed: Boolean,
        listener: AuthorSelectionListener?,
        author: AuthorRealm,
    ) {
        val btnFollow = view.findViewById<CustomButton>(R.id.btnFollow)
        // Both buttons use 10 sp when the default locale language is "ru" and 12 sp otherwise,
        // converted to pixels.
        btnFollow.textSize = (if (Locale.getDefault().language == "ru") 10 else 12).spToPxInt()
        val btnFollowing = view.findViewById<CustomButton>(R.id.btnFollowing)
        btnFollowing.textSize = (if (Locale.getDefault().language == "ru") 10 else 12).spToPxInt()
        // Authors whose id is the string "null" get no follow buttons
        btnFollow.visibleIf(!followed && author.id != "null")
        btnFollowing.visibleIf(followed && author.id != "null")
        // Each click passes the author id, so the listener gets no other state from this holder.
        btnFollow.setDelayedOnClickListener({ listener?.onFollowingAuthor(author.id) })
        btnFollowing.setDelayedOnClickListener({ listener?.onUnfollowingAuthor(author.id) })
        // Only a followed, inactive author gets the grey "unfollow" style. Every other case sets
        // the success colour and "following" label, so a rebind never keeps the grey style from an
        // earlier bind.
        if (followed && author.isNoActive) {
            btnFollowing.buttonBg = itemView.context.getColor(R.color.grey)
            btnFollowing.name = itemView.context.getString(R.string.btn_unfollow)
        } else {
            btnFollowing.buttonBg = itemView.context.getColor(R.color.success)
            btnFollowing.name = itemView.context.getString(R.string.btn_following)
        }
    }

    /**
     * Updates only the button pair. It uses the same "null" id rule as setupFollowingButtons and
     * hides both buttons for such authors.
     */
    fun updateSubscriptionStatus(followed: Boolean, author: AuthorRealm) {
        if (author.id == "null") {
            itemView.findViewById<CustomButton>(R.id.btnFollow).gone()
            itemView.findViewById<CustomButton>(R.id.btnFollowing).gone()
        } else {
            // Progress is turned off on both buttons before exactly one of them is made visible,
            // according to followed.
            itemView.findViewById<CustomButton>(R.id.btnFollow).setProgress(false)
            itemView.findViewById<CustomButton>(R.id.btnFollow).visibleIf(!followed)
            itemView.findViewById<CustomButton>(R.id.btnFollowing).setProgress(false)
            itemView.findViewById<CustomButton>(R.id.btnFollowing).visibleIf(followed)
        }
    }
}
