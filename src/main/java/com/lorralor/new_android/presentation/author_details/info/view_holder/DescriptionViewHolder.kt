/*
 * Binds a DescriptionViewModel into an expandable text row, hiding the name, description and tags
 * each when blank. The show-full button is shown only when the description turns out ellipsized
 * after layout. Tapping the description or that button runs toggleDescription, which flips the
 * expanded state and swaps the button label between the show-full and show-less strings.
 */
package com.lorralor.new_android.presentation.author_details.info.view_holder

import android.view.View
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.author_details.info.DescriptionViewModel
import com.lorralor.new_android.utils.isEllipsized
import com.lorralor.new_android.utils.visibleIf
import kotlinx.android.synthetic.main.item_author_description.view.*

class DescriptionViewHolder(v: View) : BaseViewHolder(v) {

    // The same easing in both directions makes expanding and collapsing animate alike.
    init {
        v.tvDescription.setExpandInterpolator(FastOutSlowInInterpolator())
        v.tvDescription.setCollapseInterpolator(FastOutSlowInInterpolator())
    }

    fun bind(viewModel: DescriptionViewModel) = with(itemView) {
        tvName.text = viewModel.name
        tvName.visibleIf(viewModel.name.isNotBlank())
        tvDescription.text = viewModel.description
        tvDescription.visibleIf(viewModel.description.isNotBlank())
        tvDescription.setOnClickListener {
            toggleDescription(this)
        }
        // Ellipsis is only known after measuring, so a laid-out, settled view is checked now;
        // otherwise the check waits for the next layout pass.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested)
            btnShowFull.visibleIf(tvDescription.isEllipsized())
        else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int,
                                            right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                                            oldRight: Int, oldBottom: Int) {
                    // Removing itself first makes the listener fire once per bind, not on every
                    // later layout.
                    v.removeOnLayoutChangeListener(this)
                    btnShowFull.visibleIf(tvDescription.isEllipsized())
                }
            })
        }
        btnShowFull.setOnClickListener {
            toggleDescription(this)
        }

        tvTags.text = viewModel.tags
        tvLabelTags.visibleIf(viewModel.tags.isNotBlank())
        tvTags.visibleIf(viewModel.tags.isNotBlank())
    }

    // Acts on the current expanded state, so two calls return the row to where it started.
    fun toggleDescription(root: View) {
        if (root.tvDescription.isExpanded) {
            root.tvDescription.collapse()
            root.btnShowFull.text = root.context.getString(R.string.btn_show_full)
        } else {
            root.tvDescription.expand()
            root.btnShowFull.text = root.context.getString(R.string.btn_show_less)
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_author_description
    }
}
