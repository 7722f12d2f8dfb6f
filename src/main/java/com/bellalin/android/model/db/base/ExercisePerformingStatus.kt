/*
 * Lists the two performing states an exercise can have: PERFORMED and TRIED.
 */
package com.bellalin.android.model.db.base

enum class ExercisePerformingStatus {
    PERFORMED, TRIED
}
