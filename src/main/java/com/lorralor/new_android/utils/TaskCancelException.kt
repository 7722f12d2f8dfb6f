/*
 * A plain exception with no message or cause, identified only by its class.
 */
package com.lorralor.new_android.utils

class TaskCancelException : Exception()
