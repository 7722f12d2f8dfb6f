/*
 * One card of a story: type, background color, localized title and text, and cover images.
 */
package com.lorralor.new_android.model.dto

class StoryCard {
    var id: String = ""
    var cardType: String? = null
    var backgroundColor: String? = null
    var title: LocalizedText? = null
    var text: LocalizedText? = null
    var coverUrl : List<Image>? = null
}
