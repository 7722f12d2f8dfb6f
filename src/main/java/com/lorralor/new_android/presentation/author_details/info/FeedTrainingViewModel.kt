/*
 * Pairs a FeedRealm entry with a gender string for one row.
 */
package com.lorralor.new_android.presentation.author_details.info

import com.lorralor.new_android.model.db.FeedRealm

class FeedTrainingViewModel(val feed: FeedRealm, val gender: String) : AuthorInfoViewModel()
