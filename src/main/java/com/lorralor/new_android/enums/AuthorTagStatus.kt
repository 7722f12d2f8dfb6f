/*
 * Two publication states of an author tag: published or draft.
 */
package com.lorralor.new_android.enums

enum class AuthorTagStatus {
    PUBLISHED,
    DRAFT
}
