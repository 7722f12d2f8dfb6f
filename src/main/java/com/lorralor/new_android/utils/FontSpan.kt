/*
 * Sets a given Typeface on the paint for both drawing and measuring, so text is measured with the
 * font it is drawn in. Bold or italic that the paint already had but the new font lacks is faked
 * on the paint.
 */
package com.lorralor.new_android.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

open class FontSpan(private val font: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds,font)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint,font)
    }

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        val oldStyle: Int
        val old = paint.typeface;
        // A paint with no typeface counts as style 0, so nothing gets faked.
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.style;
        }

        // styles the new typeface lacks are faked on the paint
        val fake = oldStyle and tf.style.inv()
        // Example: old style BOLD_ITALIC (3) with a NORMAL font gives fake = 3, so fake bold and
        // the skew are both set.
        if (fake and Typeface.BOLD != 0) {
            paint.setFakeBoldText(true)
        }

        if (fake and Typeface.ITALIC != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf)
    }
}
