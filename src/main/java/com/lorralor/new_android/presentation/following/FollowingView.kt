package com.lorralor.new_android.presentation.following

import com.lorralor.new_android.presentation.authors.AuthorsView

/**
 * The followed authors' list answers the same commands as the authors list.
 */
interface FollowingView : AuthorsView
