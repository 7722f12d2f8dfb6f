/*
 * Serializable pair of non-null strings, both empty by default.
 */
package com.lorralor.new_android.model.dto

import java.io.Serializable

class BaseUserInfo : Serializable {
    var name: String = ""
    var localAvatarPath: String = ""
}
