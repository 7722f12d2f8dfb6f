/*
 * Adds a custom font, underline, colour or click handler over a range of a SpannableString. Each
 * setter does nothing when either index is negative, as an indexOf miss gives. Otherwise the range
 * must lie inside the text, with end not before start. The spans are exclusive at both ends, so
 * text inserted at the edges is not covered.
 */
package com.lorralor.new_android.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View

import androidx.core.content.res.ResourcesCompat

/**
 * No span is set if the font resource cannot be loaded.
 */
fun SpannableString.setCustomFont(context: Context, startIndex: Int, endIndex: Int, font: Int) {
    if (startIndex >= 0 && endIndex >= 0) {
        ResourcesCompat.getFont(context, font)?.let {
            setSpan(
                FontSpan(it),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}

fun SpannableString.setUnderline(startIndex: Int, endIndex: Int) {
    if (startIndex >= 0 && endIndex >= 0) {
        setSpan(
            UnderlineSpan(),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun SpannableString.setColor(color: Int, startIndex: Int, endIndex: Int) {
    if (startIndex >= 0 && endIndex >= 0) {
        setSpan(
            ForegroundColorSpan(color),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun SpannableString.setOnClickListener(
    linkColor: Int,
    underlineClickableText: Boolean,
    startIndex: Int,
    endIndex: Int,
    onClick: () -> Unit
) {
    if (startIndex >= 0 && endIndex >= 0) {
        // Clicks reach onClick only when the TextView uses a movement method such as
        // LinkMovementMethod. updateDrawState replaces the default link colour and underline with
        // the given ones.
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = underlineClickableText
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
