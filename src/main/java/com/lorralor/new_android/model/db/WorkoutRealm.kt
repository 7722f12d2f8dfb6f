/*
 * Stores one workout as a Realm object: ordered rounds of exercises, links to the previous and
 * next day, a pause and a type string. It estimates duration and calories by walking every
 * exercise of every round, and it can make a deep copy. Its companion converts to and from the
 * Workout DTO and checks whether both forms hold the same content.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.enums.WorkoutType
import com.lorralor.new_android.interfaces.ExerciseProvider
import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Workout
import com.lorralor.new_android.utils.getCaloriesPerAttempt
import com.lorralor.new_android.utils.getCaloriesPerTime
import com.lorralor.new_android.utils.getCaloriesPerTimeAndDistance
import com.lorralor.new_android.utils.isRealmAndDtoListsSame
import com.lorralor.new_android.utils.randomId

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class WorkoutRealm : RealmObject() {

    @PrimaryKey
    var id: String = randomId()

    var prevDayId: String = ""

    var nextDayId: String = ""

    var order: Int = -1

    var rounds: RealmList<RoundRealm> = RealmList()

    var pauseAfterHours: Long = 0

    var trainingId: String = ""

    var _type: String = ""

    /**
     * Parsed from _type on every read and may be null, so callers must handle a missing type.
     */
    val type: WorkoutType? get() = WorkoutType.get(_type)

    /**
     * Estimate: 3 seconds per repetition, 8 minutes per kilometre, otherwise the exercise time,
     * plus the pause after each exercise.
     */
    fun estimatedTimeSeconds(): Long =
        rounds.flatMap { it.exercises }
            .sumOf { ex ->
                when {
                    // Reps take precedence over distance, and distance over time: 10 reps give 30
                    // s whatever distance or time is also set.
                    ex.repsCount > 0 -> (ex.repsCount * 3).toLong()
                    // 0.5 km gives 0.5 * 8 * 60 = 240 s; toLong truncates any fraction of a
                    // second.
                    ex.distanceKm > 0 -> (ex.distanceKm * 8 * 60).toLong()
                    else -> ex.timeSeconds
                } + (ex.pause?.timeSeconds ?: 0L)
            }

    fun estimatedCalories(exerciseProvider: ExerciseProvider, userWeight: Float): Float =
        rounds.flatMap { it.exercises }
            .map {
                // An exercise id the provider cannot resolve adds 0 calories rather than breaking
                // the sum.
                val exercise = exerciseProvider.getExerciseById(it.exerciseId)
                when {
                    exercise == null -> 0.0f
                    // Uses the same precedence as the time estimate: reps first, then distance,
                    // then time alone.
                    it.repsCount > 0 -> exercise.getCaloriesPerAttempt(userWeight, it.repsCount)
                    it.distanceKm > 0 -> exercise.getCaloriesPerTimeAndDistance(userWeight, it.timeSeconds, it.distanceKm)
                    else -> exercise.getCaloriesPerTime(userWeight, it.timeSeconds)
                }
            }
            .sum()

    /**
     * Deep copy: each round is cloned into a new RealmList, so changing the copy's rounds leaves
     * this workout's rounds untouched; the copy keeps the same id and so the same primary key.
     */
    fun clone(): WorkoutRealm =
        WorkoutRealm().also {
            it.id = id
            it.prevDayId = prevDayId
            it.nextDayId = nextDayId
            it.order = order
            it.rounds = RealmList<RoundRealm>().apply {
                addAll(rounds.map { round -> round.clone() })
            }
            it.pauseAfterHours = pauseAfterHours
            it.trainingId = trainingId
            it._type = _type
        }

    companion object: RealmFirestoreMapper<WorkoutRealm, Workout> {
        /**
         * Only id, pause, rounds and type take part; rounds are compared element by element
         * through RoundRealm's mapper.
         */
        override fun isContentTheSame(r: WorkoutRealm?, f: Workout?): Boolean =
            r?.id == f?.id
                    && (r?.pauseAfterHours ?: 0.0f) == (f?.pauseAfterHours ?: 0.0f)
                    && isRealmAndDtoListsSame(r?.rounds, f?.rounds, RoundRealm)
                    && r?._type == f?.type
        override fun toFirestoreObject(src: WorkoutRealm): Workout = Workout().also {
            it.id = src.id
            // Rounds keep their order, each converted by RoundRealm's mapper.
            it.rounds = src.rounds.map { round -> RoundRealm.toFirestoreObject(round) }
            it.nextDayId = src.nextDayId
            it.prevDayId = src.prevDayId
            it.order = src.order
            it.pauseAfterHours = src.pauseAfterHours
            it.type = src._type
        }
        /**
         * Null DTO fields become empty strings or 0, and rounds are appended to the fresh empty
         * list, so a null rounds list yields a workout with no rounds.
         */
        override fun fromFirestoreObject(src: Workout): WorkoutRealm = WorkoutRealm().also {
            it.id = src.id
            it.nextDayId = src.nextDayId ?: ""
            it.prevDayId = src.prevDayId ?: ""
            it.order = src.order ?: 0
            src.rounds?.let { fRounds -> it.rounds.addAll(fRounds.map { RoundRealm.fromFirestoreObject(it)}) }
            it.pauseAfterHours = src.pauseAfterHours ?: 0
            it._type = src.type ?: ""
        }
    }
}
