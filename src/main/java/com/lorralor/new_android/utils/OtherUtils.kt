/*
 * Small helpers: chainable Bundle setters, random string ids, the current time in seconds or
 * milliseconds, and a guard for strings that are null or empty.
 */
package com.lorralor.new_android.utils

import android.os.Bundle
import java.util.UUID

/**
 * Each with* setter returns the same Bundle through apply, so calls can chain.
 */
fun Bundle.withString(key: String, value: String) = apply { putString(key, value) }

fun Bundle.withBool(key: String, value: Boolean) = apply { putBoolean(key, value) }

fun Bundle.withInt(key: String, value: Int) = apply { putInt(key, value) }

fun Bundle.withLong(key: String, value: Long) = apply { putLong(key, value) }
fun Bundle.withFloat(key: String, value: Float) = apply { putFloat(key, value) }

fun randomId() = UUID.randomUUID().toString()

/**
 * Integer division truncates toward zero, so 5999 ms becomes 5 seconds.
 */
fun currentTimestamp() = System.currentTimeMillis() / 1000

fun currentTimeInMillis() = System.currentTimeMillis()

inline fun String?.ifNotEmpty(value: (String) -> Unit) {
    if (this != null && this.isNotEmpty()) value(this)
}
