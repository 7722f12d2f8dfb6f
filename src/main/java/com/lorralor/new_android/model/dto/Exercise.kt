/*
 * Mutable description of one exercise: localized texts, media references, muscle and category
 * lists, steps and calorie coefficients, with toString giving a short multi-line summary. Fields
 * marked @JvmField are exposed to Java as plain fields without getters or setters.
 */
package com.lorralor.new_android.model.dto

import java.util.UUID

class Exercise {
    /**
     * A new random UUID string is generated for every instance.
     */
    var id: String = UUID.randomUUID().toString()
    @JvmField
    var name: LocalizedText? = null
    @JvmField
    var description: LocalizedText? = null
    @JvmField
    var advices: LocalizedText? = null
    @JvmField
    var contraindications: LocalizedText? = null
    var involvedMuscles: List<String>? = null
    var mainMuscles: List<String>? = null
    var imageUrl: String = ""
    var videoUrl: String = ""
    var type: String = ""
    @JvmField
    var isWithDistance: Boolean? = null
    @JvmField
    var isCustom: Boolean? = null
    @JvmField
    var isWithWeight: Boolean = false
    var caloriesCalculates: CaloriesCalculates? = null
    @JvmField
    var isActivity: Boolean = false
    var author: String? = null
    var userId: String? = null
    @JvmField
    var isDeleted: Boolean? = null
    var createdAt: Long = 0L
    var languages: List<String>? = null
    var countries: List<String>? = null
    var imageSource: String? = null
    var textSource: String? = null
    var minFormatVersion: Double? = null
    var categories: List<String>? = null
    var difficulty: String? = null
    var platform: String? = null
    var cover: List<Image>? = null
    var video: List<Video>? = null
    var imageList: List<String>? = null // Список изображений
    var similarExercises: List<String>? = null // Список похожих упражнений
    var stepList: List<ExerciseStep>? = null // Список шагов упражнения
    var color: Int = 0
    var connectedTrainings: List<String>? = null

    override fun toString(): String {
        // Joins seven fields with newlines; null values print as the text null, and the
        // LocalizedText fields use their own toString.
        return "$id\n$name\n$description\n$imageUrl\n$videoUrl\n$type\n$isWithDistance"
    }
}
