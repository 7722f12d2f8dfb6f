/*
 * Plain record for one exercise result: string identifiers default to empty, and numeric measures
 * default to nullable zeros.
 */
package com.lorralor.new_android.model.dto

class CompletedExercise {
    var id: String = ""
    var exerciseId: String = ""
    var exerciseInfoId: String = ""
    var userId: String = ""
    var status: String = ""
    var repsCount: Float? = 0.0f
    var distanceKm: Float? = 0.0f
    var timeSeconds: Long? = 0
    var calories: Float? = 0.0f
    var weight: Float? = 0.0f
}
