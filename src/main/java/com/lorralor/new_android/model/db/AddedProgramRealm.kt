/*
 * Stores a training program that a user has added as a Realm record, holding its workouts, planned
 * workouts, cover image lists and descriptive fields, and converts it to and from the AddedProgram
 * DTO through its companion mapper. The cover getters pick an image list by falling back from
 * female-specific, to orientation-specific, to the generic cover list. Progress is derived by
 * matching currentWorkoutId against the ids of the planned workouts. Two content checks exist: one
 * against another Realm object and one against the DTO. When reading a DTO, missing values become
 * defaults, and nested lists are rebuilt element by element through each nested type's own mapper.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.base.WorkoutStatus
import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.model.dto.AddedProgram
import com.lorralor.new_android.utils.imageListsTheSame
import com.lorralor.new_android.utils.isRealmAndDtoListsSame

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm needs model classes to be open and to have a no-argument constructor, so that it can
 * create its proxy subclasses and build instances on its own.
 */
open class AddedProgramRealm() : RealmObject() {

    /**
     * Primary key for the Realm table; fromFirestoreObject copies it from the DTO with no
     * fallback, unlike the other fields.
     */
    @PrimaryKey
    var id: String = ""
    var addedAt: Long = 0
    var userId: String = ""
    /**
     * Points at one entry of plannedWorkouts by id; isInProgress depends on this link.
     */
    var currentWorkoutId: String = ""
    var trainingId: String = ""
    /**
     * Starts as a fresh LocalizedTextRealm, and fromFirestoreObject replaces it only when the DTO
     * supplies a value, so a missing DTO name keeps this empty default.
     */
    var name: LocalizedTextRealm? = LocalizedTextRealm()
    var description: LocalizedTextRealm? = LocalizedTextRealm()
    var imageUrl: String = ""

    var workouts: RealmList<WorkoutRealm> = RealmList()

    var plannedWorkouts: RealmList<PlannedWorkoutRealm> = RealmList()
    var lastWorkoutCompletionTime: Long = 0

    var cover: RealmList<ImageRealm> = RealmList()
    var coverVertical: RealmList<ImageRealm> = RealmList()
    var coverHorizontal: RealmList<ImageRealm> = RealmList()
    var coverFemaleVertical: RealmList<ImageRealm> = RealmList()
    var coverFemaleHorizontal: RealmList<ImageRealm> = RealmList()
    var difficulty: String = ""
    var deleted: Boolean = false
    var target: String = ""
    var isCustom: Boolean = false
    /**
     * The property getter already compiles to the JVM method isCustom(), so this function must be
     * renamed to avoid a signature clash; Java callers see it as customProgram().
     */
    @JvmName("customProgram") fun isCustom() = isCustom

    var authorId: String = ""
    var equipment: RealmList<String> = RealmList()
    var tags: RealmList<String> = RealmList()

    var isFinishable: Boolean = false
    /**
     * Renamed for the same JVM signature clash as customProgram above.
     */
    @JvmName("finishable") fun isFinishable() = isFinishable

    /**
     * Falls back in order: the female horizontal list (only when isFemale), then the generic
     * horizontal list, then cover. For example, with isFemale true, coverFemaleHorizontal empty
     * and two coverHorizontal images, it returns coverHorizontal. The result can still be empty if
     * cover is empty.
     */
    fun horizontalImage(isFemale: Boolean): RealmList<ImageRealm> = when {
        isFemale && coverFemaleHorizontal.isNotEmpty() -> coverFemaleHorizontal
        coverHorizontal.isNotEmpty() -> coverHorizontal
        else -> cover
    }

    /**
     * Follows the same fallback chain as horizontalImage, using the vertical lists.
     */
    fun verticalImage(isFemale: Boolean): RealmList<ImageRealm> = when {
        isFemale && coverFemaleVertical.isNotEmpty() -> coverFemaleVertical
        coverVertical.isNotEmpty() -> coverVertical
        else -> cover
    }

    /**
     * True only for exactly one planned workout; zero or several give false.
     */
    fun isOneDayWorkout() : Boolean = plannedWorkouts.size == 1
    /**
     * Property form exposed to Java as oneDayWorkout() so that it does not clash with the function
     * above.
     */
    @get:JvmName("oneDayWorkout") val isOneDayWorkout: Boolean get() = isOneDayWorkout()

