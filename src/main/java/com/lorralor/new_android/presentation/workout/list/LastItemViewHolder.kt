/*
 * Holder for the blank row at the end of the list; its LAYOUT id is the matching view type.
 */
package com.lorralor.new_android.presentation.workout.list

import android.view.View
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R

class LastItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    companion object {
        const val LAYOUT = R.layout.item_empty_view
    }
}
