/*
 * Callback for a like tap on a training, with its likes count.
 */
package com.lorralor.new_android.interfaces

interface OnLikeTrainingClickListener {
    fun onLikeTrainingClick(trainingId: String, likesCount: Int)
}
