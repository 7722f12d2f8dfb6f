package com.lorralor.new_android.presentation.workout_preview.base

import android.os.Bundle

import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.RestrictionsUtils
import com.lorralor.new_android.enums.WorkoutType
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getNotDeletedAddedTrainingByTrainingId
import com.lorralor.new_android.repos.getAddedProgramById
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.repos.getPlannedWorkoutById
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.getProgramById
import com.lorralor.new_android.repos.getWorkoutsByTrainingId
import com.lorralor.new_android.repos.saveWorkouts
import com.lorralor.new_android.utils.needPauseAfterLastCompletedWorkout
import com.lorralor.new_android.utils.resetInProgressWorkout
import com.lorralor.new_android.utils.withBool
import com.lorralor.new_android.utils.withInt
import com.lorralor.new_android.utils.withString
import com.lorralor.new_android.utils.doOnChanged
import com.lorralor.new_android.utils.copyFromRealm
import com.lorralor.new_android.utils.ProgramFreeUsageController
import com.lorralor.new_android.utils.TrainingUtils
import com.lorralor.new_android.utils.VideoDownloadManager

import io.reactivex.rxkotlin.subscribeBy

abstract class BaseWorkoutPreviewPresenter<V : BaseWorkoutPreviewView>(protected val programId: String) : BasePresenter<V>() {
    protected val program = getProgramById(realm, programId)

    protected var workouts = emptyList<WorkoutRealm>()

    protected var addedProgram = getNotDeletedAddedTrainingByTrainingId(realm, programId)

    protected var plannedWorkout = getPlannedWorkoutById(realm, addedProgram?.currentWorkoutId ?: "")

    abstract val programFreeUsageController: ProgramFreeUsageController

    init {
        loadWormUpWorkout()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        setupInfo()
        setupWorkouts()

        program?.doOnChanged {
            setupInfo()
        }
    }

    fun onWarmUpStateChanged(enabled: Boolean) {
        preferences.saveWarmUpState(plannedWorkout?.addedProgramId ?: "", enabled)
    }

    protected abstract fun setupInfo()

    protected open fun setupAddedProgramInfo() {

    }

    private fun setupWorkouts() {
        // A program already added to the plan shows its added-program info instead of the
        // catalogue workout list, so workouts stays empty in that case.
        if (addedProgram != null) {
            setupAddedProgramInfo()
            return
        }

        val workouts = getWorkoutsByTrainingId(realmInMemory, programId)
        // A cached non-custom program is used only when its in-memory workout count equals
        // trainingDaysCount; a partial cache (for example 3 of 5 days) falls through to a network
        // reload.
        if (program != null && !program!!.isCustom && workouts.size == program!!.trainingDaysCount) {
            onWorkoutsLoaded(workouts.copyFromRealm())
            return
        }

        program?.let { trainingRealm ->
            viewState.showProgress()
            TrainingUtils.loadTrainingWorkouts(trainingRealm,
                    { workouts ->
                        viewState.hideProgress()
                        // Workouts are sorted before they are cached so the in-memory copy and the
                        // list handed to onWorkoutsLoaded share one order.
                        val sortedWorkouts = TrainingUtils.sortWorkouts(workouts)
                        saveWorkouts(realmInMemory, sortedWorkouts)
                        onWorkoutsLoaded(sortedWorkouts)
                    },
                    {
                        viewState.hideProgress()
                        viewState.toastShort(R.string.msg_error_loading_training)
                    })
        }
    }

    protected open fun onWorkoutsLoaded(workouts: List<WorkoutRealm>) {
        // The list is sorted by order again here because the cached path passes workouts straight
        // from the in-memory realm without TrainingUtils.sortWorkouts.
        this.workouts = workouts.sortedBy { it.order }
    }

    fun onEditTrainingClick() {
        App.analytics.logButtonClick(
                "workout_preview_edit_training",
                Bundle()
                        .withString("training_name", addedProgram?.name?.en ?: "")
                        .withString("original_training_id", addedProgram?.trainingId ?: "")
        )

        if (addedProgram?.isInProgress == true) {
            viewState.showEditInProgressWorkoutWarningDialog({}, {
                realm.executeTransaction {
                    addedProgram?.resetInProgressWorkout()
                }
                viewState.openEditTrainingScreen(programId, addedProgram?.id ?: "")
            })
        } else {
            viewState.openEditTrainingScreen(programId, addedProgram?.id ?: "")
        }
    }

