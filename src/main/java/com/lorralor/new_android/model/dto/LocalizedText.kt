/*
 * Serializable per-language strings, all empty by default; toString prints only ru and en, one per
 * line.
 */
package com.lorralor.new_android.model.dto

import java.io.Serializable

class LocalizedText : Serializable {
    var ru: String = ""
    var en: String = ""
    var fr: String = ""
    var de: String = ""
    var es: String = ""
    var it: String = ""
    var pt_BR : String = ""

    override fun toString(): String {
        return "ru=$ru\nen=$en"
    }
}
