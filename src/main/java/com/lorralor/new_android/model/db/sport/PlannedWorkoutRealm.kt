/*
 * Holds one planned workout as a Realm object and converts it to and from the PlannedWorkout
 * transfer object through the companion's RealmFirestoreMapper methods. A new plan can also be
 * built from a WorkoutRealm template. Status and statusOrder have private setters, so code outside
 * this class changes them together through setupStatus. The companion itself writes them during
 * conversion. estimatedTimeSeconds sums a rough duration over every exercise in every round.
 */
package com.lorralor.new_android.model.db.sport

import com.lorralor.new_android.enums.WorkoutType
import com.lorralor.new_android.model.base.WorkoutStatus
import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.db.CompletedExerciseRealm
import com.lorralor.new_android.model.db.RoundRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.model.dto.sport.PlannedWorkout
import com.lorralor.new_android.utils.isRealmAndDtoListsSame
import com.lorralor.new_android.utils.randomId

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PlannedWorkoutRealm : RealmObject() {

    companion object : RealmFirestoreMapper<PlannedWorkoutRealm, PlannedWorkout> {
        /**
         * Compares each field with ==, so a null on either side matches only a null on the other.
         * Nested rounds and completed exercises are compared through isRealmAndDtoListsSame with
         * their own mappers. The Realm _type string is compared with the transfer object's type.
         */
        override fun isContentTheSame(r: PlannedWorkoutRealm?, f: PlannedWorkout?) =
            r?.id == f?.id &&
                    r?.userId == f?.userId &&
                    r?.workoutId == f?.workoutId &&
                    r?.prevWorkoutId == f?.prevWorkoutId &&
                    r?.nextWorkoutId == f?.nextWorkoutId &&
                    r?.order == f?.order &&
                    isRealmAndDtoListsSame(r?.rounds, f?.rounds, RoundRealm) &&
                    isRealmAndDtoListsSame(r?.completedExercises, f?.completedExercises, CompletedExerciseRealm) &&
                    r?.pauseAfterHours == f?.pauseAfterHours &&
                    r?.addedProgramId == f?.addedProgramId &&
                    r?.status == f?.status &&
                    r?.statusOrder == f?.statusOrder &&
                    r?.startTimeMillis == f?.startTimeMillis &&
                    r?.completionTimeMillis == f?.completionTimeMillis &&
                    r?.elapsedTime == f?.elapsedTime &&
                    r?.planTimeMillis == f?.planTimeMillis &&
                    r?.currentStep == f?.currentStep &&
                    r?.moodLevel == f?.moodLevel &&
                    r?.workoutRating == f?.workoutRating &&
                    r?._type == f?.type

        /**
         * Copies each field one to one. Rounds and completed exercises are mapped item by item
         * through their own mappers into new lists.
         */
        override fun toFirestoreObject(src: PlannedWorkoutRealm) = PlannedWorkout().apply {
            id = src.id
            userId = src.userId
            workoutId = src.workoutId
            prevWorkoutId = src.prevWorkoutId
            nextWorkoutId = src.nextWorkoutId
            order = src.order
            rounds = src.rounds.map { RoundRealm.toFirestoreObject(it) }
            pauseAfterHours = src.pauseAfterHours
            addedProgramId = src.addedProgramId
            status = src.status
            statusOrder = src.statusOrder
            startTimeMillis = src.startTimeMillis
            completionTimeMillis = src.completionTimeMillis
            elapsedTime = src.elapsedTime
            planTimeMillis = src.planTimeMillis
            currentStep = src.currentStep
            moodLevel = src.moodLevel
            workoutRating = src.workoutRating
            completedExercises = src.completedExercises.map { CompletedExerciseRealm.toFirestoreObject(it) }
            type = src._type
        }

        override fun fromFirestoreObject(src: PlannedWorkout): PlannedWorkoutRealm {
            return PlannedWorkoutRealm().apply {
                // The Realm fields are non-null, so a missing string becomes "" and a missing
                // number becomes 0. startTimeMillis and completionTimeMillis stay nullable and are
                // copied as they are.
                id = src.id ?: ""
                userId = src.userId ?: ""
                workoutId = src.workoutId ?: ""
                prevWorkoutId = src.prevWorkoutId ?: ""
                nextWorkoutId = src.nextWorkoutId ?: ""
                order = src.order
                src.rounds?.let {
                    rounds.addAll(it.map { round -> RoundRealm.fromFirestoreObject(round) })
                }
                pauseAfterHours = src.pauseAfterHours
                addedProgramId = src.addedProgramId ?: ""
                status = src.status ?: ""
                startTimeMillis = src.startTimeMillis
                completionTimeMillis = src.completionTimeMillis
                elapsedTime = src.elapsedTime ?: 0L
                planTimeMillis = src.planTimeMillis ?: 0L
                currentStep = src.currentStep ?: 0
                moodLevel = src.moodLevel ?: ""
                workoutRating = src.workoutRating ?: 0
                src.completedExercises?.let {
                    completedExercises.addAll(it.map { exercise -> CompletedExerciseRealm.fromFirestoreObject(exercise) })
                }
                // A stored statusOrder wins. Without one, the order comes from the status name;
                // for example, a status holding "NOT_STARTED" yields
                // WorkoutStatus.NOT_STARTED.order. Enum valueOf throws IllegalArgumentException
                // for a name that is not a constant, which includes "". With no status at all, the
                // value is 0.
                statusOrder = src.statusOrder ?: src.status?.let { WorkoutStatus.valueOf(it).order } ?: 0
                _type = src.type ?: ""
            }
        }


        /**
         * The plan reuses the template's id both as its own primary key and as workoutId. userId
         * and addedProgramId are left empty here.
         */
        fun fromWorkout(workout: WorkoutRealm) = PlannedWorkoutRealm().apply {
            id = workout.id
            workoutId = workout.id
            prevWorkoutId = workout.prevDayId
            nextWorkoutId = workout.nextDayId
            order = workout.order
            rounds.addAll(
                workout.rounds.map { round ->
                    round.clone().apply {
                        // Each copied round gets a fresh random id, so the planned rounds do not
                        // share ids with the template's rounds.
                        id = randomId()
                    }
                }
            )
            pauseAfterHours = workout.pauseAfterHours
            status = WorkoutStatus.NOT_STARTED.name
            _type = workout._type
        }
    }

    @PrimaryKey
    var id: String = ""
    var userId: String = ""
    var workoutId: String = ""
    var prevWorkoutId: String = ""
    var nextWorkoutId: String = ""
    /**
     * -1 means no order has been set. fromWorkout and fromFirestoreObject overwrite it.
     */
    var order: Int = -1
    var rounds: RealmList<RoundRealm> = RealmList()
    var pauseAfterHours: Long = 0L
    var addedProgramId: String = ""

    /**
     * Stored as the enum name so that Realm can persist it. It is read back through
     * WorkoutStatus.valueOf when statusOrder is absent.
     */
    var status: String = WorkoutStatus.NOT_STARTED.name
        private set

    /**
     * Only way outside this class to change status. It keeps the name and its numeric order in
     * step.
     */
    fun setupStatus(status: WorkoutStatus) {
        this.status = status.name
        statusOrder = status.order
    }

    /**
     * The status's numeric order, stored beside it, presumably so queries can sort by it.
     */
    var statusOrder: Int = 0
        private set

    var startTimeMillis: Long? = null
    var planTimeMillis: Long = 0L
    var completionTimeMillis: Long? = null
    var elapsedTime: Long = 0L
    var currentStep: Int = 0
    var completedExercises: RealmList<CompletedExerciseRealm> = RealmList()
    var moodLevel: String = ""
    var workoutRating: Int = 0
    var _type: String = ""

    /**
     * Resolved from _type on each read. It is null when WorkoutType.get finds no match.
     */
    val type: WorkoutType?
        get() = WorkoutType.get(_type)

    // Rough estimate: 3 s per rep, 8 min per km, otherwise the set time, plus pauses
    fun estimatedTimeSeconds(): Long {
        // Reps take priority over distance, and distance over the set time. For example, 10 reps
        // with a 30 s pause give 30 + 30 = 60 s, and 1.5 km with no pause gives 720 s.
        return rounds.sumOf { round ->
            round.exercises.sumOf { exercise ->
                val exerciseTime = when {
                    exercise.repsCount > 0 -> (exercise.repsCount * 3).toLong()
                    // toLong drops any fractional seconds.
                    exercise.distanceKm > 0 -> (exercise.distanceKm * 8 * 60).toLong()
                    else -> exercise.timeSeconds
                }
                exerciseTime + (exercise.pause?.timeSeconds ?: 0L)
            }
        }
    }
}
