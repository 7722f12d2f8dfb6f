/*
 * Builds the preview screen for one workout. Constructor ids are resolved through Realm lookups to
 * a planned workout, a workout, an added program and a program. setupInfo then pushes training
 * info, an adapter over the rounds and the PRO label to the view, and it reruns when the added
 * program or program changes. Pressing start checks free-usage limits and may offer to reset an
 * in-progress workout. It then downloads the videos gathered into exercisesSet at construction and
 * opens the workout by plannedWorkoutId.
 */
package com.lorralor.new_android.presentation.workout_preview

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.RestrictionsUtils
import com.lorralor.new_android.interfaces.ExerciseListener
import com.lorralor.new_android.interfaces.ExerciseProvider
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.presentation.workout_preview.list.WorkoutPreviewAdapter
import com.lorralor.new_android.repos.getAddedProgramById
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.repos.getPlannedWorkoutById
import com.lorralor.new_android.repos.getProgramById
import com.lorralor.new_android.repos.getWorkoutById
import com.lorralor.new_android.repos.getWorkoutsByTrainingId
import com.lorralor.new_android.utils.ProgramFreeUsageController
import com.lorralor.new_android.utils.VideoDownloadManager
import com.lorralor.new_android.utils.doOnChanged
import com.lorralor.new_android.utils.needPauseAfterLastCompletedWorkout
import com.lorralor.new_android.utils.resetInProgressWorkout
import com.lorralor.new_android.utils.withBool
import com.lorralor.new_android.utils.withInt
import com.lorralor.new_android.utils.withString
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

