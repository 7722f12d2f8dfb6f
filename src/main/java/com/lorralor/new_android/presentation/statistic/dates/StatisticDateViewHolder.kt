/*
 * Renders one day cell: a one-letter weekday, the day of month and a workout indicator. A click
 * reports the cell's model to the listener. A selected cell or a future date hides both
 * indicators, so the indicator rules and the selection state must be read together when this
 * changes.
 */
package com.lorralor.new_android.presentation.statistic.dates

import android.view.View
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.isInFuture
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.weekDayOneChar
import kotlinx.android.synthetic.main.item_statistic_week_day.view.*
import java.util.Calendar

class StatisticDateViewHolder(itemView: View) : BaseViewHolder(itemView) {
    companion object {
        const val LAYOUT = R.layout.item_statistic_week_day
    }

    fun bind(dateViewModel: DateViewModel, selected: Boolean, listener: DateSelectionListener) {

        itemView.setOnClickListener { listener.onDateSelected(dateViewModel) }
        itemView.isSelected = selected


        // Only unselected days not in the future show an indicator, and only one of the two.
        if (isInFuture(dateViewModel.date) || selected) {
            itemView.indicatorNoWorkouts.gone()
            itemView.indicatorWorkouts.gone()

            // Here the date text follows the cell's selection state, while both indicator branches
            // below force it to selected.
            itemView.tvDate.isSelected = itemView.isSelected

        } else {
            if (dateViewModel.hasWorkouts) {
                itemView.indicatorNoWorkouts.gone()
                itemView.indicatorWorkouts.visible()

                itemView.tvDate.isSelected = true
            } else {
                itemView.indicatorWorkouts.gone()
                itemView.indicatorNoWorkouts.visible()
                itemView.tvDate.isSelected = true
            }
        }

        itemView.tvWeekDay.text = weekDayOneChar(dateViewModel.date.time)

        itemView.tvDate.text = dateViewModel.date.get(Calendar.DAY_OF_MONTH).toString()
    }


}
