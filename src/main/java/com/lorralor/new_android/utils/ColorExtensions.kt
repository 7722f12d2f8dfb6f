package com.lorralor.new_android.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

/**
 * The colour the context's theme gives the attribute; 0 when the theme does not set it.
 */
fun Context.getAttrColor(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    // resolveRefs is true, so a colour given as a resource reference leaves its id in resourceId.
    if (!theme.resolveAttribute(attr, typedValue, true)) return 0
    // A colour resource, which may be a state list, goes through ContextCompat. A literal colour
    // sits in data.
    return if (typedValue.resourceId != 0) {
        ContextCompat.getColor(this, typedValue.resourceId)
    } else {
        typedValue.data
    }
}

/**
 * Renamed because the extension compiles to the same JVM signature, getAttrColor(Context, int).
 */
@JvmName("getAttrColorOf")
fun getAttrColor(context: Context, @AttrRes attr: Int): Int = context.getAttrColor(attr)

/**
 * The colour of a colour resource; a theme attribute id is resolved through the context's theme
 * instead.
 */
fun colorCompat(context: Context, colorOrAttrRes: Int): Int =
    if (context.resources.getResourceTypeName(colorOrAttrRes) == "attr") {
        context.getAttrColor(colorOrAttrRes)
    } else {
        // Every resource type other than attr lands here. An id that is no resource at all has
        // already thrown NotFoundException in getResourceTypeName.
        ContextCompat.getColor(context, colorOrAttrRes)
    }

/**
 * The same colour with the given opacity in percent: 100 is opaque, 50 half transparent, 0 fully
 * transparent.
 */
fun Int.toSemiTransparent(opacityPercent: Int): Int =
    ColorUtils.setAlphaComponent(this, opacityPercent.coerceIn(0, 100) * 255 / 100)
