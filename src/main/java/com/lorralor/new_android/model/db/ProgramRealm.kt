/*
 * Keeps a training program as a Realm object and maps it to and from the Firestore `Program` DTO
 * through its companion, which implements `RealmFirestoreMapper`. `fromFirestoreObject` builds a
 * fresh object and replaces missing DTO values with defaults. It also derives the `#`-delimited
 * search strings for tags and equipment. `toFirestoreObject` copies the stored fields back and
 * converts nested texts, images, workouts, the test and likes with their own mappers. Two
 * `isContentTheSame` overloads compare a program with another Realm copy or with a DTO field by
 * field. The remaining members derive display values: cover selection by gender, difficulty and
 * goal enums, and level of training.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Program
import com.lorralor.new_android.utils.imageListsTheSame
import com.lorralor.new_android.utils.isRealmAndDtoListsSame
import com.lorralor.new_android.utils.likedListsTheSame
import com.lorralor.new_android.utils.randomId
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm model class, declared `open` because Realm subclasses model classes with generated
 * proxies.
 */
open class ProgramRealm : RealmObject() {

    /**
     * Defaults to a random id so a new local program has a key; `fromFirestoreObject` overwrites
     * it with the DTO id.
     */
    @PrimaryKey
    var id: String = randomId()
    /**
     * Empty for a new object, but `fromFirestoreObject` stores the literal text "null" when the
     * DTO has no author.
     */
    var authorId: String = ""
    var userId: String = ""
    @JvmField
    var name: LocalizedTextRealm? = LocalizedTextRealm()
    @JvmField
    var description: LocalizedTextRealm? = LocalizedTextRealm()
    @JvmField
    var result: LocalizedTextRealm? = LocalizedTextRealm()
    @JvmField
    var contraindications: LocalizedTextRealm? = LocalizedTextRealm()
    /**
     * Holds a `TrainingDifficulty` name as text; an empty or unknown value reads as EASY in
     * `levelOfDifficulty` and as BEGINNER in `associatedLevelOfTraining`.
     */
    var difficulty: String = ""// Сложность TrainingDifficulty
    /**
     * Generic cover, the last fallback in both `horizontalImage` and `verticalImage`.
     */
    var cover: RealmList<ImageRealm> = RealmList()
    var coverVertical: RealmList<ImageRealm> = RealmList()
    var coverHorizontal: RealmList<ImageRealm> = RealmList()
    var coverFemaleVertical: RealmList<ImageRealm> = RealmList()
    var coverFemaleHorizontal: RealmList<ImageRealm> = RealmList()
    var workouts: RealmList<WorkoutRealm> = RealmList()
    var tags: RealmList<String> = RealmList()
    /**
     * Filled only by `fromFirestoreObject` as every tag wrapped in `#`; tags ["yoga","core"] give
     * "#yoga##core#". Neither the DTO mapping nor either comparison uses it.
     */
    var tagsString: String = ""
    /**
     * Nullable, but `fromFirestoreObject` stores "" when the DTO has none, while `_goal` keeps a
     * null.
     */
    var workoutGoal: String? = ""
    var _goal: String? = ""
    var target: String = ""
    var status: String = ""
    var isFinishable: Boolean = false
    /**
     * Null when the DTO has no test; only the DTO comparison checks it.
     */
    var test: TrainingTestRealm? = null
    var isCustom: Boolean = false
    /**
     * The JVM getter of the `isCustom` property is already named `isCustom()`, so this function
     * needs another JVM name to avoid a signature clash.
     */
    @JvmName("customProgram") fun isCustom() = isCustom
    var isTesting: Boolean = false
    /**
     * Mapped to and from the DTO's `daysCount`; a value of exactly 1 makes `isOneDayWorkout` true.
     */
    var trainingDaysCount: Int = 0 // дней тренировок
    /**
     * Mapped to and from the DTO's `averageTime`.
     */
    var averageTimeMinutes: Long = 0
    var paidType: String = "" // тип платности
    var androidProductId: String = ""
    var androidPremiumProductId: String = "" // id продукта для уровня Premium
    /**
     * Only the DTO comparison checks it, not the Realm-to-Realm one.
     */
    var lastPublished: Long = 0
    var categories: RealmList<String> = RealmList()
    /**
     * In the DTO this becomes a map from user id to like count; see `toFirestoreObject`.
     */
    var liked: RealmList<LikedRealm> = RealmList()
    var likesCount: Int = 0
    var equipment: RealmList<String> = RealmList()
    /**
     * Built the same way as `tagsString`, one `#name#` per equipment item.
     */
    var equipmentsString: String = ""
    var platform: String = ""
    var languages: RealmList<String> = RealmList()
    var countries: RealmList<String> = RealmList()
    var minFormatVersion: Double = 0.0

