/*
 * Stand-in for Anko's org.jetbrains.anko intent helpers (Anko is not served here): starting an
 * activity by its class, the one helper of that group the app's base activity calls.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() {
    startActivity(Intent(this, T::class.java))
}
