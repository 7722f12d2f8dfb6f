/*
 * Group row of an expandable recycler list: the adapter calls bind to set the title and show or
 * hide the arrow icon, and the library's expand and collapse callbacks mirror that icon vertically
 * to match the group's state.
 */
package com.lorralor.new_android.presentation.training_details.view_holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.visibleIf
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class DayViewHolder(itemView: View) : GroupViewHolder(itemView) {

  override fun expand() {
    // Flip the expand icon vertically to point up
    itemView.findViewById<ImageView>(R.id.ivExpandable).scaleY = -1f
  }

  override fun collapse() {
    // Restores the unmirrored arrow, undoing the flip applied in expand.
    itemView.findViewById<ImageView>(R.id.ivExpandable).scaleY = 1f
  }

  fun bind(title: String, visibleExpandableIcon: Boolean) {
    itemView.findViewById<TextView>(R.id.tvTitle).text = title
    itemView.findViewById<ImageView>(R.id.ivExpandable).visibleIf(visibleExpandableIcon)
  }

  companion object {
    /**
     * Exposes LAYOUT to Java callers as a plain static field.
     */
    @JvmField
    val LAYOUT = R.layout.item_author_training_details_day
  }
}
