/*
 * Decides whether a new time, distance, reps or weight value beats an exercise's stored records,
 * and formats a record as display text. Each check compares against the largest stored value of
 * that measure and needs a strict increase. An empty list always counts as a new record.
 */
package com.lorralor.new_android.utils

import android.content.Context

import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.RecordRealm

/**
 * Example: with stored times of 90 and 120 seconds, 120 is not a record and 121 is. maxByOrNull is
 * null only for an empty list, so the fallback then returns true.
 */
fun List<RecordRealm>.isSetTimeRecord(timeSeconds: Long): Boolean {
    val record = maxByOrNull { it.timeInSeconds }
    return record?.let { timeSeconds > it.timeInSeconds } ?: this.isEmpty()
}

fun List<RecordRealm>.isSetDistanceRecord(distanceKm: Float): Boolean {
    val record = maxByOrNull { it.distanceInKm }
    return record?.let { distanceKm > it.distanceInKm } ?: this.isEmpty()
}

fun List<RecordRealm>.isSetRepsRecord(repsCount: Float): Boolean {
    val record = maxByOrNull { it.repsCount }
    return record?.let { repsCount > it.repsCount } ?: this.isEmpty()
}

/**
 * A weight record also needs isWithWeight to be true. On an empty list, however, the result is
 * true whatever isWithWeight is.
 */
fun List<RecordRealm>.isSetWeightRecord(isWithWeight: Boolean?, weight: Float): Boolean {
    val record = maxByOrNull { it.weight }
    return record?.let { isWithWeight == true && weight > it.weight } ?: this.isEmpty()
}

/**
 * The same checks with the records passed as the first argument.
 */
@JvmName("isSetTimeRecordOf")
fun isSetTimeRecord(records: List<RecordRealm>, timeSeconds: Long): Boolean =
    records.isSetTimeRecord(timeSeconds)

@JvmName("isSetDistanceRecordOf")
fun isSetDistanceRecord(records: List<RecordRealm>, distanceKm: Float): Boolean =
    records.isSetDistanceRecord(distanceKm)

@JvmName("isSetRepsRecordOf")
fun isSetRepsRecord(records: List<RecordRealm>, repsCount: Float): Boolean =
    records.isSetRepsRecord(repsCount)

@JvmName("isSetWeightRecordOf")
fun isSetWeightRecord(records: List<RecordRealm>, isWithWeight: Boolean?, weight: Float): Boolean =
    records.isSetWeightRecord(isWithWeight, weight)

/**
 * Weight alone does not make an entry valid.
 */
fun RecordRealm.isValidEntry(): Boolean {
    return repsCount > 0 || timeInSeconds > 0 || distanceInKm > 0
}

fun RecordRealm.getRecordText(
    context: Context,
    exerciseRealm: ExerciseRealm?,
    preffics: String = ""
): String {
    // The weight suffix is added only when there is a main value. A weight-only record therefore
    // yields just the prefix, the exercise name and the dash.
    var recordValue = getRecordValue(context)
    if (recordValue.isNotEmpty() && isWeightRecord) {
        recordValue += " ${context.getString(R.string.label_with_weight).toLowerCase()} " +
                "${weight.toNormalText()} ${context.getString(R.string.label_kg)}"
    }
    return "$preffics${exerciseRealm?.name?.get()} – $recordValue"
}

private fun RecordRealm.getRecordValue(context: Context): String {

    // Only one measure is shown, picked in the order time, distance, reps. For example, time 0,
    // distance 2.5 and reps 10 shows the distance. Reps are truncated to Int for the plural
    // lookup.
    return when {
        timeInSeconds > 0 -> getDurationText(timeInSeconds, context).trim()

        distanceInKm > 0f -> "${distanceInKm.toNormalText()} ${context.getString(R.string.label_km)}"

        repsCount > 0 -> context.getPluralFormatString(R.plurals.reps, repsCount.toInt())

        else -> ""
    }
}
