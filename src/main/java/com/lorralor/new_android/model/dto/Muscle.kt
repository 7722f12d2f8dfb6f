/*
 * Mutable muscle entry: an id, empty by default, and an optional localized name.
 */
package com.lorralor.new_android.model.dto

class Muscle {
    var id: String = ""
    var name: LocalizedText? = null
}
