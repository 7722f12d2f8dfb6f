package com.lorralor.new_android.model.db

import com.lorralor.new_android.enums.WorkoutType
import com.lorralor.new_android.model.base.ExercisePerformingStatus
import com.lorralor.new_android.model.base.WorkoutStatus
import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.model.dto.CompletedWorkout
import com.lorralor.new_android.utils.isRealmAndDtoListsSame
import com.lorralor.new_android.utils.randomId
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Workout that user was, is, or will be doing.
 */
open class CompletedWorkoutRealm : RealmObject() {
    /**
     * Unique identifier of [CompletedWorkoutRealm] instance created for specific workout.
     */
    @PrimaryKey
    var id = ""

    /**
     * User ID to which this [CompletedWorkoutRealm] instance belongs.
     */
    var userId = ""

    /**
     * Workout from which [CompletedWorkoutRealm] instance was created.
     */
    var workoutId = ""

    /**
     * Training id to which this [CompletedWorkoutRealm] instance belongs.
     */
    var trainingId = ""

    /**
     * Workout progress status.
     */
    var status = WorkoutStatus.COMPLETED.name

    /**
     * Timestamp indicating when the workout was started.
     */
    var startTimeMillis: Long? = null

    /**
     * Timestamp indicating when the workout was completed or skipped.
     */
    var completionTimeMillis: Long? = null

    /**
     * Complete duration of the workout
     */
    var duration: Long? = null

    /**
     * Elapsed time from start to completion of the workout.
     */
    var elapsedTime: Long = 0

    /**
     * Duration of the workout plan in milliseconds.
     */
    var planTimeMillis: Long = 0

    /**
     * Current step of the workout which user performing.
     */
    var currentStep = 0

    /**
     * List of [CompletedExerciseRealm] data which was completed in the workout.
     */
    var completedExercises = RealmList<CompletedExerciseRealm>()

    /**
     * Total exercises in the workout.
     */
    var totalExercises = -1

    /**
     * Mood level of the user before workout.
     */
    var moodLevel = ""

    /**
     * Location of the workout.
     */
    var workoutLocation = ""

    /**
     * Level of difficulty of the workout.
     */
    var workoutDifficulty = 0

    /**
     * Level of complexity of the workout.
     */
    var workoutComplexity = ""

    /**
     * User's rating of the workout.
     */
    var workoutRating = 0

    /**
     * Notes that user wrote about workout finish.
     */
    var notes = ""

    /**
     * Raw type of the workout, see [type].
     */
    var _type = ""

    /**
     * Worked out from _type on every read rather than stored, so changing _type changes this value
     * at once.
     */
    val type: WorkoutType?
        get() = WorkoutType.get(_type)

