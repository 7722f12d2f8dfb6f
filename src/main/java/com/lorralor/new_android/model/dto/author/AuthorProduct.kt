package com.lorralor.new_android.model.dto.author

import com.lorralor.new_android.model.dto.Image
import com.lorralor.new_android.model.dto.LocalizedText

/**
 * A product an author links to; any field may be missing.
 */
class AuthorProduct {
    var name: LocalizedText? = null
    var link: String? = null
    /**
     * image is a list of Image entries and may be null or empty.
     */
    var image: List<Image>? = null
}
