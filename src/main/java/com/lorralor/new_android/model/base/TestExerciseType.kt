/*
 * Two test exercise types as an enum: REPS and TIME.
 */
package com.lorralor.new_android.model.base

enum class TestExerciseType {
    REPS, TIME
}
