/*
 * Shows one training category as a card. bind picks the cover for the given gender, loads it at
 * 120 dp square, sets the localized title and routes taps to the listener with the category id.
 */
package com.lorralor.new_android.presentation.training_categories

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.model.db.TrainingCategoryRealm
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.loadWithGlide

class CategoryViewHolder(itemView: View) : BaseViewHolder(itemView) {

    init {
        // Makes the item's background outline also clip its child views, including the cover
        // image.
        itemView.clipToOutline = true
    }

    fun bind(category: TrainingCategoryRealm, gender: String, listener: OnCategoryClickListener) {
        itemView.apply {
            // Any gender string other than the FEMALE enum name, including an unexpected value,
            // selects the male cover.
            val image = if (gender == Gender.FEMALE.name) category.coverFemale else category.coverMale

            findViewById<ImageView>(R.id.ivCover).loadWithGlide(
                image.getForSize(120.dpToPxInt(), 120.dpToPxInt())?.url
            )

            // A null name shows as an empty title instead of failing.
            findViewById<TextView>(R.id.tvTitle).text = category.name?.get() ?: ""

            setOnClickListener {
                listener.onCategoryClick(category.id)
            }
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_category
    }
}
