/*
 * Holds a training's summary as mutable properties; only id is non-null, and it defaults to an
 * empty string.
 */
package com.lorralor.new_android.model.dto

class TrainingMinimalInfo {
    var id: String = ""
    var name: LocalizedText? = null
    var description: LocalizedText? = null
    var trainingDaysCount: Int? = null
    var averageTime: Long? = null
    var coverHorizontal: List<Image>? = null
    var coverFemaleHorizontal: List<Image>? = null
    var difficulty: String? = null
}
