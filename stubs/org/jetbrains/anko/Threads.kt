/*
 * Stand-in for Anko's org.jetbrains.anko threading helper (Anko is not served here): running a
 * block on the main thread from any Context, at once when already there, else posted to it.
 */
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        f()
    } else {
        Handler(Looper.getMainLooper()).post { f() }
    }
}
