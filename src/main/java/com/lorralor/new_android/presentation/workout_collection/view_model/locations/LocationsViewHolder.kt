/*
 * Fills one workout collection row with a nested list of locations. The holder owns a
 * LocationsAdapter and attaches it to rvLocations once. Each bind then pushes the view model's
 * locations and listener into that adapter.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.locations

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.workout_collection.view_model.BaseCollectionViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionViewModel

class LocationsViewHolder constructor(itemView: View) : BaseCollectionViewHolder(itemView) {

    private val adapter = LocationsAdapter()

    init {
        itemView.findViewById<RecyclerView>(R.id.rvLocations).adapter = adapter
    }

    override fun bind(viewModel: WorkoutCollectionViewModel, needScrollToStart: Boolean) {
        super.bind(viewModel, needScrollToStart)
        // This smart cast throws if any other kind of view model is bound here, so only Locations
        // models may be routed to this holder.
        viewModel as WorkoutCollectionViewModel.Locations
        adapter.update(viewModel.locations, viewModel.listener)
    }

    companion object {
        @JvmField
        @LayoutRes
        val LAYOUT = R.layout.item_wc_locations
    }
}
