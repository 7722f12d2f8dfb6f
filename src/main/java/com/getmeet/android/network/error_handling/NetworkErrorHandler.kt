package com.getmeet.android.network.error_handling

import android.content.Context
import android.net.ConnectivityManager
import com.google.firebase.FirebaseNetworkException
import java.io.IOException

/**
 * Sorts a failure for the listener: with no active connection, or when the failure is a network
 * one, it is a missing connection; anything else is a generic error.
 */
fun handleNetworkError(context: Context, throwable: Throwable?, listener: ApiErrorListener) {
    when {
        // Checked first, so any failure while offline is reported as no connection, whatever the
        // throwable is.
        !isConnected(context) -> listener.onNoInternetConnection()
        throwable is IOException || throwable is FirebaseNetworkException -> listener.onNoInternetConnection()
        else -> listener.onGenericError(throwable)
    }
}

@Suppress("DEPRECATION")
private fun isConnected(context: Context): Boolean {
    // Without a ConnectivityManager the device is taken as connected, and the throwable decides.
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return true
    // No active network counts as not connected.
    return connectivityManager.activeNetworkInfo?.isConnected == true
}
