/*
 * Records one user weight reading; every field is non-null, defaulting to empty or zero.
 */
package com.lorralor.new_android.model.dto

class UserWeightDto {
    var id: String = ""
    var userId: String = ""
    var weight: Float = 0f
    var timestamp: Long = 0L
}