    /**
     * Recomputed on every read by a case-sensitive scan of the enum names; it falls back to EASY,
     * so it is never null.
     */
    val levelOfDifficulty get() = TrainingDifficulty.values().firstOrNull { it.name == difficulty } ?: TrainingDifficulty.EASY

    fun isOneDayWorkout() = trainingDaysCount == 1
    /**
     * Renamed on the JVM for the same getter clash as `isCustom`.
     */
    @get:JvmName("oneDayWorkout") val isOneDayWorkout: Boolean get() = isOneDayWorkout()

    /**
     * Unlike `levelOfDifficulty` there is no fallback, so a null or unknown `_goal` gives null.
     */
    val goal get() = Goal.values().firstOrNull { it.name == _goal }

    // программы без автора сохраняются с authorId == "null"
    fun isMyCoachOwner() = authorId == "null"
    /**
     * Renamed on the JVM for the same getter clash as `isCustom`.
     */
    @get:JvmName("myCoachOwner") val isMyCoachOwner: Boolean get() = isMyCoachOwner()

    /**
     * Picks the first non-empty list in order: female horizontal (only when `isFemale`), generic
     * horizontal, then `cover`. For example, a female user with an empty female list and one
     * generic horizontal image gets `coverHorizontal`. `cover` is returned even when it is empty,
     * and the result is the field's own list.
     */
    fun horizontalImage(isFemale: Boolean) : RealmList<ImageRealm> {
        return if (isFemale && !coverFemaleHorizontal.isNullOrEmpty()) {
            coverFemaleHorizontal
        } else if (!coverHorizontal.isNullOrEmpty()) {
            coverHorizontal
        } else {
            cover
        }
    }

    /**
     * Same fallback order as `horizontalImage`, using the vertical lists.
     */
    fun verticalImage(isFemale: Boolean) : RealmList<ImageRealm> {
        return if (isFemale && !coverFemaleVertical.isNullOrEmpty()) {
            coverFemaleVertical
        } else if (!coverVertical.isNullOrEmpty()) {
            coverVertical
        } else {
            cover
        }
    }

    /**
     * Matches the raw `difficulty` text rather than `levelOfDifficulty`; HARD maps to PROFY, and
     * empty or unknown text maps to BEGINNER.
     */
    fun associatedLevelOfTraining(): LevelOfTraining =
        when (difficulty) {
            TrainingDifficulty.EASY.name -> LevelOfTraining.BEGINNER
            TrainingDifficulty.MEDIUM.name -> LevelOfTraining.MEDIUM
            TrainingDifficulty.HARD.name -> LevelOfTraining.PROFY
            else -> LevelOfTraining.BEGINNER
        }

    /**
     * Compares two Realm copies. A null localized text on this side makes the result false even
     * when the other side is also null, because `?.` yields null, which is not `true`. Categories
     * only need to contain all of the other's categories. Equipment is compared by size and
     * membership both ways, so order is ignored, while `languages` and `countries` use list
     * equality, where order matters. Workouts, tags, test and `lastPublished` are not compared.
     */
    fun isContentTheSame(program: ProgramRealm) =
        id == program.id
                && authorId == program.authorId
                && difficulty == program.difficulty
                && userId == program.userId
                && name?.isContentTheSame(program.name) == true
                && description?.isContentTheSame(program.description) == true
                && result?.isContentTheSame(program.result) == true
                && contraindications?.isContentTheSame(program.contraindications) == true
                && isFinishable == program.isFinishable
                && workoutGoal == program.workoutGoal
                && isCustom == program.isCustom
                && isTesting == program.isTesting
                && trainingDaysCount == program.trainingDaysCount
                && target == program.target
                && status == program.status
                && _goal == program._goal
                && averageTimeMinutes == program.averageTimeMinutes
                && imageListsTheSame(cover, program.cover)
                && imageListsTheSame(coverVertical, program.coverVertical)
                && imageListsTheSame(coverHorizontal, program.coverHorizontal)
                && imageListsTheSame(coverFemaleVertical, program.coverFemaleVertical)
                && imageListsTheSame(coverFemaleHorizontal, program.coverFemaleHorizontal)
                && paidType == program.paidType
                && androidProductId == program.androidProductId
                && androidPremiumProductId == program.androidPremiumProductId
                && categories.containsAll(program.categories)
                && likedListsTheSame(liked, program.liked)
                && likesCount == program.likesCount
                && equipment.size == program.equipment.size
                && equipment.all { program.equipment.contains(it) }
                && program.equipment.all { equipment.contains(it) }
                && platform == program.platform
                && languages == program.languages
                && countries == program.countries
                && minFormatVersion == program.minFormatVersion

