/*
 * Holds the state of a workout in progress, with its ids, current step, timestamps and completed
 * exercises, as a Realm object, and converts it to and from the InProgressWorkout DTO. The
 * exercise list goes through CompletedExerciseRealm's companion mapper in both conversions and in
 * the comparison. Changes to that nested mapper therefore change this one.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.InProgressWorkout
import com.lorralor.new_android.utils.isRealmAndDtoListsSame
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class InProgressWorkoutRealm() : RealmObject() {
    @PrimaryKey
    var id: String = UUID.randomUUID().toString()

    var trainingId: String = ""
    var workoutId: String = ""
    var currentStep: Int = 0
    var stepSetupTime: Long = 0L
    var startTime: Long = 0L
    var exercises: RealmList<CompletedExerciseRealm> = RealmList()

    companion object :
        RealmFirestoreMapper<InProgressWorkoutRealm, InProgressWorkout> {
        // The scalar fields are compared first, and the exercise lists are compared last by
        // isRealmAndDtoListsSame with the nested mapper.
        override fun isContentTheSame(r: InProgressWorkoutRealm?, f: InProgressWorkout?): Boolean =
            r?.id == f?.id &&
                    r?.trainingId == f?.trainingId &&
                    r?.workoutId == f?.workoutId &&
                    r?.currentStep == f?.currentStep &&
                    r?.stepSetupTime == f?.stepSetupTime &&
                    r?.startTime == f?.startTime &&
                    isRealmAndDtoListsSame(r?.exercises, f?.exercises, CompletedExerciseRealm.Companion)

        override fun toFirestoreObject(src: InProgressWorkoutRealm): InProgressWorkout =
            InProgressWorkout().apply {
                id = src.id
                trainingId = src.trainingId
                currentStep = src.currentStep
                startTime = src.startTime
                workoutId = src.workoutId
                stepSetupTime = src.stepSetupTime
                // Builds a new mutable list in source order, so the DTO never holds the RealmList
                // itself.
                exercises = src.exercises.map { CompletedExerciseRealm.Companion.toFirestoreObject(it) }.toMutableList()
            }

        override fun fromFirestoreObject(src: InProgressWorkout): InProgressWorkoutRealm =
            InProgressWorkoutRealm().apply {
                id = src.id
                trainingId = src.trainingId
                currentStep = src.currentStep
                startTime = src.startTime
                workoutId = src.workoutId
                stepSetupTime = src.stepSetupTime
                // The new object's list starts empty, so addAll leaves exactly the converted
                // exercises in source order.
                exercises.addAll(src.exercises.map { CompletedExerciseRealm.Companion.fromFirestoreObject(it) })
            }
    }
}
