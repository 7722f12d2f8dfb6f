/*
 * Pairs a FeedRealm entry with an OnUpdateAppClickListener, so the row carries its own click
 * handler.
 */
package com.lorralor.new_android.presentation.author_details.info

import com.lorralor.new_android.interfaces.OnUpdateAppClickListener
import com.lorralor.new_android.model.db.FeedRealm

class FeedReleaseNotesViewModel(val feed: FeedRealm, val listener: OnUpdateAppClickListener) : AuthorInfoViewModel()
