/*
 * Extension helpers over a list of LikedRealm entries that find the entry of the signed-in
 * Firebase user and report its likes count, or whether that count is above zero.
 */
@file:JvmName("LikeUtilsKt")

package com.lorralor.new_android.utils

import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.model.db.LikedRealm

private fun getUserId(): String? {
    val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val user = firebaseAuth.currentUser
    val uid = user?.uid
    return uid
}

fun List<LikedRealm>.selfLiked(): Boolean {
    val selfLikesCount = this.selfLikesCount()

    return selfLikesCount > 0
}

fun List<LikedRealm>.selfLikesCount(): Int {
    // With no signed-in user, getUserId returns null, so only entries whose userId is null can
    // match.
    val selfLikeRealm = find { likedRealm -> likedRealm.userId == getUserId() }

    return selfLikeRealm?.likesCount ?: 0
}
