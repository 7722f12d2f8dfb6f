/*
 * Mutable feed entry where every stored field but id defaults to null, and id starts as an empty
 * string.
 */
package com.lorralor.new_android.model.dto

class Feed {
    var id: String = ""
    var type: String? = null
    var platform: String? = null
    var minFormatVersion: Double? = null
    var status: String? = null
    var title: LocalizedText? = null
    var description: LocalizedText? = null
    var likesCount: Int? = null
    var createdAt: Long? = null
    var updatedAt: Long? = null
    var countries: List<String>? = null
    var languages: List<String>? = null
    var image: List<Image>? = null
    var liked: Map<String, Int>? = null

    /**
     * Rebuilt from liked on each read: the map {"a": 2} becomes one Liked(userId = "a", likesCount
     * = 2), and a null map gives an empty list.
     */
    val _liked: List<Liked>
        get() = liked?.map { Liked(userId = it.key, likesCount = it.value) } ?: listOf()
    var authorId: String? = null
    var trainingMinimalInfo: TrainingMinimalInfo? = null
    var externalLink: String? = null
    var versionCode: Int? = null
    var versionName: String? = null
    var note: List<NoteFeed>? = null
}
