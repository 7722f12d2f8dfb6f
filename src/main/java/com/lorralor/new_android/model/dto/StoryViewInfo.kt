/*
 * Records, for a storyId, when the story was viewed, first opened and opened.
 */
package com.lorralor.new_android.model.dto

class StoryViewInfo {

    var storyId : String? = null
    var viewedAt : Long? = null
    var firstOpenedAt : Long? = null
    var openedAt : Long? = null
}
