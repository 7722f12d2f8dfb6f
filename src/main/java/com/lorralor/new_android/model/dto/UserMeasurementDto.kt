/*
 * Records one value for a user metric, linked through userMetricId, with a timestamp.
 */
package com.lorralor.new_android.model.dto

class UserMeasurementDto {
    var id: String = ""
    var userId: String? = null
    var userMetricId: String? = null
    var value: Float? = null
    var timestamp: Long? = null
}
