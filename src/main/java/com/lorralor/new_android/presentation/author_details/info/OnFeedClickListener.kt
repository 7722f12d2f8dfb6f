package com.lorralor.new_android.presentation.author_details.info

/**
 * Training clicks may lack either id, so both arguments are nullable.
 */
interface OnFeedClickListener {
    fun onFeedClick(feedId: String)
    fun onTrainingClick(trainingId: String?, feedId: String?)
}
