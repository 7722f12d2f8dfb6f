/*
 * Describes a tag with a status, a localized name and last published and edited times.
 */
package com.lorralor.new_android.model.dto.author

import com.lorralor.new_android.model.dto.LocalizedText

class AuthorTag {
    var id = ""
    var status : String ?= null
    var name : LocalizedText ?= null
    var lastPublished : Long ?= null
    var lastEdited : Long ?= null
}
