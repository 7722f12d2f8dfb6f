/*
 * Picks a random colour string from the goal_colors resource array, using the application context
 * by default.
 */
package com.lorralor.new_android.utils

import android.content.Context
import com.lorralor.new_android.App
import com.lorralor.new_android.R

object ColorHelper {
    fun getGoalColor(context: Context = App.appContext): String {
        val arr = context.resources
                .getStringArray(R.array.goal_colors)
        return arr.random()
    }
}
