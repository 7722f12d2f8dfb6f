/*
 * Binds one author row in the item_author layout, adding a nickname and a hashtag line on top of
 * the shared base binding.
 */
package com.lorralor.new_android.presentation.authors

import android.view.View
import androidx.annotation.LayoutRes
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.AuthorTagProvider
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.utils.visibleIf
import kotlinx.android.synthetic.main.item_author.view.*

class AuthorViewHolder(itemView: View) : BaseAuthorViewHolder(itemView) {

    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.item_author
    }

    override fun bind(
            author: AuthorRealm,
            followed: Boolean,
            provider: AuthorTagProvider?,
            listener: AuthorSelectionListener?
    ) {
        // The base binding runs first; the lines below only fill views specific to this layout.
        super.bind(author, followed, provider, listener)
        itemView.tvNikname.text = author.nickname
        // Each tag id becomes "#name" and the results are joined by spaces, e.g. ids a,b named
        // yoga,run give "#yoga #run"; a missing provider or tag leaves a bare "#".
        itemView.tvTags.text = author.tags.joinToString(separator = " ") {
            "#${provider?.getAuthorTagById(it)?.name?.get() ?: ""}"
        }
        itemView.tvTags.visibleIf(!author.isNoActive)
    }

}
