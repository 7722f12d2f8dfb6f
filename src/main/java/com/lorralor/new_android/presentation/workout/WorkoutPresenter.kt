/*
 * Loads the planned workout once at construction. On the first view attach it either reuses the
 * WorkoutController held in the shared controllers storage or builds and stores a new one. The
 * controller reports back through WorkoutCompleteListener; both outcomes clear the storage, and
 * the presenter then sends the view to the finish screen or closes it. The bottom sheet adapter
 * calls back into this presenter to look up exercises and to open an exercise's video.
 */
package com.lorralor.new_android.presentation.workout

import android.content.Intent

import androidx.core.content.ContextCompat

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.interfaces.ExerciseProvider
import com.lorralor.new_android.interfaces.OnExerciseSelectionListener
import com.lorralor.new_android.interfaces.WorkoutCompleteListener
import com.lorralor.new_android.model.base.WorkoutStatus
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.presentation.workout.list.WorkoutBottomSheetAdapter
import com.lorralor.new_android.presentation.workout.workout_utils.InProgressWorkoutService
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutController
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.repos.getPlannedWorkoutById
import com.lorralor.new_android.repos.getWorkoutsByTrainingId
import com.lorralor.new_android.utils.ProgramFreeUsageController

import javax.inject.Inject

/**
 * Runs one planned workout: takes the controller already running for it from the storage or
 * creates and starts one, keeps the in-progress service going and reports the end of the workout.
 */
@InjectViewState
class WorkoutPresenter(plannedWorkoutId: String) : BasePresenter<WorkoutView>(),
    ExerciseProvider,
    OnExerciseSelectionListener,
    WorkoutCompleteListener {

    companion object {
        // training id of the shared warm-up workout
        private const val WARM_UP_TRAINING_ID = "81474583-cb25-4f42-8c26-b60302b06988"
    }

    @Inject
    lateinit var programFreeUsageController: ProgramFreeUsageController

    /**
     * Read once from the inherited realm. It is null when no planned workout has the given id, and
     * then the first attach only closes the screen.
     */
    private val plannedWorkout: PlannedWorkoutRealm? = realm.getPlannedWorkoutById(plannedWorkoutId)
    private var workoutController: WorkoutController? = null

    init {
        // Fills the @Inject field programFreeUsageController, which onWorkoutCompleted reads.
        App.appComponent.inject(this)
    }

    /**
     * This is the workout screen itself, so a workout in progress needs no redirect.
     */
    override fun onInProgressWorkoutExists(startedWorkoutId: String) {
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val plannedWorkout = plannedWorkout
        if (plannedWorkout == null) {
            viewState.closeScreen()
            return
        }

        // A stored controller is reused only for the same planned workout. Example: with workout A
        // stored and workout B opened, a new controller for B is built and overwrites A in the
        // storage.
        val controller = workoutControllersStorage.workoutController
            ?.takeIf { it.plannedWorkout.id == plannedWorkout.id }
            ?: WorkoutController(plannedWorkout, this).also {
                workoutControllersStorage.workoutController = it
            }
        workoutController = controller
        // Registers this presenter as the controller's completion listener; onDestroy removes it
        // again.
        controller.attachCompletionListener(this)

        // A workout left in progress goes on from its saved step; any other one starts anew.
        when {
            // A reused controller that is already running is left alone, so reopening the screen
            // does not restart it.
            controller.started -> Unit
            // Statuses are stored as enum names, so they are compared against WorkoutStatus name
            // strings.
            plannedWorkout.status == WorkoutStatus.STARTED.name
                    || plannedWorkout.status == WorkoutStatus.IN_PROGRESS.name -> controller.inProgress()
            else -> controller.start()
        }

        // The service reads the controller from the storage, so it starts after the controller is
        // stored.
        ContextCompat.startForegroundService(
            applicationContext,
            Intent(applicationContext, InProgressWorkoutService::class.java)
        )

        viewState.setupAdapter(
            WorkoutBottomSheetAdapter(plannedWorkout, getWarmUpWorkout(plannedWorkout), this, this)
        )
        // The view state keeps this command and replays it on every reattach; WorkoutActivity
        // skips the repeat by comparing the controller's identity.
        viewState.setupWorkoutController(controller)
    }

    private fun getWarmUpWorkout(plannedWorkout: PlannedWorkoutRealm): WorkoutRealm? {
        // No warm-up unless it is enabled for this planned workout's program; when no workout
        // exists for the warm-up training id, firstOrNull gives null.
        return if (preferences.isWarmUpEnabled(plannedWorkout.addedProgramId)) {
            realm.getWorkoutsByTrainingId(WARM_UP_TRAINING_ID).firstOrNull()
        } else {
            null
        }
    }

    fun onStopWorkoutClick() {
        // Does nothing while no controller is set, as happens when the planned workout was
        // missing.
        workoutController?.cancelWorkout()
    }

    override fun getExerciseById(exerciseId: String): ExerciseRealm? {
        return realm.getExerciseById(exerciseId)
    }

    override fun onExerciseSelected(exercise: ExerciseRealm) {
        viewState.openFullScreenVideo(exercise.id)
    }

    override fun onWorkoutCompleted(completedWorkoutId: String) {
        // With the storage cleared, the takeIf check finds nothing, so the next opening of a
        // workout builds a fresh controller.
        workoutControllersStorage.workoutController = null
        programFreeUsageController.onCompletedProgram(plannedWorkout?.addedProgramId)
        viewState.openWorkoutFinishScreen(completedWorkoutId)
    }

    override fun onWorkoutCancelled() {
        workoutControllersStorage.workoutController = null
        viewState.closeScreen()
    }

    override fun onDestroy() {
        // The stored controller can outlive this presenter, so the presenter unregisters before
        // calling the controller's onDestroy.
        workoutController?.detachCompletionListener(this)
        workoutController?.onDestroy()
        super.onDestroy()
    }
}
