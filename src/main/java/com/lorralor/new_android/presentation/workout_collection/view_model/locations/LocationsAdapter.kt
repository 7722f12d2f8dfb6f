/*
 * Shows a list of Location tiles in a RecyclerView and passes the current click listener to each
 * holder when it binds. update swaps the list and the listener together.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.locations

import android.view.ViewGroup
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.presentation.workout_collection.view_model.OnLocationClickListener
import com.lorralor.new_android.utils.inflate

class LocationsAdapter constructor(
    private var items: List<Location> = emptyList(),
    private var listener: OnLocationClickListener? = null
) : BaseRecyclerViewAdapter<LocationViewHolder>() {

    /**
     * Every row returns the same layout id as its view type, so onCreateViewHolder can inflate
     * viewType directly.
     */
    override fun getItemViewType(position: Int): Int {
        return LocationViewHolder.LAYOUT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        return LocationViewHolder(parent.inflate(viewType))
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun update(items: List<Location>, listener: OnLocationClickListener?) {
        this@LocationsAdapter.items = items
        this@LocationsAdapter.listener = listener
        // All rows are redrawn, because no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }
}
