/*
 * Handles taps on four community links: each handler logs a fixed event name to App.analytics,
 * then passes startActivity a platform-specific intent built from the page URL, along with a
 * lambda that opens the same URL through openUrl. Every launch uses the context given to the
 * constructor, and the four handlers share no state, so they can be called in any order.
 */
package com.lorralor.new_android.social_network

import android.content.Context
import com.lorralor.new_android.App
import com.lorralor.new_android.utils.openUrl
import com.lorralor.new_android.utils.startActivity

class SocialNetworkHelper(private val context: Context) {

    fun onVkClick() {
        // The second argument to logButtonClick is null in all four handlers.
        App.analytics.logButtonClick("CLICK_VK_COMMUNITY", null)
        val url = "https://vk.com/example_community"
        startActivity(context, vkIntent(url)) {
            openUrl(context, url)
        }
    }

    fun onTelegramClick() {
        App.analytics.logButtonClick("CLICK_TELEGRAM_COMMUNITY", null)
        val url = "https://t.me/example_channel"
        startActivity(context, telegramIntent(url)) {
            openUrl(context, url)
        }
    }

    fun onFbClick() {
        App.analytics.logButtonClick("CLICK_FB_COMMUNITY", null)
        val url = "https://www.facebook.com/ExamplePage"
        startActivity(context, facebookIntent(url)) {
            openUrl(context, url)
        }
    }

    fun onInstagramClick() {
        App.analytics.logButtonClick("CLICK_INSTAGRAM_COMMUNITY", null)
        val url = "https://www.instagram.com/example.page/"
        startActivity(context, instagramIntent(url)) {
            openUrl(context, url)
        }
    }
}
