/*
 * Keeps the chosen hour, minute and AM/PM for the workout notification and stores them as seconds
 * since midnight on the profile from getSelfProfile. On creation it splits the stored seconds into
 * clock fields and sends picker ranges and starting values to the view state. The dialog reports
 * each change back, and onConfirmClick writes the total inside a realm transaction.
 */
package com.lorralor.new_android.presentation.profile.workout_time_notification

import android.os.Bundle
import android.text.format.DateFormat
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.enums.TimeFormat
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.withString
import java.util.Calendar
import java.util.concurrent.TimeUnit

@InjectViewState
class WorkoutTimeNotificationPresenter : BasePresenter<WorkoutTimeNotificationView>() {

    /**
     * Read once when the presenter is built, and it sets both the hour range and the 12-hour
     * conversions.
     */
    private val is24TimeFormat = DateFormat.is24HourFormat(applicationContext)

    private var selectedHour = 0
    private var selectedMinute = 0
    private var selectedTimeFormat: TimeFormat = TimeFormat.AM

    init {
        setupTimePickers()
    }

    fun onHourSelected(hour: Int) {
        selectedHour = hour
    }

    fun onMinuteSelected(minute: Int) {
        selectedMinute = minute
    }

    fun onTimeFormatSelected(timeFormat: TimeFormat) {
        selectedTimeFormat = timeFormat
    }

    /**
     * Worked example on a 12-hour clock: 7:05 PM gives 25200 + 300 + 43200 = 68700. 12:30 AM gives
     * 43200 + 1800 - 43200 = 1800, and 12:30 PM gives 45000.
     */
    fun onConfirmClick() {
        var time: Long = 0L
        time += TimeUnit.HOURS.toSeconds(selectedHour.toLong())
        time += TimeUnit.MINUTES.toSeconds(selectedMinute.toLong())

        // On a 12-hour dial, 12 is the first hour of its half of the day
        if (!is24TimeFormat && selectedHour == 12) {
            time -= TimeUnit.HOURS.toSeconds(12)
        }
        // selectedTimeFormat only matters on a 12-hour clock, and this check reads it only in
        // that case.
        if (!is24TimeFormat &&
            selectedTimeFormat == TimeFormat.PM
        ) {
            time += TimeUnit.HOURS.toSeconds(12)
        }
        realm.executeTransaction {
            getSelfProfile(realm)?.notificationTimeInSeconds = time
        }

        // The logged string is not zero-padded, so 7:05 logs as 7:5.
        App.analytics.logEvent("Time Workout Notification changed", Bundle().withString("time", "$selectedHour:$selectedMinute"))
    }

    private fun setupTimePickers() {
        getSelfProfile(realm)?.notificationTimeInSeconds?.also { notificationTimeInSeconds ->
            val totalDurationInMinutes = notificationTimeInSeconds / 60L
            val seconds = notificationTimeInSeconds % 60L

            val totalDurationInHours = totalDurationInMinutes / 60L
            val minutes = totalDurationInMinutes % 60L

            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, totalDurationInHours.toInt())
                set(Calendar.MINUTE, minutes.toInt())
                set(Calendar.SECOND, seconds.toInt())
            }.also { calendar ->
                setupHourPicker(calendar)
                setupMinutePicker(calendar)
                setupTimeFormatPicker(calendar)
            }
        }
    }

    private fun setupHourPicker(calendar: Calendar) {
        val minValue = if (is24TimeFormat) 0 else 1
        val maxValue = if (is24TimeFormat) 23 else 12
        // Calendar.HOUR runs 0..11, so midnight and noon read 0 and are shown as 12.
        // onConfirmClick undoes this by subtracting 12 hours when the hour is 12.
        selectedHour = calendar.get(if (is24TimeFormat) Calendar.HOUR_OF_DAY else Calendar.HOUR)
            .let { hour -> if (!is24TimeFormat && hour == 0) 12 else hour }
        viewState.setupHourPicker(minValue, maxValue, selectedHour)
    }

    private fun setupMinutePicker(calendar: Calendar) {
        selectedMinute = calendar.get(Calendar.MINUTE)
        viewState.setupMinutePicker(0, 59, selectedMinute)
    }

    private fun setupTimeFormatPicker(calendar: Calendar) {
        if (is24TimeFormat) return

        // Compares Calendar.AM_PM, which is 0 before noon and 1 after, against TimeFormat
        // ordinals; AM is the fallback when no constant has that ordinal.
        TimeFormat
            .values()
            .firstOrNull { timeFormat -> timeFormat.ordinal == calendar.get(Calendar.AM_PM) }
            .also { timeFormat -> selectedTimeFormat = timeFormat ?: TimeFormat.AM }
        viewState.setupTimeFormatPicker(
            TimeFormat.values(),
            selectedTimeFormat
        )
    }

}
