package com.lorralor.new_android.enums

/**
 * AM and PM halves of a twelve-hour clock, with no data.
 */
enum class TimeFormat {
    AM,
    PM
}
