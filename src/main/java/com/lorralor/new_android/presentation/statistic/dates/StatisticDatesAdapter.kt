/*
 * Feeds a fixed list of day models into day cells, each one-seventh of the screen wide, and tracks
 * one selected position. Selection changes only through selectDate. Each bind compares the
 * position with the selected one to mark the chosen cell.
 */
package com.lorralor.new_android.presentation.statistic.dates

import android.view.ViewGroup
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.utils.screenWidth

class StatisticDatesAdapter(
    private val dates: List<DateViewModel>,
    private val dateSelectionListener: DateSelectionListener
) : BaseRecyclerViewAdapter<StatisticDateViewHolder>() {

    private var selectedDateViewModel: DateViewModel? = null

    private var selectedPosition = -1

    override fun getItemViewType(position: Int): Int {

        return StatisticDateViewHolder.LAYOUT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticDateViewHolder {
        val view = buildView(parent, viewType)
        // Seven cells fill the screen width, so 1080 px gives 154 px per cell after truncation.
        view.layoutParams.width = (screenWidth() / 7f).toInt()
        view.invalidateOutline()
        return StatisticDateViewHolder(view)
    }


    override fun onBindViewHolder(holder: StatisticDateViewHolder, position: Int) {
        holder.bind(
            dates[position],
            position == selectedPosition,
            dateSelectionListener
        )
    }

    override fun getItemCount(): Int {
        return dates.size
    }


    /**
     * Finds the model by data-class equality, so both the date and the flag must match. Only the
     * new and old positions are redrawn, and selecting the current position again changes nothing.
     */
    fun selectDate(dateViewModel: DateViewModel): Int {
        val position = dates.indexOf(dateViewModel)
        val previousPosition = selectedPosition
        if (position != previousPosition) {
            selectedDateViewModel = dateViewModel
            selectedPosition = position

            notifyItemChanged(position)
            if (previousPosition != -1) {
                notifyItemChanged(previousPosition)
            }
        }
        return position
    }
}
