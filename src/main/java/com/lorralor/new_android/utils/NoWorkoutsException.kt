/*
 * Defines an IllegalStateException subtype whose message defaults to empty.
 */
package com.lorralor.new_android.utils

class NoWorkoutsException(msg: String = "") : IllegalStateException(msg)
