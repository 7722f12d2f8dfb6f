package com.lorralor.new_android.utils

private const val LBS_IN_KG = 2.20462
private const val MILES_IN_KM = 0.621371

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
