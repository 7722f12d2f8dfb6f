/*
 * Carries one feedback entry; all thirteen properties are constructor parameters without defaults,
 * so every value must be supplied.
 */
package com.lorralor.new_android.model.dto

class UserFeedback(
    var userId: String,
    var rating: Float,
    var feedback: String,
    var trainingId: String,
    var trainingName: String,
    var dateTime: String,
    var timestamp: Long,
    var trainingDayId: String,
    var userGender: String,
    var userAge: Int,
    var country: String,
    var appVersion: String,
    var isPremium: Boolean
)
