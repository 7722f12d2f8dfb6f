/*
 * Extension functions that total, take the largest of, or filter the per-round distance, duration,
 * quantity and weight values of a logged workout and turn them into display strings, plus
 * predicates that classify workouts and test for records. Totals are summed as Double. Most
 * single-value text functions wrap their result in spaces and return an empty string when the
 * chosen value is not positive, so callers can join them directly. Record checks take the round
 * with the highest value for one metric and pass that value to an overload that takes the records
 * list.
 */
package com.lorralor.new_android.utils

import android.content.Context

import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.LoggedRoundRealm
import com.lorralor.new_android.model.db.LoggedWorkoutRealm
import com.lorralor.new_android.model.db.RecordRealm

import kotlin.math.roundToInt

fun LoggedWorkoutRealm.getDistance() = rounds.sumOf { it.distance.toDouble() }

/**
 * With no rounds, maxByOrNull gives null and the result is empty; a best round whose distance is
 * zero also gives an empty string.
 */
fun LoggedWorkoutRealm.getMaxDistanceText(context: Context): String =
    rounds.maxByOrNull { it.distance }
        ?.let { if (it.distance > 0) " ${it.distance.toNormalText()} ${context.getString(R.string.label_km)} " else "" }
        ?: ""

/**
 * Rounds with zero distance are dropped, so the list can be shorter than rounds; each entry is the
 * distance, then the round's weight text, then the km label.
 */
fun LoggedWorkoutRealm.getDistanceTextByRounds(context: Context): List<String> = rounds
    .filter { it.distance > 0 }
    .map { item ->
        item.run { "${distance.toNormalText()} ${getWeightText(context)} ${context.getString(R.string.label_km)}" }
     }

fun LoggedWorkoutRealm.getDuration() = rounds.sumOf { it.duration.toDouble() }

/**
 * toLong drops the fraction of the summed duration, so a total of 90.7 is formatted as 90.
 */
fun LoggedWorkoutRealm.getDurationText(context: Context): String = getDuration().run {
    if (this > 0) getDurationText(toLong(), context) else ""
}

fun LoggedWorkoutRealm.getMaxDurationText(context: Context): String =
    rounds.maxByOrNull { it.duration }
        ?.let { if (it.duration > 0) getDurationText(it.duration, context) else "" } ?: ""

fun LoggedWorkoutRealm.getDurationTextByRounds(context: Context): List<String> {
    return rounds
        .filter { it.duration > 0 }
        .map { item -> "${getDurationText(item.duration, context).trim()} ${item.getWeightText(context)}" }
}

fun LoggedWorkoutRealm.getRepsCount() = rounds.sumOf { it.quantity.toDouble() }

fun LoggedWorkoutRealm.getRepsCountText(context: Context): String =
    getRepsCount().run {
        // The total is rounded to an Int for the plural form; 12.5 becomes 13.
        if (this > 0) " ${context.getPluralFormatString(R.plurals.reps, roundToInt())} "
        else ""
    }

fun LoggedWorkoutRealm.getMaxRepsCountText(context: Context): String =
    rounds.maxByOrNull { it.quantity }
        ?.let { if (it.quantity > 0) " ${context.getPluralFormatString(R.plurals.reps, it.quantity.roundToInt())} " else "" }
        ?: ""

/**
 * The heaviest round is chosen, and its own reps are shown beside its weight; on equal weights,
 * the first such round wins.
 */
fun LoggedWorkoutRealm.getMaxWeightWithRepsText(context: Context): String =
    rounds.maxByOrNull { it.weight }
        ?.let {
            if (it.weight > 0) " ${context.getPluralFormatString(
                R.plurals.reps,
                it.quantity.roundToInt()
            )} ${context.getString(R.string.format_with_weight, it.weight.toNormalText())} "
            else "" } ?: ""

fun LoggedWorkoutRealm.getRepsCountTextByRounds(context: Context): List<String> {
    return rounds
        .filter { it.quantity > 0 }
        .map {
            "${context.getPluralFormatString(R.plurals.reps, it.quantity.roundToInt())} ${it.getWeightText(context)}"
         }
}

fun LoggedWorkoutRealm.getWeight() = rounds.sumOf { it.weight.toDouble() }

fun LoggedRoundRealm.getWeightText(context: Context): String =
    if (weight > 0) context.getString(R.string.format_with_weight, weight.toNormalText())
    else  ""

/**
 * Weight alone does not make an entry valid; at least one round needs a positive duration,
 * quantity or distance.
 */
fun LoggedWorkoutRealm.isValidEntry(): Boolean = rounds.any {
    it.duration > 0 || it.quantity > 0 || it.distance > 0
}

fun List<LoggedWorkoutRealm>.isExistWorkoutsWithCalories(): Boolean = this.any { it.calories > 0 }

// A workout counts only when every one of its rounds has the value set
fun List<LoggedWorkoutRealm>.isExistDistanceWorkouts(): Boolean =
    this.any { workout -> workout.rounds.all { it.distance > 0 } }

/**
 * A workout with no rounds also counts here, since all is true on an empty list.
 */
fun List<LoggedWorkoutRealm>.isExistRepsWorkouts(): Boolean =
    this.any { workout -> workout.rounds.all { it.quantity > 0 } }

fun List<LoggedWorkoutRealm>.isExistTimeWorkouts(): Boolean =
    this.any { workout -> workout.rounds.all { it.duration > 0 } }

/**
 * Any reps at all make this false, so a workout with both reps and duration is a reps workout, not
 * a time workout.
 */
fun LoggedWorkoutRealm.isTimeWorkout(): Boolean = getRepsCount() <= 0 && getDuration() > 0

fun LoggedWorkoutRealm.isDistanceWorkout(): Boolean = getDistance() > 0

fun LoggedWorkoutRealm.isRepsWorkout(): Boolean = getRepsCount() > 0

/**
 * The list passed in holds records; the checks stop at the first match, in the order reps, time,
 * distance, weight.
 */
fun LoggedWorkoutRealm.isSetRecord(rounds: List<RecordRealm>, exercise: ExerciseRealm?): Boolean =
    isSetRepsRecord(rounds) || isSetTimeRecord(rounds) || isSetDistanceRecord(rounds)
            || isSetWeightRecord(rounds, exercise)

fun LoggedWorkoutRealm.isSetRepsRecord(records: List<RecordRealm>): Boolean =
    rounds.maxByOrNull { it.quantity }
        ?.let { isSetRepsRecord(records, it.quantity) } ?: false

fun LoggedWorkoutRealm.isSetTimeRecord(records: List<RecordRealm>): Boolean =
    rounds.maxByOrNull { it.duration }
        ?.let { isSetTimeRecord(records, it.duration) } ?: false

fun LoggedWorkoutRealm.isSetDistanceRecord(records: List<RecordRealm>): Boolean =
    rounds.maxByOrNull { it.distance }
        ?.let { isSetDistanceRecord(records, it.distance) } ?: false

/**
 * A null exercise passes null as the with-weight flag.
 */
fun LoggedWorkoutRealm.isSetWeightRecord(
    records: List<RecordRealm>,
    exercise: ExerciseRealm?
): Boolean = rounds.maxByOrNull { it.weight }
    ?.let { isSetWeightRecord(records, exercise?.isWithWeight, it.weight) } ?: false
