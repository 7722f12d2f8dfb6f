package com.lorralor.new_android.model.dto

import java.io.Serializable

/**
 * One size of a picture as stored in Firestore; any field may be missing.
 */
class Image : Serializable {
    var url: String? = null
    var size: String? = null
    var width: Int? = null
    var height: Int? = null
}