    /**
     * Converts between this Realm object and the CompletedWorkout DTO in both directions, turning
     * missing DTO values into the defaults of the fields.
     */
    companion object : RealmFirestoreMapper<CompletedWorkoutRealm, CompletedWorkout> {
        override fun fromFirestoreObject(src: CompletedWorkout): CompletedWorkoutRealm {
            return CompletedWorkoutRealm().also { workout ->
                workout.id = src.id ?: ""
                workout.userId = src.userId ?: ""
                workout.workoutId = src.workoutId ?: ""
                workout.trainingId = src.trainingId ?: ""
                // A missing status becomes an empty string, not the COMPLETED default of the
                // field.
                workout.status = src.status ?: ""
                workout.startTimeMillis = src.startTimeMillis
                workout.completionTimeMillis = src.completionTimeMillis
                workout.duration = src.duration
                workout.elapsedTime = src.elapsedTime ?: 0
                workout.planTimeMillis = src.planTimeMillis ?: 0
                workout.currentStep = src.currentStep ?: 0

                workout.moodLevel = src.moodLevel ?: ""
                workout.workoutDifficulty = src.workoutDifficulty ?: 0
                workout.workoutLocation = src.workoutLocation
                workout.workoutComplexity = src.workoutComplexity
                workout.workoutRating = src.workoutRating ?: 0
                workout.notes = src.notes ?: ""

                // When the source has no exercise list, completedExercises stays an empty
                // RealmList.
                src.completedExercises?.run {
                    workout.completedExercises.addAll(map { CompletedExerciseRealm.fromFirestoreObject(it) })
                }
                // A missing total falls back to -1, the same value as the field default.
                workout.totalExercises = src.totalExercises ?: -1

                workout._type = src.type ?: ""
            }
        }

        override fun toFirestoreObject(src: CompletedWorkoutRealm): CompletedWorkout {
            return CompletedWorkout().also { workout ->
                workout.id = src.id
                workout.userId = src.userId
                workout.workoutId = src.workoutId
                workout.trainingId = src.trainingId
                workout.status = src.status
                workout.startTimeMillis = src.startTimeMillis
                workout.completionTimeMillis = src.completionTimeMillis
                workout.duration = src.duration
                workout.elapsedTime = src.elapsedTime
                workout.planTimeMillis = src.planTimeMillis
                workout.currentStep = src.currentStep

                workout.moodLevel = src.moodLevel
                workout.workoutDifficulty = src.workoutDifficulty
                workout.workoutLocation = src.workoutLocation
                workout.workoutComplexity = src.workoutComplexity
                workout.workoutRating = src.workoutRating
                workout.notes = src.notes

                // This builds a new plain list of DTOs, so changing it later does not touch the
                // RealmList.
                workout.completedExercises = src.completedExercises.map { CompletedExerciseRealm.toFirestoreObject(it) }
                workout.totalExercises = src.totalExercises

                workout.type = src._type
            }
        }

        // Both arguments are nullable and compared with safe calls, so two nulls compare as equal
        // and a null against a non-null object compares as different.
        override fun isContentTheSame(r: CompletedWorkoutRealm?, f: CompletedWorkout?): Boolean {
            return (r?.id == f?.id) &&
                (r?.userId == f?.userId) &&
                (r?.workoutId == f?.workoutId) &&
                (r?.trainingId == f?.trainingId) &&
                (r?.status == f?.status) &&
                (r?.startTimeMillis == f?.startTimeMillis) &&
                (r?.completionTimeMillis == f?.completionTimeMillis) &&
                (r?.duration == f?.duration) &&
                (r?.elapsedTime == f?.elapsedTime) &&
                (r?.planTimeMillis == f?.planTimeMillis) &&
                (r?.currentStep == f?.currentStep) &&
                (isRealmAndDtoListsSame(r?.completedExercises, f?.completedExercises, CompletedExerciseRealm)) &&
                (r?.totalExercises == f?.totalExercises) &&
                (r?.moodLevel == f?.moodLevel) &&
                (r?.workoutDifficulty == f?.workoutDifficulty) &&
                (r?.workoutLocation == f?.workoutLocation) &&
                (r?.workoutComplexity == f?.workoutComplexity) &&
                (r?.workoutRating == f?.workoutRating) &&
                (r?.notes == f?.notes) &&
                (r?._type == f?.type)
        }

        // Builds a completed-workout record from a planned workout, copying its progress fields
        // and exercises.
        fun fromPlannedWorkout(
            plannedWorkout: PlannedWorkoutRealm,
            currentStep: Int? = null
        ): CompletedWorkoutRealm {
            // Each call gives the record a new random id, so calling it twice for the same planned
            // workout makes two separate records, not one updated record.
            return CompletedWorkoutRealm().apply {
                id = randomId()
                userId = plannedWorkout.userId
                workoutId = plannedWorkout.workoutId
                trainingId = plannedWorkout.addedProgramId
                status = plannedWorkout.status
                startTimeMillis = plannedWorkout.startTimeMillis
                completionTimeMillis = plannedWorkout.completionTimeMillis
                elapsedTime = plannedWorkout.elapsedTime
                planTimeMillis = plannedWorkout.planTimeMillis
                // An explicit currentStep overrides the planned workout's step; passing null keeps
                // the planned one.
                this.currentStep = currentStep ?: plannedWorkout.currentStep

                // Counts every exercise across all rounds, so 3 rounds of 4 exercises give 12.
                totalExercises = plannedWorkout.rounds.sumOf { it.exercises.size }
                // The fresh ids are written onto the planned workout's own exercise objects, and
                // those same objects are added below, so both records see the new ids.
                plannedWorkout.completedExercises.forEach { it.id = randomId() }
                this.completedExercises.addAll(plannedWorkout.completedExercises)

                workoutRating = plannedWorkout.workoutRating
                moodLevel = plannedWorkout.moodLevel

                _type = plannedWorkout._type
            }
        }
    }

    /**
     * Whether all exercises were fully completed.
     */
    @JvmName("fullyCompleted") fun isFullyCompleted() = isFullyCompleted
    val isFullyCompleted: Boolean
        get() = completedExercises.all {
            // On an empty completedExercises list, all() returns true, so a workout with no
            // recorded exercises counts as fully completed.
            it.status == ExercisePerformingStatus.PERFORMED.name
        }

    /**
     * The percentage of completed exercises related to all exercises.
     */
    val completionPercent: Float
        get() {
            // This gives a fraction of totalExercises, not a 0–100 value: 3 performed out of 12
            // total gives 0.25.
            return completedExercises.count {
                it.status == ExercisePerformingStatus.PERFORMED.name
            }.toFloat() / totalExercises
        }
}
