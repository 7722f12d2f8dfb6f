/*
 * Stand-in for Anko's org.jetbrains.anko intent helpers (Anko is not served here): starting an
 * activity by its class, the helper the app's base activity calls, sharing a text through the
 * system's chooser, which the author and profile screens call, and writing an e-mail, which the
 * "other" screen calls.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

inline fun <reified T : Activity> Context.startActivity() {
    startActivity(Intent(this, T::class.java))
}

/**
 * Offers the text to the apps that take plain text, through the system's chooser.
 */
fun Context.share(text: String) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, null))
}

/**
 * Opens the user's mail app on a new message to the address.
 */
fun Context.email(email: String) {
    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
}
