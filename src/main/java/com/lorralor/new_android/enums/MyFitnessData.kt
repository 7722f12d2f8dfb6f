/*
 * Fitness profile fields, each fixed to an icon drawable and a name string resource given in its
 * constructor; entries hold only how a field is labelled, not its value.
 */
package com.lorralor.new_android.enums

import com.lorralor.new_android.R

enum class MyFitnessData(
    val iconResId: Int,
    val nameResId: Int
) {
    AGE(R.drawable.ic_fd_age, R.string.label_age),
    GENDER(R.drawable.ic_fd_gender, R.string.label_gender),
    WEIGHT(R.drawable.ic_fd_weight, R.string.label_title_weight),
    HEIGHT(R.drawable.ic_fd_height, R.string.label_height),
    GOAL(R.drawable.ic_fd_goal, R.string.label_goal),
    LEVEL(R.drawable.ic_fd_level, R.string.label_level),
    MEASURING_SYSTEM(R.drawable.ic_measuring_system, R.string.title_measuring_system)
}
