/*
 * Ranks fitness programs against the signed-in user's profile, picks recommended ones, loads a
 * program's workouts from Firestore and saves a chosen program with its workouts as a new added
 * program in Realm. sortRecommendedTrainings builds on sortTrainings' scoring and splits programs
 * into two lists by the level's free ids. loadTrainingWorkouts and loadWorkouts report through
 * callbacks, whose list can then go to addTraining, which uses createAddedProgram to copy program
 * fields and turn each workout into a planned workout. sortWorkouts orders workouts by their
 * linked day ids.
 */
package com.lorralor.new_android.utils

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorralor.new_android.App
import com.lorralor.new_android.RestrictionsUtils
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.model.dto.Workout
import com.lorralor.new_android.repos.getSelfProfile
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

object TrainingUtils {
    fun sortTrainings(list: List<ProgramRealm>, realm: Realm): List<ProgramRealm> {

        // Weights are chosen so that each criterion outranks all the ones after it
        fun getPriority(training: ProgramRealm, user: ProfileRealm?): Int {
            var priority = 0
            // For example, a program with target ALL and the user's own goal, whose difficulty
            // order of 2 is at least the user's level order of 1, scores 1000 + 100 + 10 + 1 =
            // 1111. With no profile, the user's fields read as null.
            if (training.target == user?.gender?.name || training.target == "ALL") {
                priority += 1000
            }
            if (training.goal == user?.goal) {
                priority += 100
            }
            // The elvis operator binds tighter than <=, so a missing level counts as order 0 and
            // the check passes when the program's difficulty order is at least the user's level
            // order.
            if (user?.levelOfTraining?.order ?: 0 <= training.levelOfDifficulty.order ) {
                priority += 10
            }
            val userGoal = user?.goal
            // An exact goal match earns this point as well as the 100 above, while a GET_FIT
            // program earns only this point for users whose goal is LOOSE_WEIGHT or GAIN_MUSCLES.
            if (training.goal == userGoal
                || (userGoal == Goal.LOOSE_WEIGHT && training.goal == Goal.GET_FIT)
                || (userGoal == Goal.GAIN_MUSCLES && training.goal == Goal.GET_FIT)) {
                priority += 1
            }
            return priority
        }

        val user = getSelfProfile(realm)

        // sortedByDescending is stable, so programs with equal scores keep their input order.
        return list
            .sortedByDescending { getPriority(it, user) }
    }

    fun sortRecommendedTrainings(list: List<ProgramRealm>, realm: Realm, takeCount: Int): List<ProgramRealm> {
        // Without a profile or a training level, the top takeCount programs by score are kept and
        // then shuffled, so score decides which appear but their order is random.
        val user = getSelfProfile(realm) ?: return sortTrainings(list, realm).take(takeCount).shuffled()
        val level = user.levelOfTraining ?: return sortTrainings(list, realm).take(takeCount).shuffled()

        return mutableListOf<ProgramRealm>().apply {
            // The two lists split programs by whether their id is in this level's free set; both
            // filters also require paidType "FREE".
            val freeTrainings = RestrictionsUtils.getFreeWorkoutsIds(level)
            val freeList = sortTrainings(list.filter {
                it.paidType == "FREE" && freeTrainings.contains(it.id)
            }, realm)
            val paidList = sortTrainings(list.filter {
                it.paidType == "FREE" && !freeTrainings.contains(it.id)
            }, realm)
            // take throws IllegalArgumentException on a negative count, so takeCount must be at
            // least 2. If either list is short, the result holds fewer than takeCount programs.
            addAll(freeList.shuffled().take(2))
            addAll(paidList.shuffled().take(takeCount - 2))
        }
    }

