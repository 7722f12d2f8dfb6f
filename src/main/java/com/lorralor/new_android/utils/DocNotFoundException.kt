package com.lorralor.new_android.utils

/**
 * Reported when a requested Firestore document does not exist; only the type distinguishes it.
 */
class DocNotFoundException : Exception()
