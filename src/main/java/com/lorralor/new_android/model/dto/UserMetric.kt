/*
 * Names a metric by id, with an optional localized name.
 */
package com.lorralor.new_android.model.dto

class UserMetric {
    var id: String = ""
    var name: LocalizedText? = null
}
