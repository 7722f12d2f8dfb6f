/*
 * String constants naming four data statuses, from draft to published.
 */
package com.lorralor.new_android.model.base

object DataStatus {
    const val PUBLISHED = "PUBLISHED"
    const val MODERATION = "MODERATION"
    const val BLOCKED = "BLOCKED"
    const val DRAFT = "DRAFT"
}
