package com.lorralor.new_android.utils

import android.text.TextPaint
import android.text.style.UnderlineSpan

/**
 * An underline in its own colour, leaving the text's colour as it is.
 */
class CustomUnderlineSpan(private val underlineColor: Int) : UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super so this colour is not overwritten by anything super sets on the paint.
        ds.underlineColor = underlineColor
    }
}
