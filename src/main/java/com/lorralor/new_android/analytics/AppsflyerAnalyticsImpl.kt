/*
 * Declares a class that takes a Context and an Application but has no members or behaviour.
 */
package com.lorralor.new_android.analytics

import android.app.Application
import android.content.Context

class AppsflyerAnalyticsImpl(context: Context, app: Application) {

}
