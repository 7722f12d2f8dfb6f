package com.lorralor.new_android.presentation.statistic

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.presentation.statistic.dates.DateSelectionListener
import com.lorralor.new_android.presentation.statistic.dates.DateViewModel
import com.lorralor.new_android.presentation.statistic.dates.StatisticDatesAdapter
import com.lorralor.new_android.repos.getAllCompletedWorkouts
import com.lorralor.new_android.utils.firstDayCurrentWeek
import com.lorralor.new_android.utils.isToday
import com.lorralor.new_android.utils.lastDayCurrentWeek
import com.lorralor.new_android.utils.startDayMillis
import io.realm.RealmChangeListener
import io.realm.RealmResults
import java.util.Calendar

/**
 * Builds the days of the statistics tab, from the week of the first completed workout to the end
 * of the current week, and keeps the selected day in step between the date strip and the pages.
 */
@InjectViewState
class StatisticPresenter : BasePresenter<StatisticView>(), DateSelectionListener {

    /**
     * Live results, so a workout completed while the tab exists marks its day.
     */
    private val completedWorkouts: RealmResults<CompletedWorkoutRealm> = realm.getAllCompletedWorkouts()

    /**
     * Kept in a field so onDestroy can remove the same listener instance it added.
     */
    private val completedWorkoutsChangeListener =
        RealmChangeListener<RealmResults<CompletedWorkoutRealm>> { updateDatesWithWorkouts() }

    /**
     * The strip and the pages share this list, so a page index is an index into it; its days never
     * change, only their hasWorkouts flags.
     */
    private val dates: MutableList<DateViewModel> = buildDates()

    /**
     * The adapter gets this same list object, so an entry replaced in dates is the one the adapter
     * binds on its next redraw.
     */
    private val datesAdapter = StatisticDatesAdapter(dates, this)

    /**
     * Null until the first selection; onDatesLaidOut then falls back to today.
     */
    private var selectedDate: DateViewModel? = null

    init {
        viewState.setupDatesAdapter(datesAdapter)
        viewState.setupPages(dates)
        completedWorkouts.addChangeListener(completedWorkoutsChangeListener)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so no change can reach the adapter after the presenter is
        // gone.
        completedWorkouts.removeChangeListener(completedWorkoutsChangeListener)
        super.onDestroy()
    }

    /**
     * The first selection, once the strip can scroll: the day selected before, else today.
     */
    fun onDatesLaidOut() {
        selectDate(selectedDate ?: today(), true)
    }

    fun onTodayClick() {
        selectDate(today(), false)
    }

    override fun onDateSelected(dateViewModel: DateViewModel) {
        // The pager reports the page that a selection has just shown; that day is selected already.
        if (dateViewModel == selectedDate) return
        selectDate(dateViewModel, false)
    }

    private fun selectDate(dateViewModel: DateViewModel, firstScroll: Boolean) {
        selectedDate = dateViewModel
        // The adapter returns the day's index in dates; it is sent with the day so the view can
        // scroll the strip and the pager to the same place.
        val position = datesAdapter.selectDate(dateViewModel)
        viewState.setupSelectedDate(dateViewModel, position, firstScroll)
    }

    /**
     * Past the end of the strip's last week (the tab left open overnight) the last day stands in.
     */
    private fun today(): DateViewModel = dates.firstOrNull { it.date.isToday() } ?: dates.last()

    /**
     * The days counted are those the day pages show: workouts with an empty type.
     */
    private fun workoutDays(): Set<Long> =
        completedWorkouts.filter { it._type.isEmpty() }
            .mapNotNull { it.completionTimeMillis }
            .map { millis -> Calendar.getInstance().apply { timeInMillis = millis }.startDayMillis() }
            .toSet()

    private fun buildDates(): MutableList<DateViewModel> {
        val workoutDays = workoutDays()
        // Moved in place below, so it ends on the strip's first day, still the first day of a
        // week.
        val start = firstDayCurrentWeek()
        // No workouts leaves the strip at the current week alone. Example: the week starts on the
        // 10th and the first workout was on the 1st, so start steps to the 3rd, then to the 27th
        // of the month before.
        workoutDays.minOrNull()?.let { firstWorkoutDay ->
            // Steps back a week at a time so the strip still starts on the first day of a week.
            while (start.startDayMillis() > firstWorkoutDay) start.add(Calendar.WEEK_OF_YEAR, -1)
        }
        val end = lastDayCurrentWeek().startDayMillis()
        val dates = mutableListOf<DateViewModel>()
        // A clone, so walking forward leaves start untouched.
        val day = start.clone() as Calendar
        // Days are compared by their start-of-day millis, so the time of day held by either
        // calendar does not matter.
        while (day.startDayMillis() <= end) {
            // Each entry needs its own Calendar because day keeps moving.
            val date = day.clone() as Calendar
            dates.add(DateViewModel(date, date.startDayMillis() in workoutDays))
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        return dates
    }

    /**
     * Replaces the days whose flag changed and redraws them; the selected day follows its
     * replacement so the strip keeps finding it.
     */
    private fun updateDatesWithWorkouts() {
        val workoutDays = workoutDays()
        // Only flags change here; the list keeps its size and order, so every index stays valid.
        dates.forEachIndexed { index, dateViewModel ->
            val hasWorkouts = dateViewModel.date.startDayMillis() in workoutDays
            if (dateViewModel.hasWorkouts != hasWorkouts) {
                // The old entry is replaced, not changed, so selectedDate has to be moved to the
                // new one on the next line.
                val updated = dateViewModel.copy(hasWorkouts = hasWorkouts)
                dates[index] = updated
                if (selectedDate == dateViewModel) selectedDate = updated
                datesAdapter.notifyItemChanged(index)
            }
        }
    }
}
