/*
 * Describes a training program as a Serializable object whose properties all have defaults, so it
 * can be built with no arguments. The defaults are a new random UUID string as id, an empty
 * trainingDays list, empty difficulty and target strings, zero daysCount, and null for the rest.
 * The only logic is _liked, which turns the liked map into a list each time it is read.
 */
package com.lorralor.new_android.model.dto

import java.io.Serializable
import java.util.UUID

class Program(
    var id: String = UUID.randomUUID().toString(),
    var goal: String? = null,
    var categories: List<String>? = null,
    var tags: List<String>? = null,
    var languages: List<String>? = null,
    var trainingDays: List<Workout>? = emptyList(),
    var difficulty: String? = "",
    var target: String? = "",
    var equipment: List<String>? = null,
    var daysCount: Int? = 0,
    var averageTime: Long? = null,
    var cover: List<Image>? = null,
    @JvmField var name: LocalizedText? = null,
    @JvmField var description: LocalizedText? = null,
    var workoutGoal: String? = null,
    var minFormatVersion: Double? = null,
    @JvmField var contraindications: LocalizedText? = null,
    @JvmField var result: LocalizedText? = null,

    // TEST
    var test: Test? = null,
    var testExercises: List<TrainingTestExercise>? = null,

    var likesCount : Int? = null,
    var platform: String? = null,
    var lastPublished: Long?  = null,
    var countries: List<String>? = null,
    var coverVertical: List<Image>? = null,
    var coverHorizontal: List<Image>? = null,
    var coverFemaleVertical: List<Image>? = null,
    var coverFemaleHorizontal: List<Image>? = null,
    var status: String? = null,
    var userId: String? = null,
    @JvmField var isCustom: Boolean? = null,
    @JvmField var isFinishable: Boolean? = null,
    var paidType: String? = null,
    var androidProductId : String? = null,
    var androidPremiumProductId: String? = null,
    var liked: Map<String, Int>? = null,
    @JvmField var isTesting : Boolean? = null,
    var authorId : String? = null,
) : Serializable {

    // Built anew on every read, so changes to the returned list are lost. A null liked map gives
    // an empty list, and {"a": 2} gives one Liked("a", 2).
    val _liked: List<Liked>
        get() = liked?.map { Liked(it.key, it.value) } ?: emptyList()
}
