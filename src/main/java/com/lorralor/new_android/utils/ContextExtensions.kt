package com.lorralor.new_android.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.PluralsRes
import com.lorralor.new_android.presentation.ImageViewer
import timber.log.Timber

/**
 * The plural form for the count, with the count put into the text.
 */
fun Context.getPluralFormatString(@PluralsRes pluralsRes: Int, count: Int): String =
    resources.getQuantityString(pluralsRes, count, count)

/**
 * Renamed because the extension compiles to the same JVM signature.
 */
@JvmName("getPluralFormatStringOf")
fun getPluralFormatString(context: Context, @PluralsRes pluralsRes: Int, count: Int): String =
    context.getPluralFormatString(pluralsRes, count)

/**
 * Starts the intent; when no app can handle it, runs the fallback instead. A context that is not
 * an activity starts it in a new task.
 */
fun startActivity(context: Context, intent: Intent, onActivityNotFound: () -> Unit) {
    // Starting from a context that is not an activity without NEW_TASK throws. The flag is added
    // to the caller's own intent object.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        // Only ActivityNotFoundException is caught. Other failures, such as SecurityException,
        // propagate.
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        onActivityNotFound()
    }
}

/**
 * Opens the link in the app that views it, usually the browser; nothing happens when there is none.
 */
fun Context.openUrl(url: String) {
    startActivity(this, Intent(Intent.ACTION_VIEW, Uri.parse(url))) {
        Timber.w("No app to open $url")
    }
}

@JvmName("openUrlOf")
fun openUrl(context: Context, url: String) = context.openUrl(url)

/**
 * Opens this app's page in the store app, or on the store's web site when there is no store app.
 */
fun Context.openMarketWithAppPage() {
    startActivity(this, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))) {
        openUrl("https://play.google.com/store/apps/details?id=$packageName")
    }
}

fun Context.saveToClipBoard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The text doubles as the clip's label.
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}

/**
 * Opens the images full screen, one page each, at the selected one; a missing url gives an empty
 * page.
 */
fun Context.openFullScreenImages(urls: List<String?>, selectedPosition: Int = 0) {
    // Nulls become empty strings, so page positions stay aligned with the input list and
    // selectedPosition.
    ImageViewer.open(this, urls.map { it.orEmpty() }, selectedPosition)
}

fun Context.showKeyboard(view: View) {
    // showSoftInput acts only on a view that holds input focus, so focus is requested first.
    view.requestFocus()
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Renamed because the extension compiles to the same JVM signature.
 */
@JvmName("showKeyboardOf")
fun showKeyboard(context: Context, view: View) = context.showKeyboard(view)

fun Activity.hideSoftKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // When nothing is focused, the decor view's window token still lets the keyboard be hidden.
    val view = currentFocus ?: window.decorView
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Renamed because the extension compiles to the same JVM signature.
 */
@JvmName("hideSoftKeyboardOf")
fun hideSoftKeyboard(activity: Activity) = activity.hideSoftKeyboard()