    fun onStartClick() {
        tryToStartTraining()
    }

    open fun onAddToPlanClick() {
        if (program?.isCustom == true) {
            tryToAddTraining()
        } else {
            if (program?.paidType == "PAID") {
                val trainings = getSelfProfile(realm)?.purchasedTrainings?.map { it.trainingId } ?: emptyList()
                if (program!!.id in trainings) {
                    tryToAddTraining()
                } else {
                    openPremiumScreen()
                }
            } else {
                tryToAddTraining()
            }
        }
    }

    private fun openPremiumScreen() {
        viewState.toastLong(R.string.message_buy_premium_and_get_access_for_all_pro_workouts)
        openPremiumScreen("WorkoutPreview")
    }

    private fun tryToStartTraining() {
        RestrictionsUtils.availabilityFreeWorkouts(levelOfTrainings,
                {
                    // The premium screen opens only when every condition holds: the user is not
                    // premium, this program is not in the free list, the free usage period for the
                    // added program has expired, and the program is owned by the platform coach.
                    // Otherwise the workout starts.
                    if (!isPremiumUser() && programId !in it && programFreeUsageController.programFreeUsageExpired(addedProgram?.id) && program?.isMyCoachOwner == true) {
                        openPremiumScreen()
                    } else {
                        startTraining()
                    }
                },
                {
                    startTraining()
                })
        // The click is logged whatever the outcome of the availability check, including when the
        // premium screen opens.
        logStartTrainingButtonClick()
    }

    private fun startTraining() {
        if (addedProgram?.isInProgress == true) {
            // Both dialog choices go on to download videos; the first one also resets the
            // in-progress workout before it does.
            viewState.showOpenInProgressWorkoutWarningDialog({
                realm.executeTransaction {
                    addedProgram?.resetInProgressWorkout()
                }
                downloadVideos()
            }, {
                downloadVideos()
            })
        } else {
            downloadVideos()
        }
    }

    private fun tryToAddTraining() {
        program?.let { program ->
            val programId = TrainingUtils.addTraining(realm, program, workouts)
            addedProgram = getAddedProgramById(realm, programId)

            // plannedWorkout is re-read after adding so that the video download and the analytics
            // below use the new current workout.
            plannedWorkout = getPlannedWorkoutById(realm, addedProgram?.currentWorkoutId ?: "")

            // Videos are fetched in the background after adding to the plan, but the workout is
            // not opened; the user is asked through the start-now dialog instead.
            downloadVideos(false)
            onProgramAddedToPlan()

            viewState.showStartWorkoutNowProposalDialog()

            App.analytics.logButtonClick("add to plan",
                    Bundle()
                            .withString("training_id", program.id)
                            .withString("training_name", program.name?.en ?: "")
                            .withBool("is_custom", program.isCustom)
                            .withBool("is_program", !program.isOneDayWorkout)
                            .withString("workout_id", plannedWorkout?.workoutId ?: "")
                            .withInt("workout_index", (plannedWorkout?.order ?: -1) + 1)
                            .withString("coach id", program.authorId)
                            .withString("coach name", getAuthorById(realm, program.authorId)?.nickname
                                    ?: "")
            )
        }
    }

    open fun onRelaxDayDone() {
        plannedWorkout = getPlannedWorkoutById(realm, addedProgram?.currentWorkoutId ?: "")
    }

    protected open fun onProgramAddedToPlan() {}

    private fun downloadVideos(openWorkoutBySuccess: Boolean = true) {
        val exercises = prepareExercisesSet()

        // With nothing to download the workout opens at once, because the download stream would
        // never report completion to open it.
        if (openWorkoutBySuccess && exercises.isEmpty()) {
            openWorkout()
            return
        }

        // Progress is reported as one figure for all exercises; Started resets the bar to 0 before
        // InProgress updates arrive.
        VideoDownloadManager.downloadVideoForExercises(*exercises.toTypedArray())
                .subscribeBy(
                        onNext = {
                            if (it is VideoDownloadManager.DownloadStatus.Started) {
                                viewState.setupAllExercisesVideoDownloadProgress(0f)
                            } else if (it is VideoDownloadManager.DownloadStatus.InProgress) {
                                viewState.setupAllExercisesVideoDownloadProgress(it.progress)
                            }
                        },
                        onError = {
                            viewState.showCantDownloadVideosError()
                            handleError(it)
                            viewState.showStartNowBtn()
                        },
                        onComplete = {
                            viewState.showStartNowBtn()
                            if (openWorkoutBySuccess) {
                                openWorkout()
                            }
                        }
                )
    }