    /**
     * Because the companion is the mapper, `ProgramRealm` itself can be passed wherever a
     * `RealmFirestoreMapper` is expected, as `ImageRealm`, `WorkoutRealm` and `LikedRealm` are
     * here.
     */
    companion object : RealmFirestoreMapper<ProgramRealm, Program> {

        enum class Status {
            DRAFT,
            MODERATION,
            GONE_AUTHOR,
            BLOCKED_AUTHOR,
            BLOCKED
        }

        const val TARGET_ALL = "ALL"

        /**
         * The DTO names differ for several fields: `daysCount`, `goal`, `averageTime`,
         * `trainingDays` and `_liked`. The `&&` chain short-circuits, so the later `r.` and `f.`
         * accesses run only after the `== true` checks on categories and equipment have proven
         * both sides non-null; two nulls therefore compare as false. Unlike the Realm overload,
         * categories are checked for inclusion in both directions.
         */
        override fun isContentTheSame(r: ProgramRealm?, f: Program?) =
            r?.id == f?.id
            && r?.authorId == f?.authorId
            && r?.userId == f?.userId
            && r?.difficulty == f?.difficulty
            && LocalizedTextRealm.isContentTheSame(r?.name, f?.name)
            && LocalizedTextRealm.isContentTheSame(r?.description, f?.description)
            && LocalizedTextRealm.isContentTheSame(r?.result, f?.result)
            && LocalizedTextRealm.isContentTheSame(r?.contraindications, f?.contraindications)
            && TrainingTestRealm.isContentTheSame(r?.test, f?.test)
            && r?.isFinishable == f?.isFinishable
            && r?.workoutGoal == f?.workoutGoal
            && r?.isCustom == f?.isCustom
            && r?.isTesting == f?.isTesting
            && r?.trainingDaysCount == f?.daysCount
            && r?.target == f?.target
            && r?.status == f?.status
            && r?._goal == f?.goal
            && r?.averageTimeMinutes == f?.averageTime
            && isRealmAndDtoListsSame(r?.cover, f?.cover, ImageRealm)
            && isRealmAndDtoListsSame(r?.coverVertical, f?.coverVertical, ImageRealm)
            && isRealmAndDtoListsSame(r?.coverHorizontal, f?.coverHorizontal, ImageRealm)
            && isRealmAndDtoListsSame(r?.coverFemaleHorizontal, f?.coverFemaleHorizontal, ImageRealm)
            && isRealmAndDtoListsSame(r?.coverFemaleVertical, f?.coverFemaleVertical, ImageRealm)
            && isRealmAndDtoListsSame(r?.workouts, f?.trainingDays, WorkoutRealm)
            && r?.paidType == f?.paidType
            && r?.androidProductId == f?.androidProductId
            && r?.androidPremiumProductId == f?.androidPremiumProductId
            && r?.lastPublished == f?.lastPublished
            && r?.categories?.containsAll(f?.categories ?: emptyList()) == true
            && (f?.categories ?: emptyList()).containsAll(r?.categories ?: emptyList())
            && isRealmAndDtoListsSame(r?.liked, f?._liked, LikedRealm)
            && r?.likesCount == f?.likesCount
            && r?.equipment?.size == f?.equipment?.size
            && r?.equipment?.all { f?.equipment?.contains(it) == true } == true
            && f?.equipment?.all { r.equipment.contains(it) } == true
            && r?.platform == f.platform
            && r?.languages == f.languages
            && r?.countries == f.countries
            && r?.minFormatVersion == f.minFormatVersion

        /**
         * The nullable localized texts and `test` are set only when present, leaving the `Program`
         * defaults otherwise. String lists are assigned as the Realm lists themselves, without
         * conversion.
         */
        override fun toFirestoreObject(src: ProgramRealm): Program {
            return Program().apply {
                id = src.id
                authorId = src.authorId
                userId = src.userId
                src.name?.let { name = LocalizedTextRealm.toFirestoreObject(it) }
                src.description?.let { description = LocalizedTextRealm.toFirestoreObject(it) }
                src.result?.let { result = LocalizedTextRealm.toFirestoreObject(it) }
                src.contraindications?.let { contraindications = LocalizedTextRealm.toFirestoreObject(it) }
                difficulty = src.difficulty
                cover = src.cover.map { ImageRealm.toFirestoreObject(it) }
                coverVertical = src.coverVertical.map { ImageRealm.toFirestoreObject(it) }
                coverHorizontal = src.coverHorizontal.map { ImageRealm.toFirestoreObject(it) }
                coverFemaleVertical = src.coverFemaleVertical.map { ImageRealm.toFirestoreObject(it) }
                coverFemaleHorizontal = src.coverFemaleHorizontal.map { ImageRealm.toFirestoreObject(it) }
                isFinishable = src.isFinishable
                src.test?.let { test = TrainingTestRealm.toFirestoreObject(it) }
                trainingDays = src.workouts.map { WorkoutRealm.toFirestoreObject(it) }
                tags = src.tags
                workoutGoal = src.workoutGoal
                goal = src._goal
                isCustom = src.isCustom
                isTesting = src.isTesting
                target = src.target
                averageTime = src.averageTimeMinutes
                daysCount = src.trainingDaysCount
                status = src.status
                paidType = src.paidType
                androidProductId = src.androidProductId
                androidPremiumProductId = src.androidPremiumProductId
                lastPublished = src.lastPublished
                categories = src.categories
                // `associateBy` keeps the last entry for a repeated user id, so duplicate likes
                // from one user collapse to one map entry.
                liked = src.liked.map { LikedRealm.toFirestoreObject(it) }.associateBy({ it.userId }, { it.likesCount })
                likesCount = src.likesCount
                equipment = src.equipment
                platform = src.platform
                languages = src.languages
                countries = src.countries
                minFormatVersion = src.minFormatVersion
            }
        }

        /**
         * Starts from a new `ProgramRealm`, so each `addAll` fills empty lists and the lists never
         * hold stale entries.
         */
        override fun fromFirestoreObject(src: Program): ProgramRealm {
            return ProgramRealm().apply {
                id = src.id
                // Stores the text "null" for a missing author, which `isMyCoachOwner` relies on.
                authorId = src.authorId ?: "null"
                // A missing user id leaves the default "".
                src.userId?.let { userId = it }
                name = src.name?.let { LocalizedTextRealm.fromFirestoreObject(it) }
                description = src.description?.let { LocalizedTextRealm.fromFirestoreObject(it) }
                result = src.result?.let { LocalizedTextRealm.fromFirestoreObject(it) }
                contraindications = src.contraindications?.let { LocalizedTextRealm.fromFirestoreObject(it) }
                difficulty = src.difficulty ?: ""
                isFinishable = src.isFinishable ?: false
                src.cover?.let { cover.addAll(it.map { image -> ImageRealm.fromFirestoreObject(image) }) }
                src.coverVertical?.let { coverVertical.addAll(it.map { image -> ImageRealm.fromFirestoreObject(image) }) }
                src.coverHorizontal?.let { coverHorizontal.addAll(it.map { image -> ImageRealm.fromFirestoreObject(image) }) }
                src.coverFemaleVertical?.let { coverFemaleVertical.addAll(it.map { image -> ImageRealm.fromFirestoreObject(image) }) }
                src.coverFemaleHorizontal?.let { coverFemaleHorizontal.addAll(it.map { image -> ImageRealm.fromFirestoreObject(image) }) }
                // Inside the nested `apply`, `id` binds to the DTO test if that type declares one,
                // so the program id is written into `src.test` itself before it is mapped.
                src.test?.apply { id = src.id }?.let { test = TrainingTestRealm.fromFirestoreObject(it) }
                src.trainingDays?.let { workouts.addAll(it.map { day -> WorkoutRealm.fromFirestoreObject(day) }) }
                src.tags?.let {
                    tags.addAll(it)
                    // Appends to the "" default, so each conversion rebuilds the string from
                    // scratch.
                    tags.forEach { s -> tagsString += "#$s#" }
                }
                averageTimeMinutes = src.averageTime ?: 0
                // Copied raw, so a missing goal stays null; `workoutGoal` below gets "" instead.
                _goal = src.goal
                workoutGoal = src.workoutGoal ?: ""
                isCustom = src.isCustom ?: false
                isTesting = src.isTesting ?: false
                trainingDaysCount = src.daysCount ?: 0
                target = src.target ?: ""
                status = src.status ?: ""
                paidType = src.paidType ?: ""
                androidProductId = src.androidProductId ?: ""
                androidPremiumProductId = src.androidPremiumProductId ?: ""
                lastPublished = src.lastPublished ?: 0
                categories.addAll(src.categories ?: emptyList())
                // `_liked` is read without a null check, unlike the other list fields.
                liked.addAll(src._liked.map { LikedRealm.fromFirestoreObject(it) })
                likesCount = src.likesCount ?: 0
                src.equipment?.let {
                    equipment.addAll(it)
                    // Same `#name#` joining as `tagsString`.
                    equipment.forEach { s -> equipmentsString += "#$s#" }
                }
                platform = src.platform ?: ""
                // Missing languages or countries leave the lists empty, which later compare equal
                // to another empty list.
                src.languages?.let { languages.addAll(it) }
                src.countries?.let { countries.addAll(it) }
                minFormatVersion = src.minFormatVersion ?: 0.0
            }
        }
    }
}
