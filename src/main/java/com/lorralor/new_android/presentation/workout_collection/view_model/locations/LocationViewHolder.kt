/*
 * Binds one Location into a tile view. The title goes into tvTitle, the cover drawable is loaded
 * through Glide, and a click reports the location's id to the optional listener.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.locations

import android.view.View
import androidx.annotation.LayoutRes
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.workout_collection.view_model.OnLocationClickListener
import com.lorralor.new_android.utils.loadWithGlide
import kotlinx.android.synthetic.main.item_wc_location.view.*

class LocationViewHolder constructor(itemView: View) : BaseViewHolder(itemView) {

    init {
        // Makes the tile clip its content to its outline.
        itemView.clipToOutline = true
    }

    fun bind(location: Location, listener: OnLocationClickListener?) {
        itemView.apply {
            tvTitle.text = location.title
            ivCover.loadWithGlide(location.coverId)
            setOnClickListener {
                // With a null listener the click handler is still set, but it does nothing.
                listener?.onLocationClick(location.id)
            }
        }
    }

    companion object {
        @JvmField
        @LayoutRes
        val LAYOUT = R.layout.item_wc_location
    }
}
