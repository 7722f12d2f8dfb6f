package com.lorralor.new_android.social_network

import android.content.Intent
import android.net.Uri

/**
 * Intents that open a link in the network's own app; starting one fails when that app is not
 * installed, and the caller then opens the link in a browser.
 */
fun vkIntent(url: String): Intent = appIntent(url, "com.vkontakte.android")

fun telegramIntent(url: String): Intent = appIntent(url, "org.telegram.messenger")

fun facebookIntent(url: String): Intent = appIntent(url, "com.facebook.katana")

fun instagramIntent(url: String): Intent = appIntent(url, "com.instagram.android")

/**
 * setPackage restricts the intent to that one app. When it is missing, startActivity throws
 * ActivityNotFoundException instead of falling back to a browser.
 */
private fun appIntent(url: String, appPackage: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(appPackage)
