/*
 * Stores one exercise entry of a workout in Realm and converts it to and from the RoundExercise
 * form used for Firestore. An entry is counted by reps, time or distance, with an optional weight
 * and pause. The display helpers choose metric or imperial units from the self profile. Each of
 * them opens the default Realm and closes it before returning. Calories come from the catalogue
 * exercise found by exerciseId, together with the profile's weight. The companion maps the fields
 * one by one and fills in defaults for null incoming values.
 */
package com.lorralor.new_android.model.db

import android.content.Context

import com.lorralor.new_android.R
import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Pause
import com.lorralor.new_android.model.dto.RoundExercise
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.getCalories
import com.lorralor.new_android.utils.getMinutesSecondsTime
import com.lorralor.new_android.utils.kgToLbs
import com.lorralor.new_android.utils.kgToLbsText
import com.lorralor.new_android.utils.kmToMiles
import com.lorralor.new_android.utils.kmToMilesText
import com.lorralor.new_android.utils.randomId
import com.lorralor.new_android.utils.toNormalText

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.Serializable
import java.util.concurrent.TimeUnit

open class WorkoutExerciseRealm() : RealmObject(), Serializable {

    /**
     * A new entry gets a random id. fromFirestoreObject replaces it with the source id, or with an
     * empty string when that id is null.
     */
    @PrimaryKey
    var id: String = randomId()
    var exerciseName: String = ""
    var exerciseId: String = ""
    var repsCount = 0f
    var timeSeconds: Long = 0
    var distanceKm = 0f
    var pause: PauseRealm? = null
    var weight = 0f
    var isWithWeight = false
    var isActivity = false

    /**
     * Builds a new unmanaged instance that keeps the same id. The pause is rebuilt as a fresh
     * PauseRealm, and only its timeSeconds is copied, so the copy shares no pause object with the
     * source.
     */
    fun clone(): WorkoutExerciseRealm {
        return WorkoutExerciseRealm().also { duplicate ->       
            duplicate.id = id
            duplicate.exerciseName = exerciseName
            duplicate.exerciseId = exerciseId
            duplicate.repsCount = repsCount
            duplicate.timeSeconds = timeSeconds
            duplicate.distanceKm = distanceKm

            if (pause != null) {
                duplicate.pause = PauseRealm()
                duplicate.pause?.timeSeconds = pause?.timeSeconds ?: 0
            }

            duplicate.weight = weight
            duplicate.isWithWeight = isWithWeight
            duplicate.isActivity = isActivity
        }
    }

    /**
     * Counts as a time exercise only when no reps are set. For example, reps 0 and time 30 gives
     * true, while reps 10 and time 30 gives false.
     */
    fun isTimeExercise() = (repsCount == 0f && timeSeconds > 0)
    /**
     * The JvmName keeps this getter from clashing on the JVM with the isTimeExercise() function of
     * the same signature.
     */
    @get:JvmName("timeExercise") val isTimeExercise: Boolean get() = isTimeExercise()

    fun isDistanceExercise() = distanceKm > 0
    @get:JvmName("distanceExercise") val isDistanceExercise: Boolean get() = isDistanceExercise()

    fun getRepeatingsCountText() = repsCount.toNormalText()

    /**
     * In metric, distances under 1 km are shown in whole meters, truncated. For example, 0.7505 km
     * times 1000 is 750.5, which shows as 750 meters. From 1 km up, kilometers are shown.
     */
    fun getDistanceTextWithUnits(context: Context): String {
        val realm = Realm.getDefaultInstance()
        val selfProfile = realm.getSelfProfile()
        // Imperial units are used when the profile or its units are unknown
        val result = if (selfProfile?.units?.isMetric() == true) {
            if (distanceKm < 1f) {
                context.getString(R.string.label_exercise_setup_meters, (distanceKm * 1000).toInt())
            } else {
                context.getString(R.string.label_exercise_setup_km, distanceKm)
            }
        } else {
            "${kmToMilesText(distanceKm)} ${context.getString(R.string.label_exercise_setup_miles)}"
        }

        realm.close()
        return  result
    }

    /**
     * Uses the same unit choice as getDistanceTextWithUnits but returns the bare number:
     * kilometers for metric, otherwise miles.
     */
    val distanceValue : Float get() {
        val realm = Realm.getDefaultInstance()
        val selfProfile = realm.getSelfProfile()
        val result = if (selfProfile?.units?.isMetric() == true) {
            distanceKm
        } else {
            kmToMiles(distanceKm).toFloat()
        }

        realm.close()
        return  result
    }

