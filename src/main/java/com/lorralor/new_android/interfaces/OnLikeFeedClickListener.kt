/*
 * Callback for a like tap on a feed item, with its likes count.
 */
package com.lorralor.new_android.interfaces

interface OnLikeFeedClickListener {
    fun onLikeFeedClick(feedId: String, likesCount: Int)
}
