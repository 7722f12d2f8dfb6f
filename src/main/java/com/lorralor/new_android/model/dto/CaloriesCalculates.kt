/*
 * Plain holder of six float values, all zero until assigned; it performs no calculation itself.
 */
package com.lorralor.new_android.model.dto

class CaloriesCalculates {
    var caloriesPerAttempt: Float = 0f
    var caloriesPerHour: Float = 0f
    var distanceCoefficient: Float = 0f
    var userWeightCoefficient: Float = 0f
    var difficultyCoefficient: Float = 0f
    var additionalWeightCoefficient: Float = 0f
}