@InjectViewState
class WorkoutPreviewPresenter(
  programId: String = "",
  addedProgramId: String = "",
  workoutId: String = "",
  private var plannedWorkoutId: String = "",
  canStart: Boolean = false
) : BasePresenter<WorkoutPreviewView>(), ExerciseProvider, ExerciseListener {

  private var adapter: WorkoutPreviewAdapter? = null
  private var plannedWorkout: PlannedWorkoutRealm? =
    getPlannedWorkoutById(realm, plannedWorkoutId)
  /**
   * Uses workoutId unless it is blank, else the planned workout's workoutId, else an empty id.
   * This relies on plannedWorkout being declared above, since property initializers run in order.
   * The workout is read from realmInMemory, not realm.
   */
  private var workout: WorkoutRealm? = run {
    val wId = if (workoutId.isBlank()) plannedWorkout?.workoutId ?: "" else workoutId
    getWorkoutById(realmInMemory, wId)
  }
  private val exercisesSet = hashSetOf<ExerciseRealm>()
  private val addedProgram = getAddedProgramById(realm, addedProgramId)
  /**
   * The same fallback applies here: an explicit programId wins, otherwise the added program's
   * trainingId is used.
   */
  private val program = run {
    val pId = if (programId.isBlank()) addedProgram?.trainingId ?: "" else programId
    getProgramById(realm, pId)
  }

  @Inject
  lateinit var programFreeUsageController: ProgramFreeUsageController

  /**
   * Injection runs first so the lateinit controller is set. setupInfo runs once now and is also
   * registered through doOnChanged on the added program and the program.
   */
  init {
    App.appComponent.inject(this)
    setupInfo()
    prepareExercisesSet()
    addedProgram?.doOnChanged { setupInfo() }
    program?.doOnChanged { setupInfo() }
    setupCanStart(canStart)

    // The day number is the planned order, else the workout order, else -1, plus one. So order 0
    // logs 1, and a missing order logs 0.
    if (canStart) {
      logWorkout()
    } else {
      App.analytics.logScreen(
        "day workout", Bundle()
          .withString("training_id", program?.id ?: "")
          .withString("training_name", program?.name?.en ?: "")
          .withBool("is_program", program?.isOneDayWorkout() != true)
          .withInt(
            "number of day",
            (plannedWorkout?.order ?: workout?.order ?: -1).inc()
          )
      )

    }
  }

  /**
   * The toggle is keyed by the planned workout's addedProgramId, or by an empty id when there is
   * no planned workout.
   */
  private fun onWarmUpStateChanged(isChecked: Boolean) {
    preferences.saveWarmUpState(plannedWorkout?.addedProgramId ?: "", isChecked)
  }

  private fun setupCanStart(canStart: Boolean) {
    viewState.setupCanStart(canStart)
  }

  /**
   * Only exercises with a non-blank video are kept, taken from the planned workout's rounds. The
   * set is filled once here and is not rebuilt by setupInfo.
   */
  private fun prepareExercisesSet() {
    plannedWorkout?.rounds?.forEach { round ->
      round.exercises.forEach {
        val exercise = getExerciseById(it.exerciseId)
        if (exercise != null && !exercise.video().isBlank()) {
          exercisesSet.add(exercise)
        }
      }
    }
    // Warm-up videos are added only if warm-up was enabled for this added program at construction.
    // Toggling it later leaves the set unchanged.
    if (preferences.isWarmUpEnabled(addedProgram?.id ?: "")) {
      // Warm-up workouts are stored under a fixed training id
      getWorkoutsByTrainingId(realm, "81474583-cb25-4f42-8c26-b60302b06988")
        .flatMap { it.rounds }
        .flatMap { it.exercises }
        .forEach { warmupExercise ->
          getExerciseById(realm, warmupExercise.exerciseId)?.apply {
            if (!video().isBlank()) {
              exercisesSet.add(this)
            }
          }
        }
    }
  }

  private fun setupInfo() {
    // Continues if the program is valid. Otherwise it needs the added program to be valid, or,
    // when there is no added program, the workout.
    if (program?.isValid != true && (addedProgram?.isValid ?: workout?.isValid) != true)
      return

    // The program takes precedence over the added program for the header.
    if (program != null) viewState.setupTrainingInfo(program, gender)
    else if (addedProgram != null)
      viewState.setupTrainingInfo(addedProgram, gender)
    val isCustomWorkout = program?.isOneDayWorkout() ?: addedProgram?.isOneDayWorkout() ?: false
    val isMyCoachUserWorkout = program?.isCustom() ?: addedProgram?.isCustom() ?: false
    // Rounds come from the planned workout whenever one exists, and are empty if its rounds are
    // null. Otherwise they come from the workout.
    val rounds = if (plannedWorkout != null) plannedWorkout?.rounds ?: emptyList()
    else workout?.rounds ?: emptyList()
    val awId = addedProgram?.id
    // A new adapter is built on each call, with this presenter as both exercise provider and
    // listener. The flag holds only for one-day workouts that are not custom.
    adapter = WorkoutPreviewAdapter(
      awId,
      preferences::isWarmUpEnabled,
      ::onWarmUpStateChanged,
      rounds,
      program?.description ?: addedProgram?.description,
      isCustomWorkout && !isMyCoachUserWorkout,
      this,
      this
    )
    viewState.setupWorkoutInfo(plannedWorkout?.order ?: workout?.order ?: 0, getExercisesCount())
    adapter?.let { viewState.setupAdapter(it) }
    setupLabelPro()
  }

  /**
   * Planned rounds are preferred over workout rounds. For example, rounds of 3 and 4 exercises
   * give 7.
   */
  private fun getExercisesCount(): Int =
    (plannedWorkout?.rounds?.sumBy { it.exercises.size } ?: workout?.rounds?.sumBy { it.exercises.size } ?: 0)

  private fun setupLabelPro() {
    // True only when a program exists, is not "PAID", is not custom, passes isMyCoachOwner, and
    // its id is not among the free ids for levelOfTrainings. A null program gives false.
    val isPro = program?.paidType != "PAID" && program?.run {
      !isCustom() && isMyCoachOwner() && !RestrictionsUtils.getFreeWorkoutsIds(levelOfTrainings).contains(
        program.id
      )
    } == true
    viewState.setVisibilityLabelPro(isPro)
  }

  /**
   * The qualified name is needed because this override shadows the imported top-level function of
   * the same name. prepareExercisesSet also calls this override.
   */
  override fun getExerciseById(exerciseId: String): ExerciseRealm? =
    com.lorralor.new_android.repos.getExerciseById(realm, exerciseId)

  override fun onExerciseSelected(exerciseId: String) {
    App.analytics.logEvent(
      "exercise video play", Bundle()
        .withString("workout_name", addedProgram?.name?.get() ?: "")
        .withString("exercise_name", getExerciseById(exerciseId)?.name?.get() ?: "")
        .withString("exercise_id", exerciseId)
    )
    viewState.openFullScreenVideo(exerciseId)
  }

  fun onStartClick() {
    tryToStartTraining()
  }

  private fun tryToStartTraining() {
    // In the first callback, premium users and free programs fall through to startTraining.
    // Expired free usage blocks only for isMyCoachOwner programs, returning before startTraining.
    // The second callback starts training with no checks.
    RestrictionsUtils.availabilityFreeWorkouts(
      levelOfTrainings, { freeIds ->
        when {
          isPremiumUser() -> Unit
          program?.id in freeIds -> Unit
          programFreeUsageController.programFreeUsageExpired(addedProgram?.id) -> {
            if (program?.isMyCoachOwner() == true) {
              openPremiumScreen("WorkoutPreview")
              return@availabilityFreeWorkouts
            }
          }
        }
        startTraining()
      },
      ::startTraining
    )
    // Logged on every click, whichever callback runs.
    logStartTrainingButtonClick()
  }

  private fun startTraining() {
    // If the added program has a workout in progress, the dialog's first action resets it in a
    // Realm transaction and then downloads. The second action keeps it and downloads.
    if (addedProgram?.isInProgress() == true) {
      viewState.showOpenInProgressWorkoutWarningDialog({
        realm.executeTransaction {
          addedProgram.resetInProgressWorkout()
        }

        downloadVideos()
      }, {
        downloadVideos()
      })
    } else {
      downloadVideos()
    }
  }

  private fun downloadVideos() {
    logStartTrainingButtonClick()
    // With no videos the workout opens at once. Otherwise progress starts at 0, follows InProgress
    // updates, and the workout opens only on completion. An error shows a message and a start-now
    // button instead.
    if (exercisesSet.isEmpty())
      viewState.openWorkout(plannedWorkoutId)
    else
      VideoDownloadManager.downloadVideoForExercises(*exercisesSet.toTypedArray()).subscribeBy(
        onNext = {
          if (it is VideoDownloadManager.DownloadStatus.Started)
            viewState.setupAllExercisesVideoDownloadProgress(0f)
          if (it is VideoDownloadManager.DownloadStatus.InProgress)
            viewState.setupAllExercisesVideoDownloadProgress(it.progress)
        },
        onError = {
          viewState.showCantDownloadVideosError()
          handleError(it)
          viewState.showStartNowBtn()
        },
        onComplete = {
          viewState.openWorkout(plannedWorkoutId)
        }
      )
  }

  /**
   * workout_index is the planned order plus one, or 0 without a planned workout.
   */
  private fun logStartTrainingButtonClick() =
    App.analytics.logButtonClick(
      "START_WORKOUT", Bundle()
        .withString("training_id", program?.id ?: "")
        .withString("training_name", program?.name?.en ?: "")
        .withBool("is_custom", program?.isCustom() == true)
        .withBool("is_program", program?.isOneDayWorkout() != true)
        .withString("workout_id", plannedWorkout?.workoutId ?: "")
        .withInt("workout_index", (plannedWorkout?.order ?: -1).inc())
        .withBool(
          "is_pause",
          addedProgram?.needPauseAfterLastCompletedWorkout(realm) ?: false
        )
    )

  /**
   * The coach name is looked up by authorId and is empty when the author is missing.
   */
  private fun logWorkout() = App.analytics.logScreen(
    "Workout preview",
    Bundle()
      .withString("training_id", program?.id ?: "")
      .withString("training_name", program?.name?.en ?: "")
      .withBool("is_custom", program?.isCustom() == true)
      .withBool("is_program", program?.isOneDayWorkout() != true)
      .withString("workout_id", plannedWorkout?.workoutId ?: "")
      .withInt("workout_index", (plannedWorkout?.order ?: -1).inc())
      .withString("coach id", program?.authorId ?: "")
      .withString(
        "coach name",
        getAuthorById(realm, program?.authorId ?: "")?.nickname ?: ""
      )
  )

}
