/*
 * Collection row that shows training categories in a nested list, plus a button that opens all
 * categories. The inner adapter and a snap helper are attached once in init. Each bind pushes the
 * Categories view model's pairs, gender and listener into that adapter and rewires the button.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.categories

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.workout_collection.view_model.BaseCollectionViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionViewModel
import kotlinx.android.synthetic.main.item_wc_categories.view.*

class CategoriesViewHolder(itemView: View) : BaseCollectionViewHolder(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_wc_categories
    }

    private val adapter = CategoriesAdapter()

    init {
        itemView.rvCategories.adapter = adapter
        // A second snap helper attached to the same RecyclerView would throw because a fling
        // listener is already set, so this runs once in init.
        LinearSnapHelper().attachToRecyclerView(itemView.rvCategories)
    }

    override fun bind(viewModel: WorkoutCollectionViewModel, needScrollToStart: Boolean) {
        super.bind(viewModel, needScrollToStart)
        // The cast throws ClassCastException for any other view model subtype.
        with(viewModel as WorkoutCollectionViewModel.Categories) {
            with(itemView) {
                adapter.update(categories, gender, listener)
                btnAllTrainings.setOnClickListener {
                    listener.onViewAllCategoriesClick()
                }
            }
        }
    }

}
