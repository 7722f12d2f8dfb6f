package com.lorralor.new_android.presentation.author_details.info

/**
 * A training click passes an empty training id when the feed carries no training.
 */
interface OnFeedClickListener {
    fun onFeedClick(feedId: String)
    fun onTrainingClick(trainingId: String, feedId: String)
}
