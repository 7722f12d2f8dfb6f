/*
 * Shows one AuthorProductRealm as a clickable card with a cover image and name; a click hands the
 * bound product to the listener, and a null listener makes clicks do nothing.
 */
package com.lorralor.new_android.presentation.author_details.info.view_holder

import android.view.View
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.author.AuthorProductRealm
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.loadWithGlide
import kotlinx.android.synthetic.main.item_author_product.view.*

class ProductViewHolder(v: View) : BaseViewHolder(v) {

    init {
        // Clipping both the card and the cover to their outlines lets each outline shape trim the
        // drawn content.
        itemView.clipToOutline = true
        itemView.ivCover.clipToOutline = true
    }

    fun bind(product: AuthorProductRealm, listener: OnProductClickListener?) = with(itemView) {
        // Requests an image for a 200 by 200 dp area in pixels; if getForSize gives null, a null
        // url is loaded.
        ivCover.loadWithGlide(product.image.getForSize(200.dpToPxInt(), 200.dpToPxInt())?.url)
        tvProduct.text = product.name?.get()
        setOnClickListener {
            listener?.onProductClick(product)
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_author_product
    }
}