    private fun prepareExercisesSet(): HashSet<ExerciseRealm> {
        // A HashSet keeps an exercise that appears in several rounds, or in both the workout and
        // the warm-up, from being downloaded twice.
        val exercises = HashSet<ExerciseRealm>()

        plannedWorkout?.rounds?.forEach { roundRealm ->
            val currentExercises = roundRealm.exercises.mapNotNull { workoutExerciseRealm ->
                getExerciseById(realm, workoutExerciseRealm.exerciseId)
            }

            currentExercises.forEach { workoutExerciseRealm ->
                if (workoutExerciseRealm.video().isNotBlank()) {
                    exercises.add(workoutExerciseRealm)
                }
            }
        }

        // Warm-up videos are added only when warm-up is enabled for this added program; with no
        // added program the preference is read under an empty key.
        if (preferences.isWarmUpEnabled(addedProgram?.id ?: "")) {
            val warmUpWorkouts = getWorkoutsByTrainingId(realm, UNDER_WARM_WORKOUT_TRAINING_ID)
                    .map { workoutRealm ->
                        workoutRealm.rounds.map { roundRealm ->
                            roundRealm.exercises
                        }
                    }
                    .flatten()
                    .flatten()

            val warmUpExercises = warmUpWorkouts.map {
                getExerciseById(realm, it.exerciseId)
            }

            warmUpExercises.forEach {
                if (it?.video()?.isNotBlank() == true) {
                    exercises.add(it)
                }
            }
        }
        return exercises
    }

    private fun openWorkout() {
        // isRelaxDay is true only for a multi-day program whose planned workout is the program's
        // current workout.
        val isRelaxDay = program?.isOneDayWorkout == false && plannedWorkout?.id == addedProgram?.currentWorkoutId

        // Rest and active-rest days open the relax-day screen and skip the normal workout or
        // preview screen.
        when (plannedWorkout?.type) {
            WorkoutType.REST,
            WorkoutType.ACTIVE_REST -> {
                viewState.openRelaxDayScreen(programId, plannedWorkout?.workoutId ?: "", isRelaxDay)
                return
            }
        }

        if (program?.isOneDayWorkout == true) {
            viewState.openWorkout(plannedWorkout?.id ?: "")
        } else {
            viewState.openWorkoutPreview(addedProgram?.id ?: "", addedProgram?.currentWorkoutId
                    ?: "", isRelaxDay)
        }
    }

    private fun logStartTrainingButtonClick() {
        App.analytics.logButtonClick("START_WORKOUT",
                Bundle()
                        .withString("training_id", program?.id ?: "")
                        .withString("training_name", program?.name?.en ?: "")
                        .withBool("is_custom", program?.isCustom == true)
                        .withBool("is_program", program?.isOneDayWorkout != true)
                        .withString("workout_id", plannedWorkout?.workoutId ?: "")
                        .withInt("workout_index", (plannedWorkout?.order ?: -1) + 1)
                        .withBool("is_pause", addedProgram?.needPauseAfterLastCompletedWorkout(realm)
                                ?: false)
                        .withString("coach id", program?.authorId ?: "")
                        .withString("coach name", getAuthorById(realm, program?.authorId
                                ?: "")?.nickname ?: "")
        )
    }

    /**
     * Warm-up workouts are fetched at construction so they are already in the realm when
     * prepareExercisesSet needs them; a failed load only prints the error, leaving warm-up videos
     * out of the download.
     */
    private fun loadWormUpWorkout() {
        TrainingUtils.loadWorkouts(UNDER_WARM_WORKOUT_TRAINING_ID, false,
                { workouts ->
                    saveWorkouts(realm, TrainingUtils.sortWorkouts(workouts))
                },
                { error ->
                    error.printStackTrace()
                }
        )
    }

    companion object {
        // Training whose workouts hold the warm-up exercises
        const val UNDER_WARM_WORKOUT_TRAINING_ID = "81474583-cb25-4f42-8c26-b60302b06988"
    }
}
