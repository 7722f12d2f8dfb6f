package com.getmeet.android.network.error_handling

import com.lorralor.new_android.network.error_handling.HttpError

/**
 * Receives a failed request sorted by kind: server errors, no connection, or anything else.
 */
interface ApiErrorListener {

    fun onHttpErrors(errors: MutableCollection<HttpError>)

    fun onHttpError(error: HttpError)

    fun onNoInternetConnection()

    /**
     * t is null when the failure carries no throwable.
     */
    fun onGenericError(t: Throwable?)
}
