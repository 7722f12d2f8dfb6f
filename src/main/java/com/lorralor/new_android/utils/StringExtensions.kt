package com.lorralor.new_android.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.regex.Pattern

fun String.getNumber(): String {
    // Finds the first run of digits anywhere in the string, e.g. "abc12de345" gives "12".
    val matcher = Pattern.compile("\\d+").matcher(this)
    // No digits, including an empty string, returns "" rather than null.
    return if (matcher.find())
        matcher.group()
    else
        ""
}

/**
 * A short count for tight places: 950 stays "950", 1250 becomes "1.2K", 3400000 becomes "3.4M".
 */
fun Number.toShortNumberString(): String {
    val value = toLong()
    val format = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US)).apply {
        roundingMode = java.math.RoundingMode.DOWN
    }
    return when {
        Math.abs(value) >= 1_000_000_000 -> format.format(value / 1_000_000_000.0) + "B"
        Math.abs(value) >= 1_000_000 -> format.format(value / 1_000_000.0) + "M"
        Math.abs(value) >= 1_000 -> format.format(value / 1_000.0) + "K"
        else -> value.toString()
    }
}

/**
 * The amount as a price in the default locale's layout, with the currency's decimals and the store's
 * currency symbol (the currency code's own symbol when the store gave none), e.g. "$2.50".
 */
fun Double.formatAmount(currencyCode: String, currencySymbol: String): String {
    val format = NumberFormat.getCurrencyInstance()
    try {
        format.currency = Currency.getInstance(currencyCode)
    } catch (e: IllegalArgumentException) {
        // An unknown or empty code keeps the locale's currency decimals.
    }
    if (currencySymbol.isNotBlank() && format is DecimalFormat) {
        format.decimalFormatSymbols = format.decimalFormatSymbols.apply {
            this.currencySymbol = currencySymbol
        }
    }
    return format.format(this)
}

/**
 * The currency symbol of a store price text: what is left without digits, separators and
 * spaces, e.g. "$" from "$9.99", "€" from "9,99 €", "RUB" from "RUB 599.00".
 */
fun String.parseCurrencySymbolFromGooglePlayPrice(): String =
    replace(Regex("[\\d.,'\\s\u00A0\u202F]"), "")
