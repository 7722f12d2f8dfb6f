/*
 * Supported social networks, each with a lookup key, icon and app package; intent builds a VIEW
 * intent for a link aimed at that network's app.
 */
package com.lorralor.new_android.enums

import android.content.Intent
import android.net.Uri

import com.lorralor.new_android.R

enum class SocialNetwork(
    private val type: String,
    val iconResId: Int,
    private val packageName: String
) {
    INSTAGRAM("instagram", R.drawable.ic_instagram, "com.instagram.android"),
    YOUTUBE("youtube", R.drawable.ic_youtube, "com.google.android.youtube"),
    TWITTER("twitter", R.drawable.ic_twitter, "com.twitter.android"),
    FACEBOOK("facebook", R.drawable.ic_facebook, "com.facebook.katana") {
        override fun intent(link: String): Intent {
            val correctLink = "fb://facewebmodal/f?href=$link"
            return super.intent(correctLink)
        }
    },
    VK("vk", R.drawable.ic_vk, "com.vkontakte.android"),
    TIK_TOK("tiktok", R.drawable.ic_tiktok, "com.zhiliaoapp.musically");

    open fun intent(link: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Setting the package restricts resolution to that app; if it is not installed, starting
        // the intent fails rather than opening a browser.
        intent.`package` = packageName
        // NEW_TASK lets callers start it from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    companion object {
        /**
         * Matches the lowercase type key, not the constant name; unknown keys give null.
         */
        fun get(type: String): SocialNetwork? {
            return values().firstOrNull { it.type == type }
        }
    }
}