    fun loadTrainingWorkouts(program: ProgramRealm,
                             onSuccess: (List<WorkoutRealm>) -> Unit,
                             onError: (Throwable) -> Unit) {
        loadWorkouts(
            programId = program.id,
            isCustomProgram = program.isCustom,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun loadWorkouts(programId: String,
                     isCustomProgram: Boolean,
                     onSuccess: (List<WorkoutRealm>) -> Unit,
                     onError: (Throwable) -> Unit) {

        // Either way, workouts are read from the training_days subcollection of the program's
        // document.
        val trainingType = if (isCustomProgram) "custom_trainings" else "v3_trainings"

        FirebaseFirestore.getInstance()
            .collection(trainingType)
            .document(programId)
            .collection("training_days")
            .asSingle<Workout>()
            .subscribeOn(Schedulers.io())
            .map { workouts ->
                workouts.map {
                    // Each workout is tagged with the id of the program it was loaded for.
                    WorkoutRealm.fromFirestoreObject(it).apply { trainingId = programId }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    if (it.isEmpty()) {
                        // An empty subcollection is reported as a failure, so onSuccess only ever
                        // receives a non-empty list; both callbacks run on the Android main
                        // thread.
                        onError(NoWorkoutsException("Can't load workouts"))
                    }  else {
                        onSuccess(it)
                    }
                },
                onError = {
                    onError(it)
                    it.printStackTrace()
                }
            )
    }

    fun addTraining(realm: Realm, program: ProgramRealm, workouts: List<WorkoutRealm>): String {
        App.analytics.logTrainingWasPlanned()
        val user = FirebaseAuth.getInstance()
        // With no signed-in user the id is an empty string, stored on the added program and on
        // each planned workout.
        val userId = user.currentUser?.uid ?: ""
        // copyFromRealm gives an unmanaged copy whose fields can be read while building the new
        // object.
        val rowTraining = realm.copyFromRealm(program)
        val addedTrainingId = randomId()

        val addedProgramRealm = createAddedProgram(addedTrainingId, rowTraining, userId, workouts)

        // Realm requires writes inside a transaction; the returned id lets the caller find the new
        // added program.
        realm.executeTransaction { r -> r.copyToRealmOrUpdate(addedProgramRealm) }

        return addedTrainingId
    }

    private fun createAddedProgram(addedTrainingId: String, rowTraining: ProgramRealm, userId: String, workouts: List<WorkoutRealm>): AddedProgramRealm {
        return AddedProgramRealm().also { added ->
            added.id = addedTrainingId
            added.trainingId = rowTraining.id
            added.userId = userId
            added.plannedWorkouts.addAll(workouts.map { it ->
                PlannedWorkoutRealm
                    .fromWorkout(it)
                    .also { planned ->
                        planned.userId = userId
                        planned.addedProgramId = addedTrainingId
                    }
            })

            added.cover = rowTraining.cover
            added.coverVertical = rowTraining.coverVertical
            added.coverHorizontal = rowTraining.coverHorizontal
            added.coverFemaleVertical = rowTraining.coverFemaleVertical
            added.coverFemaleHorizontal = rowTraining.coverFemaleHorizontal
            added.name = rowTraining.name
            added.isFinishable = rowTraining.isFinishable
            added.description = rowTraining.description
            // The planned workout with order 0 becomes the current one; if none has order 0 this
            // is an empty string.
            added.currentWorkoutId = added.plannedWorkouts.firstOrNull { it.order == 0 }?.id ?: ""
            added.addedAt = System.currentTimeMillis()

            added.difficulty = rowTraining.difficulty
            added.target = rowTraining.target
            added.equipment = rowTraining.equipment
            added.tags = rowTraining.tags
            added.authorId = rowTraining.authorId
        }
    }

    // Walks the prevDayId/nextDayId chain from its head and numbers the workouts in that order
    fun sortWorkouts(workouts: List<WorkoutRealm>?): List<WorkoutRealm> {
        val result = mutableListOf<WorkoutRealm>()
        // The head is the first workout with a blank prevDayId; a null list, or one with no such
        // workout, gives an empty result.
        var cursor: WorkoutRealm? = workouts?.firstOrNull { it.prevDayId.isBlank() }
        var order = 0
        while (cursor != null) {
            cursor.order = order++
            result.add(cursor)
            // Each step takes the first workout whose id equals the current nextDayId and stops
            // when none matches, so workouts not reached from the head are left out. For A→B→C the
            // input objects get orders 0, 1 and 2.
            cursor = workouts?.firstOrNull { it.id == cursor?.nextDayId }
        }
        return result
    }
}
