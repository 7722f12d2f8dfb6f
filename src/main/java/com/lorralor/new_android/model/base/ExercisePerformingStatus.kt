/*
 * Two exercise performing states, PERFORMED and TRIED, as an enum.
 */
package com.lorralor.new_android.model.base

enum class ExercisePerformingStatus {
    PERFORMED, TRIED
}
