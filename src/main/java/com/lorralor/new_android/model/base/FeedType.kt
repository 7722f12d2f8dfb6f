/*
 * String constants naming three feed item types: post, release notes, new training.
 */
package com.lorralor.new_android.model.base

object FeedType {
    const val POST = "POST"
    const val RELEASE_NOTES = "RELEASE_NOTES"
    const val NEW_TRAINING = "NEW_TRAINING"
}
