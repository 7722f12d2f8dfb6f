/*
 * Data class holding one user's like count, printed as two lines.
 */
package com.lorralor.new_android.model.dto

data class Liked(
    var userId: String = "",
    var likesCount: Int = 0
) {
    override fun toString(): String {
        return "userId=$userId\nlikesCount=$likesCount"
    }
}
