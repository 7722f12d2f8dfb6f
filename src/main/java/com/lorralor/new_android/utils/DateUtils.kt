package com.lorralor.new_android.utils

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Weeks start on the locale's first day of the week (Monday in most of Europe, Sunday in the US).
 */
private fun dayOfWeek(weeksFromNow: Int, lastDay: Boolean): Calendar =
    Calendar.getInstance().apply {
        // First shifts by whole weeks, then moves to the locale's first weekday in that week. The
        // time of day stays the current time.
        add(Calendar.WEEK_OF_YEAR, weeksFromNow)
        set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
        // The first day plus 6 days, e.g. Monday gives Sunday.
        if (lastDay) add(Calendar.DAY_OF_YEAR, 6)
    }

fun firstDayCurrentWeek(): Calendar = dayOfWeek(0, lastDay = false)

fun lastDayCurrentWeek(): Calendar = dayOfWeek(0, lastDay = true)

fun firstDayLastWeek(): Calendar = dayOfWeek(-1, lastDay = false)

fun lastDayLastWeek(): Calendar = dayOfWeek(-1, lastDay = true)

fun Calendar.isToday(): Boolean {
    val today = Calendar.getInstance()
    // The year must match too, or the same day number in another year would count as today.
    return get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
}

/**
 * True for a day after today; any time today counts as not in the future.
 */
fun isInFuture(date: Calendar): Boolean = date.timeInMillis > todayEndMillis()

/**
 * The first letter of the weekday's name in the default locale, e.g. "M" for a Monday in English.
 */
fun weekDayOneChar(date: Date): String {
    val locale = Locale.getDefault()
    // Only the first letter of the full name is kept, so names that share it look alike, e.g. "T"
    // for both Tuesday and Thursday in English.
    return SimpleDateFormat("EEEE", locale).format(date).take(1).uppercase(locale)
}

/**
 * The date as the user's settings show dates, e.g. "Dec 12, 2024".
 */
fun Date.inDateFormat(context: Context): String = DateFormat.getMediumDateFormat(context).format(this)

/**
 * Renamed because the extension compiles to the same JVM signature.
 */
@JvmName("inDateFormatOf")
fun inDateFormat(date: Date, context: Context): String = date.inDateFormat(context)

/**
 * The time of day in the user's 12- or 24-hour setting.
 */
fun Date.inTimeFormat(context: Context): String = DateFormat.getTimeFormat(context).format(this)

/**
 * Renamed because the extension compiles to the same JVM signature.
 */
@JvmName("inTimeFormatOf")
fun inTimeFormat(date: Date, context: Context): String = date.inTimeFormat(context)

/**
 * The month's standalone name and the year, e.g. "december 2024" in lower case where the
 * language writes it so; callers capitalize.
 */
fun Date.inMonthYearFormat(): String = SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(this)
