package com.lorralor.new_android.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewConfiguration

/**
 * Conversions use the display metrics of the device, so they work without a context.
 */
private val displayMetrics
    get() = Resources.getSystem().displayMetrics

/**
 * For example, 16 at density 2.0 gives 32.0.
 */
fun dpToPx(dp: Number): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics)

fun Int.dpToPx(): Float = dpToPx(this)

/**
 * Rounded to the nearest pixel, e.g. 16dp at density 2.0 gives 32.
 */
fun dpToPxInt(dp: Number): Int = Math.round(dpToPx(dp))

@JvmName("dpToPxIntOf")
fun Int.dpToPxInt(): Int = dpToPxInt(this)

/**
 * The property form of the same conversion. Both 360.dpToPxInt and 360.dpToPxInt() work.
 */
val Int.dpToPxInt: Int
    get() = dpToPxInt(this)

fun spToPx(sp: Number): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), displayMetrics)

fun spToPxInt(sp: Number): Int = Math.round(spToPx(sp))

@JvmName("spToPxIntOf")
fun Int.spToPxInt(): Int = spToPxInt(this)

/**
 * The width in pixels for the current orientation.
 */
fun screenWidth(): Int = displayMetrics.widthPixels

/**
 * The system's status bar height in pixels, or 0 where the system defines none.
 */
fun statusBarHeight(): Int {
    val resources = Resources.getSystem()
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 when the resource does not exist.
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/**
 * True when the device shows an on-screen navigation bar; where the system does not say, a device
 * without a hardware menu key is taken to have one.
 */
fun isExistNavigationBar(context: Context): Boolean {
    val resources = context.resources
    val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
    // A positive id means the system defines the setting, and its value decides.
    return if (id > 0) {
        resources.getBoolean(id)
    } else {
        !ViewConfiguration.get(context).hasPermanentMenuKey()
    }
}
