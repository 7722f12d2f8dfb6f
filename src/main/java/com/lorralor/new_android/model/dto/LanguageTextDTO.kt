/*
 * Immutable optional ru and en texts; empty builds a fresh all-empty instance on each read.
 */
package com.lorralor.new_android.model.dto

class LanguageTextDTO(
    val ru: String? = null,
    val en: String? = null
) {
    companion object {
        val empty get() = LanguageTextDTO("", "")
    }
}
