/*
 * String constants naming two author statuses, gone and blocked.
 */
package com.lorralor.new_android.model.base

object AuthorStatus {
    const val GONE = "GONE"
    const val BLOCKED = "BLOCKED"
}
