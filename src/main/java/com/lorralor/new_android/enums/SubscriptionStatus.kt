/*
 * Two follow states, FOLLOWED or UNFOLLOWED, with no data attached.
 */
package com.lorralor.new_android.enums

enum class SubscriptionStatus {
    FOLLOWED,
    UNFOLLOWED
}