    fun getWeightTextWithUnits(context: Context): String {
        val realm = Realm.getDefaultInstance()
        val selfProfile = realm.getSelfProfile()
        // Metric fills the kg template. Imperial appends the lbs label straight after the
        // converted number.
        val result = if (selfProfile?.units?.isMetric() == true) {
            String.format(
                context.getString(R.string.weight_kg_template),
                weight.toNormalText()
            )
        } else {
            kgToLbsText(weight) + context.getString(R.string.weight_dimension_lbs)
        }

        realm.close()
        return  result
    }

    val weightValue : Float get() {
        val realm = Realm.getDefaultInstance()
        val selfProfile = realm.getSelfProfile()
        val result = if (selfProfile?.units?.isMetric() == true) {
            weight
        } else {
            kgToLbs(weight).toFloat()
        }

        realm.close()
        return  result
    }

    /**
     * The plural form is chosen from the truncated rep count, so 2.5 reps picks the form for 2.
     * The text still shows 2.5.
     */
    fun getTimeOrRepsText(context: Context): String {
        return if (isTimeExercise())
            timeSeconds.getMinutesSecondsTime(context, TimeUnit.SECONDS)
        else context.resources.getQuantityString(
            R.plurals.reps,
            repsCount.toInt(),
            getRepeatingsCountText()
        )
    }

    /**
     * Returns -1 when no exercise matches exerciseId. A missing profile passes a weight of 0. The
     * Realm is closed on both paths, before each return.
     */
    fun calcutateCalories(): Float {
        val realm = Realm.getDefaultInstance()
        realm.getExerciseById(exerciseId)?.let { exerciseRealm ->
            val userWeight = realm.getSelfProfile()?.weight ?: 0f
            val calories = exerciseRealm.getCalories(userWeight, repsCount, timeSeconds, distanceKm)
            realm.close()
            return calories
        }
        realm.close()
        return -1f
    }

    companion object: RealmFirestoreMapper<WorkoutExerciseRealm, RoundExercise> {
        /**
         * A null reps, time or distance compares as 0 on either side. Weight and the two flags are
         * compared as they are, and two null arguments count as the same.
         */
        override fun isContentTheSame(r: WorkoutExerciseRealm?, f: RoundExercise?): Boolean =
            r?.id == f?.id &&
                    r?.exerciseName == f?.exerciseName &&
                    r?.exerciseId == f?.exerciseId &&
                    (r?.repsCount ?: 0f) == (f?.repsCount ?: 0f) &&
                    (r?.timeSeconds ?: 0L) == (f?.timeSeconds ?: 0L) &&
                    (r?.distanceKm ?: 0f) == (f?.distanceKm ?: 0f) &&
                    PauseRealm.isContentTheSame(r?.pause, f?.pause) &&
                    r?.weight == f?.weight &&
                    r?.isActivity == f?.isActivity &&
                    r?.isWithWeight == f?.isWithWeight

        override fun toFirestoreObject(src: WorkoutExerciseRealm): RoundExercise = RoundExercise().apply {
            id = src.id
            exerciseName = src.exerciseName
            exerciseId = src.exerciseId
            repsCount = src.repsCount
            timeSeconds = src.timeSeconds
            distanceKm = src.distanceKm
            // A missing pause is sent as an empty Pause rather than as null.
            pause = src.pause?.let { PauseRealm.toFirestoreObject(it) } ?: Pause()
            weight = src.weight
            isActivity = src.isActivity
            isWithWeight = src.isWithWeight
        }

        override fun fromFirestoreObject(src: RoundExercise): WorkoutExerciseRealm = WorkoutExerciseRealm().apply {
            id = src.id ?: ""
            exerciseName = src.exerciseName ?: ""
            exerciseId = src.exerciseId ?: ""
            repsCount = src.repsCount ?: 0f
            timeSeconds = src.timeSeconds ?: 0
            distanceKm = src.distanceKm ?: 0f
            pause = PauseRealm.fromFirestoreObject(src.pause)
            weight = src.weight
            isActivity = src.isActivity ?: false
            isWithWeight = src.isWithWeight ?: false
        }

    }
}
