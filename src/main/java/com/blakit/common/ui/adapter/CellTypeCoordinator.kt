package com.blakit.common.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One kind of list cell: its view type, how its holder is built and bound, and which view models
 * it shows.
 */
interface CellTypeCoordinator<VH : RecyclerView.ViewHolder, VM> {

    /**
     * Returned as the item's view type. Each coordinator in one adapter needs its own value.
     */
    val viewType: Int

    fun onCreateViewHolder(parent: ViewGroup): VH

    fun onBindViewHolder(holder: VH, viewModel: VM, vararg listeners: Any?)

    fun isSuitable(viewModel: VM): Boolean
}
