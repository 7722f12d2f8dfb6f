package com.lorralor.new_android.utils

import com.lorralor.new_android.enums.MeasureSystem
import java.util.Locale
import kotlin.math.roundToInt

private const val LBS_IN_KG = 2.20462
private const val MILES_IN_KM = 0.621371
private const val CM_IN_FOOT = 30.48

/**
 * Countries that measure in pounds, miles and feet: the United States, Liberia and Myanmar.
 */
private val IMPERIAL_COUNTRIES = setOf("US", "LR", "MM")

/**
 * The number without a decimal part when it is whole, e.g. 10.0 reads "10" and 2.5 reads "2.5";
 * the text parses back with toFloat.
 */
fun Float.toNormalText(): String =
    if (this == toLong().toFloat()) toLong().toString() else toString()

fun kgToLbs(kg: Float): Double = kg * LBS_IN_KG

fun Int.kgToLbs(): Double = this * LBS_IN_KG

/**
 * Pounds to one decimal place, without the decimal part when it is whole.
 */
fun kgToLbsText(kg: Float): String = (Math.round(kgToLbs(kg) * 10) / 10f).toNormalText()

fun kmToMiles(km: Float): Double = km * MILES_IN_KM

/**
 * Miles to one decimal place, without the decimal part when it is whole.
 */
fun kmToMilesText(km: Float): String = (Math.round(kmToMiles(km) * 10) / 10f).toNormalText()

fun milesToKm(miles: Float): Double = miles / MILES_IN_KM

/**
 * Rounds to the nearest pound, e.g. 70 kg is 154.32 lbs and gives 154.
 */
fun kgToLbsInt(kg: Float): Int = kgToLbs(kg).roundToInt()

fun Int.kgToLbsInt(): Int = kgToLbs().roundToInt()

fun lbsToKg(lbs: Int): Double = lbs / LBS_IN_KG

/**
 * Rounds to whole kilograms, e.g. 150 lbs are 68.04 kg and give 68.
 */
fun Int.lbsToKgInt(): Int = lbsToKg(this).roundToInt()

/**
 * Feet with two decimals, e.g. 172 cm gives "5.64", so that each centimetre has its own text.
 */
fun cmToFtText(cm: Int): String = String.format(Locale.getDefault(), "%.2f", cm / CM_IN_FOOT)

/**
 * Without this name, the extension and the top-level function would both compile to
 * cmToFtText(int).
 */
@JvmName("cmToFtTextOf")
fun Int.cmToFtText(): String = cmToFtText(this)

/**
 * The country code is compared upper-case. A locale that has no country never matches, so it
 * counts as METRIC.
 */
fun getMeasureSystem(locale: Locale): MeasureSystem =
    if (locale.country.uppercase(Locale.US) in IMPERIAL_COUNTRIES) MeasureSystem.IMPERIAL else MeasureSystem.METRIC

/**
 * This keeps the extension's JVM signature apart from the top-level getMeasureSystem(Locale).
 */
@JvmName("getMeasureSystemOf")
fun Locale.getMeasureSystem(): MeasureSystem = getMeasureSystem(this)
