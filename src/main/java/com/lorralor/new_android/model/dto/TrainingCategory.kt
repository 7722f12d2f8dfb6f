/*
 * A training category with a parentId, a localized name and subtitle, male and female covers, an
 * order, a status, and last published and last edited times.
 */
package com.lorralor.new_android.model.dto

class TrainingCategory {
    var id: String? = null
    var parentId: String? = null
    var name: LocalizedText? = null
    var subtitle: LocalizedText? = null
    var coverMale: List<Image>? = null
    var coverFemale: List<Image>? = null
    var order: Int? = null
    var status: String? = null
    var lastPublished: Long? = null
    var lastEdited: Long? = null
}
