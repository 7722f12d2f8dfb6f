/*
 * A Serializable round with a random UUID id, order 0 and nullable exercises.
 */
package com.lorralor.new_android.model.dto

import java.io.Serializable
import java.util.UUID

class Round(
    var id: String = UUID.randomUUID().toString(),
    var order : Int = 0,
    var exercises : List<RoundExercise>? = null) : Serializable
