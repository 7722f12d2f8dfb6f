/*
 * A story made of StoryCard items, with a color, title, cover images, publish flag, priority,
 * creation time and active day count.
 */
package com.lorralor.new_android.model.dto

class Story {
    var id: String = ""
    var color : String? = null
    var cards: List<StoryCard>? = null
    @JvmField var isPublished : Boolean? = null
    var priority : Int? = 0
    var createdDate : Long? = 0
    var coverUrl : List<Image>? = null
    var title : LocalizedText? = null
    var activeDays : Int? = 0
}
