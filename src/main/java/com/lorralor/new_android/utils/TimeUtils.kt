package com.lorralor.new_android.utils

import android.content.Context
import com.lorralor.new_android.R
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * First millisecond of the calendar day of this date, in the default time zone.
 */
fun Calendar.startDayMillis(): Long = (clone() as Calendar).apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/**
 * Last millisecond of the calendar day of this date, so an inclusive range ends with the day.
 */
fun Calendar.finishDayMillis(): Long = (clone() as Calendar).apply {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}.timeInMillis

fun todayStartMillis(): Long = Calendar.getInstance().startDayMillis()

fun todayEndMillis(): Long = Calendar.getInstance().finishDayMillis()

/**
 * The day is added before the time is cleared, and Calendar handles rolling over the month and
 * year, e.g. 31 Dec moves to 1 Jan.
 */
fun tomorrowStartMillis(): Long = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.startDayMillis()

fun millisToSeconds(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(millis)

/**
 * Whole minutes and the seconds left over, e.g. 330 seconds read "5 min 30 sec"; a round number
 * of minutes leaves out the seconds.
 */
fun Long.getMinutesSecondsTime(context: Context, timeUnit: TimeUnit = TimeUnit.SECONDS): String {
    // The input is converted first so callers can pass milliseconds. TimeUnit cuts rather than
    // rounds, so 1999 ms count as 1 second.
    val seconds = timeUnit.toSeconds(this)
    val minutes = seconds / 60
    return when {
        // This case is checked before the minutes-only one, which would otherwise drop the
        // seconds.
        minutes > 0 && seconds % 60 > 0 ->
            context.getString(R.string.time_format_minutes_seconds, minutes, seconds % 60)
        minutes > 0 -> context.getString(R.string.time_format_minutes, minutes)
        else -> context.getString(R.string.time_format_seconds, seconds)
    }
}

fun getMinutesSecondsTime(seconds: Long, context: Context): String =
    seconds.getMinutesSecondsTime(context)

/**
 * Hours, minutes and seconds, leaving out the parts that are zero, e.g. 3900 seconds read
 * "1 h 5 min". Each part ends with a space, which callers trim.
 */
fun getDurationText(seconds: Long, context: Context): String {
    // A part is left out when it is zero, so 0 seconds in all give an empty text.
    val hours = seconds / 3600
    val minutes = seconds % 3600 / 60
    val restSeconds = seconds % 60
    return (if (hours > 0) context.getString(R.string.duration_format_hours, hours) + " " else "") +
            (if (minutes > 0) context.getString(R.string.duration_format_minutes, minutes) + " " else "") +
            (if (restSeconds > 0) context.getString(R.string.duration_format_seconds, restSeconds) + " " else "")
}

/**
 * The extension and the top-level function would both compile to getDurationText(long, Context),
 * so one of them gets another JVM name.
 */
@JvmName("getDurationTextOf")
fun Long.getDurationText(context: Context): String = getDurationText(this, context)

/**
 * A clock-style text of a time in milliseconds: "05:07" below an hour, "1:05:07" from an hour on.
 * Milliseconds are cut, so 1999 ms shows as "00:01".
 */
fun Long.getTimerText(): String {
    val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(this)
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    // Hours get no padding, so 1 hour reads "1:00:00" and 10 hours read "10:00:00".
    return if (hours > 0) {
        // Locale.US keeps Western digits whatever language the device uses.
        String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}

/**
 * This function and the extension getTimerText would have the same JVM signature.
 */
@JvmName("getTimerTextOf")
fun getTimerText(milliseconds: Long): String = milliseconds.getTimerText()

/**
 * A time in seconds as "HH:MM:SS", e.g. 3661 gives "01:01:01"; hours are not wrapped at a day.
 */
fun Long.getFormatDuration(): String =
    String.format(Locale.US, "%02d:%02d:%02d", this / 3600, this % 3600 / 60, this % 60)

/**
 * A time in seconds as whole minutes, rounded up so that a short workout never shows "0 min":
 * 36 seconds give "1 min".
 */
fun Long.getMinutesTime(context: Context): String =
    context.getString(R.string.time_format_minutes, (this + 59) / 60)
