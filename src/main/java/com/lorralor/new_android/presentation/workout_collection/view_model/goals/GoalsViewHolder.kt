/*
 * Shows a collection row that holds a nested list of goals. Each bind pushes the view model's
 * goals and listener into one adapter that lasts as long as the holder.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.goals

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.workout_collection.view_model.BaseCollectionViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionViewModel

class GoalsViewHolder(itemView: View) : BaseCollectionViewHolder(itemView) {

    private val adapter: GoalsAdapter = GoalsAdapter()

    init {
        // The adapter is attached only once, so later binds just refresh its data.
        itemView.findViewById<RecyclerView>(R.id.rvGoals).adapter = adapter
    }

    override fun bind(viewModel: WorkoutCollectionViewModel, needScrollToStart: Boolean) {
        super.bind(viewModel, needScrollToStart)
        // Only Goals view models may be bound here; the cast throws for any other kind.
        val collectionViewModel = viewModel as WorkoutCollectionViewModel.Goals
        adapter.update(collectionViewModel.goals, collectionViewModel.listener)
    }

    companion object {
        const val LAYOUT: Int = R.layout.item_wc_goals
    }

}
