/*
 * Feeds a list of GoalModel items to a RecyclerView as GoalViewHolder rows, and every row shares
 * one optional click listener. update replaces the list and the listener together.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.goals

import android.view.ViewGroup

import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.presentation.workout_collection.view_model.OnGoalClickListener
import com.lorralor.new_android.utils.inflate

/**
 * Adapter for [WorkoutCollectionViewModel.Goals] items
 */
class GoalsAdapter(private var items: List<GoalModel> = listOf(), private var listener: OnGoalClickListener? = null)
    : BaseRecyclerViewAdapter<GoalViewHolder>() {

    /**
     * The view type is the layout id that getItemViewType returns, so it goes straight to inflate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalViewHolder =
            GoalViewHolder(parent.inflate(viewType))

    override fun onBindViewHolder(holder: GoalViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun getItemCount(): Int = items.size

    fun update(items: List<GoalModel>, listener: OnGoalClickListener?) {
        this.items = items
        this.listener = listener
        // Rebinds every row, since the whole list may have changed and no diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return GoalViewHolder.LAYOUT
    }

}
