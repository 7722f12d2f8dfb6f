/*
 * Fills the summary row for one day. bind titles the row from the date, totals active seconds and
 * calories over the given completed workouts, and dims both icons when that day has no workouts.
 */
package com.lorralor.new_android.presentation.statistic.one_day_stat

import android.view.View

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.utils.getTimerText
import com.lorralor.new_android.utils.inDateFormat
import com.lorralor.new_android.utils.isToday
import kotlinx.android.synthetic.main.item_day_statistic_summary.view.*

import java.util.Calendar

class OneDaySummaryViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun bind(date: Calendar, workouts: List<CompletedWorkoutRealm>?) {
        itemView.run {
            setupDate(date)

            // A null list counts as zero; for example, elapsed times of 600 and 900 give 1500
            // seconds.
            val activeTimeSec = workouts?.sumOf { it.elapsedTime } ?: 0L
            // Calories are summed per exercise as Double and then truncated by toInt, so 12.7 and
            // 30.6 give 43.
            val caloriesCount = workouts?.sumOf { it.completedExercises.sumOf { exercise -> exercise.calories.toDouble() } }?.toInt() ?: 0

            tvActiveTime.text =
                context.getString(R.string.completed_workout_label_active_time,
                    getTimerText(activeTimeSec))
            tvCalories.text = context.getString(R.string.completed_workout_label_kcal, caloriesCount)

            // Null and empty lists both disable the icons, marking a day without workouts.
            ivTime.isEnabled = !workouts.isNullOrEmpty()
            ivCalories.isEnabled = !workouts.isNullOrEmpty()
        }
    }

    private fun View.setupDate(date: Calendar) {
        // Today gets a fixed label; any other day is shown as its formatted date.
        if (date.isToday()) {
            tvTitle.text = context.getString(R.string.statistics_label_today)
        } else {
            tvTitle.text = date.time.inDateFormat(context)
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_day_statistic_summary
    }
}
