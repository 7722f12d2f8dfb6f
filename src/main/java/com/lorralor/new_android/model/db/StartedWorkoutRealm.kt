/*
 * Stores one started workout as a Realm object, and its companion converts it to and from the
 * StartedWorkout DTO and compares the two field by field. Status is kept as an enum name plus a
 * numeric order. setupStatus writes both together, while the mapper copies or derives them itself.
 * Completed exercises are nested Realm objects converted one by one through the
 * CompletedExerciseRealm mapper.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.base.WorkoutStatus
import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.StartedWorkout
import com.lorralor.new_android.utils.isRealmAndDtoListsSame

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class StartedWorkoutRealm() : RealmObject() {

    @PrimaryKey
    var id: String = ""

    var userId: String = ""

    var workoutId: String = ""

    var trainingId: String = ""

    // Set through setupStatus, which also updates statusOrder.
    var status: String = WorkoutStatus.NOT_STARTED.name
        private set

    /**
     * Numeric counterpart of status, taken from WorkoutStatus.order.
     */
    var statusOrder: Int = 0

    /**
     * Nullable on both sides, so an absent time stays null here, unlike elapsedTime and
     * planTimeMillis, which fall back to 0.
     */
    var startTimeMillis: Long? = null

    var completionTimeMillis: Long? = null

    var duration: Long? = null

    var elapsedTime: Long = 0

    var planTimeMillis: Long = 0

    var currentStep: Int = 0

    var completedExercises: RealmList<CompletedExerciseRealm> = RealmList()

    var moodLevel: String = ""

    var workoutRating: Int = 0

    /**
     * Writing through here keeps statusOrder matched to the same enum constant as status.
     */
    fun setupStatus(status: WorkoutStatus) {
        this.status = status.name
        statusOrder = status.order
    }

    companion object : RealmFirestoreMapper<StartedWorkoutRealm, StartedWorkout> {

        /**
         * Every comparison uses safe calls, so when both sides are null all scalar fields match
         * and the result rests on isRealmAndDtoListsSame. When only one side is null, a field
         * matches only if the other side's value is null too.
         */
        override fun isContentTheSame(r: StartedWorkoutRealm?, f: StartedWorkout?) =
            r?.id == f?.id
                    && r?.userId == f?.userId
                    && r?.workoutId == f?.workoutId
                    && r?.trainingId == f?.trainingId
                    && r?.status == f?.status
                    && r?.statusOrder == f?.statusOrder
                    && r?.startTimeMillis == f?.startTimeMillis
                    && r?.completionTimeMillis == f?.completionTimeMillis
                    && r?.duration == f?.duration
                    && r?.elapsedTime == f?.elapsedTime
                    && r?.planTimeMillis == f?.planTimeMillis
                    && r?.currentStep == f?.currentStep
                    && r?.moodLevel == f?.moodLevel
                    && r?.workoutRating == f?.workoutRating
                    && isRealmAndDtoListsSame(
                r?.completedExercises, f?.completedExercises, CompletedExerciseRealm.Companion
            )

        override fun toFirestoreObject(src: StartedWorkoutRealm): StartedWorkout = StartedWorkout().apply {
            id = src.id
            userId = src.userId
            workoutId = src.workoutId
            trainingId = src.trainingId
            status = src.status
            statusOrder = src.statusOrder
            startTimeMillis = src.startTimeMillis
            completionTimeMillis = src.completionTimeMillis
            duration = src.duration
            elapsedTime = src.elapsedTime
            planTimeMillis = src.planTimeMillis
            currentStep = src.currentStep
            moodLevel = src.moodLevel
            workoutRating = src.workoutRating

            // Builds a plain list of converted entries instead of handing over the RealmList.
            completedExercises = src.completedExercises.map {
                CompletedExerciseRealm.toFirestoreObject(it)
            }
        }

        override fun fromFirestoreObject(src: StartedWorkout): StartedWorkoutRealm = StartedWorkoutRealm().apply {
            id = src.id ?: ""
            userId = src.userId ?: ""
            workoutId = src.workoutId ?: ""
            trainingId = src.trainingId ?: ""
            // The last line of this block reads src.status again. If no order is stored,
            // WorkoutStatus.valueOf throws IllegalArgumentException for a name that is not a
            // constant, and a null status gives 0.
            status = src.status ?: ""
            startTimeMillis = src.startTimeMillis
            completionTimeMillis = src.completionTimeMillis
            duration = src.duration
            elapsedTime = src.elapsedTime ?: 0
            planTimeMillis = src.planTimeMillis ?: 0
            currentStep= src.currentStep ?: 0
            moodLevel = src.moodLevel ?: ""
            workoutRating = src.workoutRating ?: 0

            // A null list leaves the fresh RealmList empty. Otherwise each entry is converted and
            // appended in order.
            src.completedExercises?.let { list ->
                completedExercises.addAll(list.map {
                    CompletedExerciseRealm.fromFirestoreObject(it)
                })
            }

            // Without a stored order, derive it from the status name.
            statusOrder = src.statusOrder ?: src.status?.let { WorkoutStatus.valueOf(it).order } ?: 0
        }
    }

}
