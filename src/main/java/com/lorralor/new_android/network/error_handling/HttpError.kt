/*
 * Holds an error's code and message, both nullable and defaulting to empty.
 */
package com.lorralor.new_android.network.error_handling

class HttpError(val code: String? = "", val message: String? = "")
