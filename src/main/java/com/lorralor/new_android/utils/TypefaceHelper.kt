/*
 * Loads three font resources once each, on first read, and keeps them for reuse across the app.
 */
package com.lorralor.new_android.utils

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.lorralor.new_android.App
import com.lorralor.new_android.R

object TypefaceHelper {
    /**
     * Lazy delays loading until first read, so App.Companion.appContext must be set by then; the
     * value stays nullable because ResourcesCompat.getFont may return null.
     */
    val regular: Typeface? by lazy {
        ResourcesCompat.getFont(App.Companion.appContext, R.font.regular)
    }
    val medium: Typeface? by lazy {
        ResourcesCompat.getFont(App.Companion.appContext, R.font.medium)
    }
    val bold: Typeface? by lazy {
        ResourcesCompat.getFont(App.Companion.appContext, R.font.bold)
    }
}
