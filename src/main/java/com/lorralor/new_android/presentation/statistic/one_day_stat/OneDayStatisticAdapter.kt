/*
 * Lists one day's statistics: a summary row first, then one row per completed workout from a live
 * Realm result. Each workout row sits one position past its result index, so the item count adds
 * one and workout rows read the item at position minus one. The summary row gets the whole result
 * set. Each workout row also gets the program lookup, the tap listener and the gender value.
 */
package com.lorralor.new_android.presentation.statistic.one_day_stat

import android.view.ViewGroup
import com.blakit.common.ui.BaseViewHolder
import com.blakit.common.ui.adapter.BaseRealmRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.AddedProgramProvider
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import io.realm.RealmResults
import java.util.Calendar

class OneDayStatisticAdapter(
    completedWorkouts: RealmResults<CompletedWorkoutRealm>,
    private val date: Calendar,
    private val addedProgramProvider: AddedProgramProvider,
    private val completedWorkoutListener: CompletedWorkoutListener,
    private val gender: String
) : BaseRealmRecyclerViewAdapter<CompletedWorkoutRealm, BaseViewHolder>(
    completedWorkouts
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == R.layout.item_day_statistic_summary) {
            OneDaySummaryViewHolder(buildView(parent, viewType))
        } else {
            StatCompletedWorkoutViewHolder(
                buildView(
                    parent,
                    viewType
                )
            )
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (getItemViewType(position) == R.layout.item_day_statistic_summary) {
            bindSummary(holder as OneDaySummaryViewHolder)
        } else {
            // Position 1 maps to the first workout, so with three workouts, positions 1 to 3 read
            // items 0 to 2.
            bindWorkout(holder as StatCompletedWorkoutViewHolder, position - 1)
        }
    }

    private fun bindSummary(holder: OneDaySummaryViewHolder) {
        holder.bind(date, data)
    }

    private fun bindWorkout(holder: StatCompletedWorkoutViewHolder, position: Int) {
        // A null item leaves the holder unbound.
        getItem(position)?.let { completedWorkout ->
            holder.bind(
                completedWorkout,
                addedProgramProvider,
                completedWorkoutListener,
                gender
            )
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is also the layout id that onCreateViewHolder passes to buildView.
        return if (position == 0) R.layout.item_day_statistic_summary
        else R.layout.list_item_stat_completed_workout
    }
}
