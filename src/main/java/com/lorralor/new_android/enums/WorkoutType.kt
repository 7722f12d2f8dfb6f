/*
 * Maps stored keys such as "REST_DAY" to workout types; an unknown key gives null.
 */
package com.lorralor.new_android.enums

enum class WorkoutType(private val key: String) {
    REST("REST_DAY"),
    ACTIVE_REST("ACTIVE_REST_DAY");

    companion object {
        fun get(key: String): WorkoutType? {
            return WorkoutType.values().firstOrNull { it.key == key }
        }
    }
}
