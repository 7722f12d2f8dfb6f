package com.lorralor.new_android.model.dto.author

/**
 * A link to one of an author's social network pages; any field may be missing.
 */
class SocialLink {
    var type: String? = null
    var link: String? = null
    var username: String? = null
    /**
     * The count is boxed, so an absent count stays null rather than zero.
     */
    var followersCount: Long? = null
}
