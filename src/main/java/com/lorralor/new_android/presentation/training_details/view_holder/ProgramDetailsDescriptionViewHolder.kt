/*
 * Binds a localized program description into an expandable text view with a show-more button, and
 * tapping either one toggles expansion. On the first bind it decides once, from the laid-out text,
 * whether the button should be visible. The expand and collapse callbacks keep the button label
 * matched to the text's state.
 */
package com.lorralor.new_android.presentation.training_details.view_holder

import android.view.View

import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import at.blogc.android.views.ExpandableTextView

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.utils.isEllipsized
import com.lorralor.new_android.utils.visibleIf
import kotlinx.android.synthetic.main.list_item_program_details_description.view.*

class ProgramDetailsDescriptionViewHolder(itemView: View) :
    BaseViewHolder(itemView),
    ExpandableTextView.OnExpandListener {
    companion object {
        @JvmField
        val LAYOUT = R.layout.list_item_program_details_description
    }

    // Set once the "show more" button visibility has been resolved from the laid-out description
    private var descriptionNotBond = false

    // Both directions animate with the same interpolator, and the holder listens to its own text
    // view so that onExpand and onCollapse update the label.
    init {
        itemView.tvDescription.expandInterpolator = FastOutSlowInInterpolator()
        itemView.tvDescription.collapseInterpolator = FastOutSlowInInterpolator()
        itemView.tvDescription.addOnExpandListener(this)
    }

    fun bind(description: LocalizedTextRealm?) {
        // A null description, or a null localized value, binds as empty text.
        itemView.tvDescription.text = description?.get().orEmpty()
        itemView.btnShowMore.setOnClickListener { toggleDescription(itemView) }
        itemView.tvDescription.setOnClickListener { toggleDescription(itemView) }

        if (!descriptionNotBond) {
            // Ellipsis can only be judged after layout, so if the view is not laid out yet or has
            // a layout pending, the check waits for the next layout pass.
            if (ViewCompat.isLaidOut(itemView.tvDescription) && !itemView.tvDescription.isLayoutRequested) {
                itemView.btnShowMore.visibleIf(itemView.tvDescription.isEllipsized)
                descriptionNotBond = true
            } else {
                itemView.tvDescription.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first so the check runs once rather than on
                        // every later layout.
                        v.removeOnLayoutChangeListener(this)
                        itemView.btnShowMore.visibleIf(itemView.tvDescription.isEllipsized)
                        descriptionNotBond = true
                    }
                })
            }
        }

        // A reused holder keeps its text view's expanded state, so the label is set from that
        // state rather than assumed to be collapsed.
        if (itemView.tvDescription.isExpanded) onExpand(itemView.tvDescription)
        else onCollapse(itemView.tvDescription)
    }

    fun toggleDescription(view: View) {
        view.tvDescription.toggle()
    }


    override fun onExpand(view: ExpandableTextView) {
        itemView.btnShowMore.text = itemView.context.getString(R.string.btn_show_less)
    }

    override fun onCollapse(view: ExpandableTextView) {
        itemView.btnShowMore.text = itemView.context.getString(R.string.btn_show_more)
    }

}
