package com.lorralor.new_android.enums

/**
 * Plain list of training categories, ALL among them; entries carry no data.
 */
enum class TrainingCategory {
    ALL, MOST_LIKED, PULL_UPS, ABDOMINAL_APS, PUSH_UPS, BARS, SQUATS,
    PLANK
}
