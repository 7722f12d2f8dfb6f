/*
 * Link tap callbacks: social links also pass their SocialNetwork type, website taps pass only the
 * link.
 */
package com.lorralor.new_android.presentation.author_details.info

import com.lorralor.new_android.enums.SocialNetwork

interface OnSocialLinkClickListener {
    fun onSocialLinkClick(link: String, type: SocialNetwork)
    fun onWebsiteClick(link: String)
}
