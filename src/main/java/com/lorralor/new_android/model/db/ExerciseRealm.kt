/*
 * Holds one exercise as a Realm-persisted object and converts it to and from the Exercise DTO
 * through the RealmFirestoreMapper companion. fromFirestoreObject builds a fresh object and fills
 * its RealmLists, toFirestoreObject copies them back into plain lists, and isContentTheSame
 * compares a stored object with a DTO field by field. The canBeWith helpers read the nested
 * CaloriesCalculatesRealm to decide which measurement modes the exercise allows.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Exercise
import com.lorralor.new_android.utils.isRealmAndDtoListsSame
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ExerciseRealm : RealmObject() {
    /**
     * The id is the Realm primary key, so objects built from DTOs with the same id refer to one
     * stored record.
     */
    @PrimaryKey
    var id: String = ""
    var name: LocalizedTextRealm? = LocalizedTextRealm()
    var createdAt: Long = 0L
    var description: LocalizedTextRealm? = LocalizedTextRealm()
    var videoUrl: String = ""
    var type: String = ""
    var advices: LocalizedTextRealm? = LocalizedTextRealm()
    var contraindications: LocalizedTextRealm? = LocalizedTextRealm()
    var imageList: RealmList<String> = RealmList()
    var stepList: RealmList<ExerciseStepRealm> = RealmList()
    var videoList: RealmList<VideoRealm> = RealmList()
    var connectedTrainings: RealmList<String> = RealmList()
    var involvedMuscles: RealmList<String> = RealmList()
    var similarExercises: RealmList<String> = RealmList()
    var categories: RealmList<String> = RealmList()
    var mainMuscles: RealmList<String> = RealmList()
    var cover: RealmList<ImageRealm> = RealmList()
    var isWithDistance: Boolean = false
    var difficulty: String = ""
    var caloriesCalculates: CaloriesCalculatesRealm? = null
    var imageSource: String? = null
    var textSource: String? = null
    var isWithWeight: Boolean = false
    /**
     * The property already produces a JVM getter named isWithWeight(), so this function needs a
     * different JVM name to avoid a signature clash.
     */
    @JvmName("withWeight") fun isWithWeight() = isWithWeight
    var isActivity: Boolean = false
    var userId: String = ""
    var isCustom: Boolean = true
    var color: Int = 0
    var isDeleted: Boolean = false
    var author: String = ""
    var platform: String = ""
    /**
     * Filled only by fromFirestoreObject, with each category wrapped in '#' marks; it is never
     * copied back to the DTO or compared.
     */
    var categoriesHack: String = ""
    /**
     * Neither copied to the DTO nor compared in isContentTheSame, so changing it never makes an
     * object differ from its DTO.
     */
    var videoDownloaded: Boolean = false
    var languages: RealmList<String> = RealmList()
    var countries: RealmList<String> = RealmList()
    var minFormatVersion: Double = 0.0

    /**
     * Returns the url of the first entry in videoList, or an empty string when the list is empty
     * or that url is null; videoUrl is not consulted.
     */
    fun video(): String {
        return videoList.firstOrNull()?.url ?: ""
    }

    // Extra constraints

    fun canBeWithReps(): Boolean =
        caloriesCalculates?.caloriesPerAttempt ?: 0f > 0f

    /**
     * Elvis binds tighter than '>', so this reads (value ?: 0f) > 0f; a missing caloriesCalculates
     * counts as 0 and gives false, as in canBeWithReps above.
     */
    fun canBeWithTime(): Boolean =
        caloriesCalculates?.caloriesPerHour ?: 0f > 0f

    fun canBeWithDistance(): Boolean =
        caloriesCalculates?.distanceCoefficient ?: 0f > 0f

    /**
     * Needs both a positive additional weight coefficient and the isWithWeight flag; either one
     * alone gives false.
     */
    fun canBeWithExtraWeight(): Boolean =
        (caloriesCalculates?.additionalWeightCoefficient ?: 0f > 0f) && isWithWeight

    companion object : RealmFirestoreMapper<ExerciseRealm, Exercise> {
        /**
         * Either argument may be null, and safe calls then turn each field into null, so two nulls
         * compare equal. Nested objects and lists of nested objects use their own mappers'
         * comparisons, while plain string lists use ordinary list equality. A field left out of
         * this chain never counts as a difference.
         */
        override fun isContentTheSame(r: ExerciseRealm?, f: Exercise?): Boolean {
            return r?.id == f?.id &&
                    LocalizedTextRealm.isContentTheSame(
                        r?.name,
                        f?.name
                    ) &&
                    LocalizedTextRealm.isContentTheSame(
                        r?.description,
                        f?.description
                    ) &&
                    r?.videoUrl == f?.videoUrl &&
                    r?.type == f?.type &&
                    LocalizedTextRealm.isContentTheSame(
                        r?.advices,
                        f?.advices
                    ) &&
                    LocalizedTextRealm.isContentTheSame(
                        r?.contraindications,
                        f?.contraindications
                    ) &&
                    isRealmAndDtoListsSame(
                        r?.stepList,
                        f?.stepList,
                        ExerciseStepRealm
                    ) &&
                    r?.connectedTrainings == f?.connectedTrainings &&
                    r?.involvedMuscles == f?.involvedMuscles &&
                    r?.similarExercises == f?.similarExercises &&
                    r?.categories == f?.categories &&
                    r?.mainMuscles == f?.mainMuscles &&
                    isRealmAndDtoListsSame(r?.cover, f?.cover, ImageRealm) &&
                    isRealmAndDtoListsSame(
                        r?.videoList,
                        f?.video,
                        VideoRealm
                    ) &&
                    r?.isWithDistance == f?.isWithDistance &&
                    CaloriesCalculatesRealm.isContentTheSame(
                        r?.caloriesCalculates,
                        f?.caloriesCalculates
                    ) &&
                    r?.imageSource == f?.imageSource &&
                    r?.textSource == f?.textSource &&
                    r?.isWithWeight == f?.isWithWeight &&
                    r?.difficulty == f?.difficulty &&
                    r?.isActivity == f?.isActivity &&
                    r?.userId == f?.userId &&
                    r?.isCustom == f?.isCustom &&
                    r?.createdAt == f?.createdAt &&
                    r?.color == f?.color &&
                    r?.isDeleted == f?.isDeleted &&
                    r?.author == f?.author &&
                    r?.platform == f?.platform &&
                    r?.languages == f?.languages &&
                    r?.countries == f?.countries &&
                    r?.minFormatVersion == f?.minFormatVersion
        }

        /**
         * Builds a new object, so every RealmList starts empty and addAll leaves it holding
         * exactly the DTO's items.
         */
        override fun fromFirestoreObject(src: Exercise): ExerciseRealm {
            return ExerciseRealm().apply {
                id = src.id
                // A null DTO name replaces the default LocalizedTextRealm with null, whereas
                // description, advices and contraindications below keep their empty default when
                // the DTO value is null.
                name = src.name?.let { LocalizedTextRealm.fromFirestoreObject(it) }
                src.description?.let {
                    description = LocalizedTextRealm.fromFirestoreObject(it)
                }
                videoUrl = src.videoUrl
                type = src.type
                // A null difficulty becomes an empty string, matching the field's default.
                difficulty = src.difficulty ?: ""
                src.advices?.let { advices = LocalizedTextRealm.fromFirestoreObject(it) }
                src.contraindications?.let {
                    contraindications = LocalizedTextRealm.fromFirestoreObject(it)
                }
                src.imageList?.let { imageList.addAll(it) }
                src.stepList?.let {
                    stepList.addAll(it.map { ExerciseStepRealm.fromFirestoreObject(it) })
                }
                src.connectedTrainings?.let { connectedTrainings.addAll(it) }
                src.involvedMuscles?.let { involvedMuscles.addAll(it) }
                src.similarExercises?.let { similarExercises.addAll(it) }
                src.mainMuscles?.let { mainMuscles.addAll(it) }
                // Categories are stored twice, as a list and as one delimited string; for example
                // ["legs", "arms"] gives "#legs##arms#".
                src.categories?.let {
                    categories.addAll(it)
                    it.forEach { c ->
                        categoriesHack += "#${c}#"
                    }
                }
                src.cover?.let {
                    cover.addAll(it.map { ImageRealm.fromFirestoreObject(it) })
                }
                src.video?.let {
                    videoList.addAll(it.map { VideoRealm.fromFirestoreObject(it) })
                }
                // Nullable DTO flags fall back to false when missing.
                isWithDistance = src.isWithDistance ?: false
                src.caloriesCalculates?.let {
                    caloriesCalculates = CaloriesCalculatesRealm.fromFirestoreObject(it)
                }
                imageSource = src.imageSource
                textSource = src.textSource
                isWithWeight = src.isWithWeight
                isActivity = src.isActivity
                userId = src.userId ?: ""
                // A missing isCustom becomes false here, even though a freshly constructed
                // ExerciseRealm defaults to true.
                isCustom = src.isCustom ?: false
                createdAt = src.createdAt
                color = src.color
                isDeleted = src.isDeleted ?: false
                author = src.author ?: ""
                platform = src.platform ?: ""
                src.languages?.let { languages.addAll(it) }
                src.countries?.let { countries.addAll(it) }
                // A missing minFormatVersion is stored as 0.0.
                minFormatVersion = src.minFormatVersion ?: 0.0
            }
        }

        /**
         * Produces a DTO that holds plain Kotlin lists and mapped objects instead of Realm
         * collections, so it keeps no references into the Realm object.
         */
        override fun toFirestoreObject(src: ExerciseRealm): Exercise {
            return Exercise().apply {
                id = src.id
                // Nested text and calories objects are assigned only when present, so a null Realm
                // value leaves the Exercise's own default in place.
                src.name?.let { name = LocalizedTextRealm.toFirestoreObject(it) }
                createdAt = src.createdAt
                src.description?.let { description = LocalizedTextRealm.toFirestoreObject(it) }
                videoUrl = src.videoUrl
                type = src.type
                src.advices?.let { advices = LocalizedTextRealm.toFirestoreObject(it) }
                src.contraindications?.let { contraindications = LocalizedTextRealm.toFirestoreObject(it) }
                imageList = src.imageList.toList()
                // Each step is converted with ExerciseStepRealm's mapper, keeping the steps in
                // their stored order.
                stepList = src.stepList.map { ExerciseStepRealm.toFirestoreObject(it) }
                connectedTrainings = src.connectedTrainings.toList()
                involvedMuscles = src.involvedMuscles.toList()
                similarExercises = src.similarExercises.toList()
                mainMuscles = src.mainMuscles.toList()
                categories = src.categories.toList()
                cover = src.cover.map { ImageRealm.toFirestoreObject(it) }
                // The Realm field videoList maps to the DTO field video, the same pairing used in
                // fromFirestoreObject and isContentTheSame.
                video = src.videoList.map { VideoRealm.toFirestoreObject(it) }
                isWithDistance = src.isWithDistance
                difficulty = src.difficulty
                imageSource = src.imageSource
                textSource = src.textSource
                // Skipped when caloriesCalculates is null, leaving whatever default Exercise
                // defines for it.
                src.caloriesCalculates?.let { caloriesCalculates = CaloriesCalculatesRealm.toFirestoreObject(it) }
                isWithWeight = src.isWithWeight
                isActivity = src.isActivity
                userId = src.userId
                isCustom = src.isCustom
                color = src.color
                isDeleted = src.isDeleted
                author = src.author
                platform = src.platform
                languages = src.languages.toList()
                countries = src.countries.toList()
                // categoriesHack and videoDownloaded have no DTO counterpart here, so they exist
                // only in the stored object.
                minFormatVersion = src.minFormatVersion
            }
        }
    }
}
