/*
 * Binds one row of up to two category tiles, each showing a cover image and a title and reacting
 * to taps. bind always fills the first tile, and fills the second only when it exists, hiding it
 * otherwise. setupInfo does the work for each tile and picks the female or male cover by comparing
 * gender with the name of Gender.FEMALE.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.categories

import android.view.View
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.model.db.TrainingCategoryRealm
import com.lorralor.new_android.presentation.workout_collection.view_model.CategoriesClickListener
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.visibleIf
import kotlinx.android.synthetic.main.item_wc_category.view.*

class CategoryViewHolder(itemView: View) : BaseViewHolder(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_wc_category
    }

    init {
        // Clipping to the outline makes the tile's content follow the container's outline shape.
        itemView.firstCategory.clipToOutline = true
        itemView.secondCategory.clipToOutline = true
    }

    fun bind(pair: Pair<TrainingCategoryRealm, TrainingCategoryRealm?>, gender: String, categoriesClickListener: CategoriesClickListener?) {
        with(itemView) {
            setupInfo(firstCategory, pair.first, gender, categoriesClickListener)
            // Visibility is set on every bind because a recycled row may have shown a second tile
            // before.
            secondCategory.visibleIf(pair.second != null)
            pair.second?.let {
                setupInfo(secondCategory, it, gender, categoriesClickListener)
            }
        }
    }

    private fun setupInfo(container: View, category: TrainingCategoryRealm, gender: String, listener: CategoriesClickListener?) {
        // Any gender string other than the FEMALE name selects the male cover. The image is
        // requested at 120 by 120 dp converted to pixels, and if getForSize returns null, a null
        // url is passed on.
        container.ivCover.loadWithGlide((if (gender == Gender.FEMALE.name) category.coverFemale else category.coverMale).getForSize(120.dpToPxInt(), 120.dpToPxInt())?.url);
        // A missing name is shown as empty text, which also clears any title left from a recycled
        // row.
        container.tvTitle.text = category.name?.get() ?: ""
        // The listener may be null, in which case a tap does nothing.
        container.setOnClickListener {
            listener?.onCategoryClick(category.id)
        }
    }

}
