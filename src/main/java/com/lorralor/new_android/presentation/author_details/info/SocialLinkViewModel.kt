/*
 * Describes one link row with an Int icon, nullable SocialNetwork type, SocialLinkRealm and
 * website link, and a follower count; lastLink alone is a var, so it can change after
 * construction.
 */
package com.lorralor.new_android.presentation.author_details.info

import com.lorralor.new_android.enums.SocialNetwork
import com.lorralor.new_android.model.db.author.SocialLinkRealm

class SocialLinkViewModel(val icon: Int,
                          val type: SocialNetwork?,
                          val link: SocialLinkRealm?,
                          val websiteLink: String?,
                          val followersCount: Long,
                          var lastLink: Boolean) : AuthorInfoViewModel()
