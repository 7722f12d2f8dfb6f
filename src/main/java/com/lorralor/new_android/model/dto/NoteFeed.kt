/*
 * Optional localized description and image list of one note, both null by default.
 */
package com.lorralor.new_android.model.dto

class NoteFeed {
    var description: LocalizedText? = null
    var image: List<Image>? = null
}
