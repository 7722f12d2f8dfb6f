/*
 * Handles a rest day within an added program. At construction it loads the workout from the
 * in-memory Realm and the added program, matching planned workout and completion records from the
 * main Realm, then sets up the view's day info and done button. A done tap marks the planned
 * workout completed and advances or restarts the program in one transaction. It then notifies
 * free-usage tracking, saves a completion record and plays the animation.
 */
package com.lorralor.new_android.presentation.relax_day

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.enums.WorkoutType
import com.lorralor.new_android.model.base.WorkoutStatus
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getAddedProgramById
import com.lorralor.new_android.repos.getCompletedWorkoutsByAddedProgramIdAndWorkoutId
import com.lorralor.new_android.repos.getNotDeletedAddedProgramByTrainingId
import com.lorralor.new_android.repos.getWorkoutById
import com.lorralor.new_android.repos.saveCompletedWorkout
import com.lorralor.new_android.utils.ProgramFreeUsageController

import io.realm.RealmResults

import javax.inject.Inject

@InjectViewState
class RelaxDayPresenter(private val programId: String, workoutId: String, canDone: Boolean)
    : BasePresenter<RelaxDayView>() {

    /**
     * Filled by App.appComponent.inject in init, so it is set before any onDoneClick call.
     */
    @Inject
    lateinit var programFreeUsageController: ProgramFreeUsageController

    private val workout: WorkoutRealm? = getWorkoutById(realmInMemory, workoutId)
    private val addedProgram = getNotDeletedAddedProgramByTrainingId(realm, programId)
    /**
     * Matched by planned-workout id, unlike the next line, which matches by workoutId; both are
     * null when no added program is found.
     */
    private val currentPlannedWorkout = addedProgram?.plannedWorkouts?.find { it.id == addedProgram.currentWorkoutId }
    private val plannedWorkout = addedProgram?.plannedWorkouts?.find { it.workoutId == workoutId }
    private val completedWorkouts: RealmResults<CompletedWorkoutRealm> = getCompletedWorkoutsByAddedProgramIdAndWorkoutId(realm, addedProgram?.id
            ?: "", workoutId)

    init {
        App.appComponent.inject(this)
        // Shown day numbers are one-based: a planned order of 2 yields day 3, falling back to the
        // workout's own order, then 0.
        val order = plannedWorkout?.order ?: workout?.order ?: 0
        val isActiveRest = (plannedWorkout?.type ?: workout?.type) == WorkoutType.ACTIVE_REST
        viewState.setupInfo(order + 1, isActiveRest)
        // The day counts as already done when the program has moved past it and it has a completion record
        viewState.setupBtnDone(plannedWorkout, canDone, (currentPlannedWorkout?.order ?: 0) > (plannedWorkout?.order
                ?: 0) && completedWorkouts.isNotEmpty())
    }

    /**
     * The animation plays even when markCompletedWorkout skips all writes.
     */
    fun onDoneClick() {
        markCompletedWorkout()
        viewState.playDoneAnimation()
    }

    private fun markCompletedWorkout() {
        if (plannedWorkout != null) {
            realm.executeTransaction {
                plannedWorkout.setupStatus(WorkoutStatus.COMPLETED)
                plannedWorkout.completionTimeMillis = System.currentTimeMillis()
                getAddedProgramById(realm, plannedWorkout.addedProgramId)?.let { addedProgram ->
                    addedProgram.lastWorkoutCompletionTime = System.currentTimeMillis()
                    // One-day programs keep their current workout and only reset progress so the
                    // same day can be repeated.
                    if (addedProgram.isOneDayWorkout()) {
                        plannedWorkout.currentStep = 0
                        plannedWorkout.completedExercises.clear()
                    } else {
                        val currentPlannedWorkout = addedProgram.plannedWorkouts
                                .find { it.id == addedProgram.currentWorkoutId }
                        // Advances from the program's current workout, which may differ from this
                        // rest day.
                        addedProgram.currentWorkoutId = currentPlannedWorkout?.nextWorkoutId ?: ""
                        // A program that can't be finished starts over from its first workout
                        if (!addedProgram.isFinishable() && addedProgram.currentWorkoutId.isBlank()) {
                            addedProgram.currentWorkoutId = addedProgram.plannedWorkouts
                                    .firstOrNull { it.order == 0 }?.id ?: ""
                            // This lambda parameter shadows the outer plannedWorkout, so every
                            // planned workout, including this one, goes back to NOT_STARTED.
                            addedProgram.plannedWorkouts.forEach { plannedWorkout ->
                                plannedWorkout.currentStep = 0
                                plannedWorkout.completedExercises.clear()
                                plannedWorkout.setupStatus(WorkoutStatus.NOT_STARTED)
                            }
                        }
                    }
                }
            }
            // Runs after the transaction commits, and receives a null id when no added program was
            // found at construction.
            programFreeUsageController.onCompletedProgram(addedProgram?.id)
            // The record is built after the status and completion time above were written.
            saveCompletedWorkout(realm, CompletedWorkoutRealm.fromPlannedWorkout(plannedWorkout))
        }
    }
}