    /**
     * Compares scalar fields, localized texts, the five cover lists, equipment and tags, but not
     * workouts or plannedWorkouts. Because of the safe call followed by == true, a null name or
     * description on this object makes the result false, even when the other object's value is
     * also null.
     */
    fun isContentTheSame(program: AddedProgramRealm) =
            id == program.id
                    && addedAt == program.addedAt
                    && userId == program.userId
                    && trainingId == program.trainingId
                    && imageUrl == program.imageUrl
                    && currentWorkoutId == program.currentWorkoutId
                    && imageUrl == program.imageUrl
                    && lastWorkoutCompletionTime == program.lastWorkoutCompletionTime
                    && deleted == program.deleted
                    && isFinishable == program.isFinishable
                    && difficulty == program.difficulty
                    && target == program.target
                    && isCustom == program.isCustom
                    && name?.isContentTheSame(program.name) == true
                    && description?.isContentTheSame(program.description) == true
                    && cover.imageListsTheSame(program.cover)
                    && coverVertical.imageListsTheSame(program.coverVertical)
                    && coverHorizontal.imageListsTheSame(program.coverHorizontal)
                    && coverFemaleVertical.imageListsTheSame(program.coverFemaleVertical)
                    && coverFemaleHorizontal.imageListsTheSame(program.coverFemaleHorizontal)
                    && authorId == program.authorId
                    && equipment == program.equipment
                    && tags == program.tags

    /**
     * Exposed to Java as inProgress() so that it does not clash with the function on the next
     * line.
     */
    @get:JvmName("inProgress") val isInProgress: Boolean get() = isInProgress()
    /**
     * True only if some planned workout both has the id currentWorkoutId and has a status that
     * parses to IN_PROGRESS; an empty plannedWorkouts list gives false.
     */
    fun isInProgress() = plannedWorkouts.any {
        it.id == currentWorkoutId && WorkoutStatus.fromName(it.status) == WorkoutStatus.IN_PROGRESS
    }

