package com.lorralor.new_android.utils

import java.util.regex.Pattern

fun String.getNumber(): String {
    // Finds the first run of digits anywhere in the string, e.g. "abc12de345" gives "12".
    val matcher = Pattern.compile("\\d+").matcher(this)
    // No digits, including an empty string, returns "" rather than null.
    return if (matcher.find())
        matcher.group()
    else
        ""
}
