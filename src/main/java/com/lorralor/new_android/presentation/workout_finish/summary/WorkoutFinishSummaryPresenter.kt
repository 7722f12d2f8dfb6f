/*
 * Runs the summary screen shown after a workout is finished. init looks up the completed workout,
 * then the added program by its trainingId, then the program by that record's trainingId. It
 * pushes workout, program, author and exercise data to viewState and logs analytics. Typed notes
 * are held in memory. onFinishClick writes them in a Realm transaction and then goes back, or
 * reaches the main screen, possibly through the rate-app dialog.
 */
package com.lorralor.new_android.presentation.workout_finish.summary

import android.app.Activity
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getAddedProgramById
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getCompletedWorkoutById
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.repos.getProgramById
import com.lorralor.new_android.repos.getWorkoutById
import com.lorralor.new_android.utils.selfLiked
import com.lorralor.new_android.utils.withBool
import com.lorralor.new_android.utils.withString

@InjectViewState
class WorkoutFinishSummaryPresenter(private val completedWorkoutId: String,
                                    private val clearStack: Boolean) : BasePresenter<WorkoutFinishSummaryView>() {

    /**
     * Resolved once in init and never reassigned.
     */
    private val program: ProgramRealm?
    private var completedWorkout: CompletedWorkoutRealm?
    private var addedProgram: AddedProgramRealm?
    private var notes: String
    /**
     * Holds only exercises whose planned exercise and info were both found.
     */
    private var completedExercises: List<CompletedExerciseModel>
    /**
     * Set by the first finish click when clearStack is true. A second click then opens the main
     * screen even if the rating dialog is still due.
     */
    private var finishActionDone = false

    init {
        completedWorkout = realm.getCompletedWorkoutById(completedWorkoutId)
        // A missing workout or id is looked up as an empty string rather than skipped.
        addedProgram = realm.getAddedProgramById(completedWorkout?.trainingId ?: "")
        notes = completedWorkout?.notes ?: ""
        completedExercises = prepareCompletedExercises(completedWorkout)
        // Depends on addedProgram, so these lookups must stay in this order.
        program = realm.getProgramById(addedProgram?.trainingId ?: "")
        completedWorkout?.let {
            viewState.setupWorkoutInfo(it)
        }
        addedProgram?.let {
            viewState.setupProgramInfo(it, gender)
        }

        program?.authorId?.let { authorId ->
            realm.getAuthorById(authorId)?.let {
                viewState.setupAuthorInfo(it)
            }
        }
        viewState.setupCompletedExercises(completedExercises)
        App.analytics.logScreen("WORKOUT_HISTORY_SCREEN", Bundle().withString("completed_workout_id", completedWorkoutId))
        // The like dialog is skipped whenever the rating dialog is due, because onFinishClick
        // shows that one instead.
        if (!shouldShowRatingAppDialog())
            tryToShowLikeProgramDialog(program)
        logSaveCompletedWorkoutEvent()
    }

    private fun logSaveCompletedWorkoutEvent() {
        // Looks the added program up again instead of reading the field. is_program is true when
        // there is no added program or when it is not a one-day workout.
        val addedProgram = realm.getAddedProgramById(completedWorkout?.trainingId ?: "")
        App.analytics.logEvent("save_completed_workout", Bundle()
                .withString("training_id", addedProgram?.trainingId ?: "")
                .withBool("is_custom", addedProgram?.isCustom() ?: false)
                .withString("training_name", addedProgram?.name?.en ?: "")
                .withBool("fully_completed", completedWorkout?.isFullyCompleted() ?: false)
                .withBool("is_program", addedProgram == null || !addedProgram.isOneDayWorkout()))
    }

    fun onNotesChanged(notes: String) {
        this.notes = notes
    }

    /**
     * Notes are saved on every click, before any navigation decision.
     */
    fun onFinishClick(activity: Activity) {
        realm.executeTransaction {
            completedWorkout?.notes = notes
        }

        if (clearStack) {
            if (finishActionDone) {
                viewState.openMainScreen()
            } else {
                if (shouldShowRatingAppDialog()) {
                    showRateAppDialog()
                } else {
                    viewState.openMainScreen()
                }
            }
            finishActionDone = true
        } else {
            viewState.goBack()
        }
    }

    private fun tryToShowLikeProgramDialog(program: ProgramRealm?) {
        if (program != null && completedWorkout != null) {
            // Only fully completed workouts of programs not already self-liked qualify.
            if (completedWorkout?.isFullyCompleted() == true && !program.liked.selfLiked()) {
                if (program.isOneDayWorkout()) {
                    viewState.showProgramLikeDialog(program.id)
                } else if (shouldLikeProgramWithManyWorkoutDays(program))
                    viewState.showProgramLikeDialog(program.id)
            }
        }
    }

    private fun shouldLikeProgramWithManyWorkoutDays(program: ProgramRealm): Boolean {
        // && binds tighter than ||, and ?: tighter than >. The result is true for exactly 2 days,
        // or for more than 2 days with a workout order above 1. A missing workout counts as order
        // 0. For example, 5 days with order 1 gives false, and order 3 gives true.
        if (program.trainingDaysCount == 2 || program.trainingDaysCount > 2 && realm.getWorkoutById(completedWorkout?.workoutId
                        ?: "")?.order ?: 0 > 1) return true
        return false
    }

    private fun shouldShowRatingAppDialog(): Boolean {
        if (!preferences.appIsHighRated && !preferences.appRated &&
                System.currentTimeMillis() - preferences.rateAppDialogLastTimestamp >= 6 * 24 * 60 * 60 * 1000L) {
            return true
        }
        return false
    }

    private fun showRateAppDialog() {
        viewState.showRateAppDialog(completedWorkoutId)
    }

    /**
     * Dismissing the rate dialog always leads to the main screen.
     */
    fun onRateDialogDismissed(activity: Activity) {
        viewState.openMainScreen()
    }

    private fun prepareCompletedExercises(completedWorkout: CompletedWorkoutRealm?): MutableList<CompletedExerciseModel> {
        val completedExercises = mutableListOf<CompletedExerciseModel>()
        completedWorkout?.completedExercises?.forEach { completedExercise ->
            val workoutExercise = realm.where(WorkoutExerciseRealm::class.java).equalTo("id", completedExercise.exerciseId).findFirst()
            val exerciseInfo = realm.getExerciseById(completedExercise.exerciseInfoId)
            if (workoutExercise != null && exerciseInfo != null)
                completedExercises.add(CompletedExerciseModel(completedExercise, workoutExercise, exerciseInfo))
        }
        return completedExercises
    }

    fun onShareClick() {
        App.analytics.logEvent("CLICK_SHARE_FINISH_WORKOUT_SCREEN")
        viewState.openWorkoutShareScreen(completedWorkoutId)
    }

    fun onPremiumProposalConfirmed() {
        openPremiumScreen("workout_finish_summary")
    }

    fun onAuthorClick(authorId: String) {
        viewState.openAuthorDetailsScreen(authorId)
    }
}