    companion object : RealmFirestoreMapper<AddedProgramRealm, AddedProgram> {

        /**
         * Unlike the instance check, this one also compares workouts and plannedWorkouts. Scalar
         * fields are compared without the defaults that fromFirestoreObject applies, so a DTO with
         * addedAt null against a record holding 0 yields false, even though reading that DTO would
         * store 0.
         */
        @Synchronized
        override fun isContentTheSame(r: AddedProgramRealm?, f: AddedProgram?) =
                r?.id == f?.id
                        && r?.addedAt == f?.addedAt
                        && r?.userId == f?.userId
                        && r?.trainingId == f?.trainingId
                        && r?.imageUrl == f?.imageUrl
                        && r?.currentWorkoutId == f?.currentWorkoutId
                        && r?.imageUrl == f?.imageUrl
                        && r?.lastWorkoutCompletionTime == f?.lastWorkoutCompletionTime
                        && r?.deleted == f?.deleted
                        && r?.isFinishable == f?.isFinishable
                        && r?.difficulty == f?.difficulty
                        && r?.target == f?.target
                        && r?.isCustom == f?.isCustom
                        && LocalizedTextRealm.isContentTheSame(r?.name, f?.name)
                        && LocalizedTextRealm.isContentTheSame(r?.description, f?.description)
                        && isRealmAndDtoListsSame(r?.cover, f?.cover, ImageRealm)
                        && isRealmAndDtoListsSame(r?.coverVertical, f?.coverVertical, ImageRealm)
                        && isRealmAndDtoListsSame(r?.coverHorizontal, f?.coverHorizontal, ImageRealm)
                        && isRealmAndDtoListsSame(r?.coverFemaleVertical, f?.coverFemaleVertical, ImageRealm)
                        && isRealmAndDtoListsSame(r?.coverFemaleHorizontal, f?.coverFemaleHorizontal, ImageRealm)
                        && isRealmAndDtoListsSame(r?.workouts, f?.workouts, WorkoutRealm)
                        && isRealmAndDtoListsSame(r?.plannedWorkouts, f?.plannedWorkouts, PlannedWorkoutRealm)
                        && r?.authorId == f?.authorId
                        && r?.equipment == f?.equipment
                        && r?.tags == f?.tags

        /**
         * Builds a new DTO and converts each nested Realm list into a list of DTOs through the
         * nested type's mapper.
         */
        @Synchronized
        override fun toFirestoreObject(src: AddedProgramRealm) =
                AddedProgram().apply {
                    id = src.id
                    addedAt = src.addedAt
                    userId = src.userId
                    currentWorkoutId = src.currentWorkoutId
                    trainingId = src.trainingId
                    isFinishable = src.isFinishable
                    // When the Realm text is null, the DTO keeps whatever default name it was
                    // created with.
                    src.name?.let { name = LocalizedTextRealm.toFirestoreObject(it) }
                    src.description?.let { description = LocalizedTextRealm.toFirestoreObject(it) }
                    imageUrl = src.imageUrl
                    deleted = src.deleted
                    difficulty = src.difficulty
                    target = src.target
                    isCustom = src.isCustom
                    workouts = src.workouts.map { WorkoutRealm.toFirestoreObject(it) }
                    lastWorkoutCompletionTime = src.lastWorkoutCompletionTime
                    cover = src.cover.map { ImageRealm.toFirestoreObject(it) }
                    coverVertical = src.coverVertical.map { ImageRealm.toFirestoreObject(it) }
                    coverHorizontal = src.coverHorizontal.map { ImageRealm.toFirestoreObject(it) }
                    coverFemaleVertical = src.coverFemaleVertical.map { ImageRealm.toFirestoreObject(it) }
                    coverFemaleHorizontal = src.coverFemaleHorizontal.map { ImageRealm.toFirestoreObject(it) }
                    plannedWorkouts = src.plannedWorkouts.map { PlannedWorkoutRealm.toFirestoreObject(it) }
                    equipment = src.equipment
                    tags = src.tags
                    authorId = src.authorId
                }

        @Synchronized
        override fun fromFirestoreObject(src: AddedProgram) =
                AddedProgramRealm().apply {
                    id = src.id
                    // Each nullable DTO field falls back to the same default that the Realm field
                    // is declared with.
                    addedAt = src.addedAt ?: 0
                    userId = src.userId ?: ""
                    currentWorkoutId = src.currentWorkoutId ?: ""
                    trainingId = src.trainingId ?: ""
                    lastWorkoutCompletionTime = src.lastWorkoutCompletionTime ?: 0
                    isFinishable = src.isFinishable ?: false
                    imageUrl = src.imageUrl ?: ""
                    deleted = src.deleted ?: false
                    difficulty = src.difficulty ?: ""
                    target = src.target ?: ""
                    isCustom = src.isCustom ?: false
                    src.name?.let { name = LocalizedTextRealm.fromFirestoreObject(it) }
                    src.description?.let { description = LocalizedTextRealm.fromFirestoreObject(it) }
                    // The target lists start empty on a new instance, so addAll leaves exactly the
                    // mapped elements, and a null DTO list leaves the Realm list empty.
                    src.workouts?.let {
                        workouts.addAll(it.map { workout -> WorkoutRealm.fromFirestoreObject(workout) })
                    }
                    src.plannedWorkouts?.let {
                        plannedWorkouts.addAll(it.map { workout -> PlannedWorkoutRealm.fromFirestoreObject(workout) })
                    }
                    src.cover?.let {
                        cover.addAll(it.map { image -> ImageRealm.fromFirestoreObject(image) })
                    }
                    src.coverVertical?.let {
                        coverVertical.addAll(it.map { image -> ImageRealm.fromFirestoreObject(image) })
                    }
                    src.coverHorizontal?.let {
                        coverHorizontal.addAll(it.map { image -> ImageRealm.fromFirestoreObject(image) })
                    }
                    src.coverFemaleVertical?.let {
                        coverFemaleVertical.addAll(it.map { image -> ImageRealm.fromFirestoreObject(image) })
                    }
                    src.coverFemaleHorizontal?.let {
                        coverFemaleHorizontal.addAll(it.map { image -> ImageRealm.fromFirestoreObject(image) })
                    }
                    // Plain strings need no mapping and are added as they are.
                    src.equipment?.let { equipment.addAll(it) }
                    src.tags?.let { tags.addAll(it) }
                    // A missing author becomes an empty string, matching the field's declared
                    // default.
                    authorId = src.authorId ?: ""
                }
    }
}
