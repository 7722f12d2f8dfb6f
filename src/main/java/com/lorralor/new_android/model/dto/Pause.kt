/*
 * Serializable holder of an optional timeSeconds; copy returns a new instance carrying the same
 * value.
 */
package com.lorralor.new_android.model.dto

import java.io.Serializable

class Pause : Serializable {

    var timeSeconds: Long? = null

    constructor()

    private constructor(pause: Pause) : this() {
        timeSeconds = pause.timeSeconds
    }

    fun copy() = Pause(this)
}
