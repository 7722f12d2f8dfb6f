/*
 * Wraps one FeedRealm entry that PostViewHolder hands to FeedPostViewHolder's bind.
 */
package com.lorralor.new_android.presentation.author_details.info

import com.lorralor.new_android.model.db.FeedRealm

class FeedPostViewModel(val feed: FeedRealm) : AuthorInfoViewModel()
