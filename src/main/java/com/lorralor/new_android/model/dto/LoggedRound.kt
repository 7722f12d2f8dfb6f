package com.lorralor.new_android.model.dto

/**
 * One round of a logged workout; every field has a value.
 */
class LoggedRound {
    /**
     * A value absent from storage keeps its default: empty text or zero.
     */
    var id: String = ""
    var round: Int = 0
    var duration: Long = 0
    var quantity: Float = 0f
    var distance: Float = 0f
    var weight: Float = 0f
}
