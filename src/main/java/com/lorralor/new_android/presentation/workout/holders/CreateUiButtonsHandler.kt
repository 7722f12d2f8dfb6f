/*
 * Singleton factory lambda that builds a new Handler on each call.
 */
package com.lorralor.new_android.presentation.workout.holders

import android.os.Handler

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object CreateUiButtonsHandler : Lambda<Handler>(0), Function0<Handler> {

    /**
     * The no-argument Handler binds to the calling thread's Looper.
     */
    override fun invoke(): Handler = Handler()

}
