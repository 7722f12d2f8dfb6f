/*
 * Binds one category row: a tap reports its categoryId to the listener, the title is set, and the
 * icon is shown only when a resource id was given.
 */
package com.lorralor.new_android.presentation.exercises_list.categories

import android.view.View
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.visible
import kotlinx.android.synthetic.main.list_item_exercise_category.view.*

class CategoryViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun bind(category: CategoryViewModel, listener: CategorySelectedListener) {
        with(itemView) {
            setOnClickListener {
                listener.onCategorySelectedListener(category.categoryId)
            }
            tvTitle.text = category.title

            // -1 is the CategoryViewModel default meaning no icon, and hiding the view stops a
            // recycled row from keeping an old image.
            if (category.iconResId != -1) {
                icon.visible()
                icon.setImageResource(category.iconResId)
            } else {
                icon.gone()
            }
            // Mirrors the model's selected flag, so the rebind after updateCategorySelection
            // redraws it.
            isSelected = category.selected
        }
    }

    companion object {
        const val LAYOUT = R.layout.list_item_exercise_category
    }
}
