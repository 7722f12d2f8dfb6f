/*
 * Runs one distance-exercise step of a workout. setup stores the item and its step index, then
 * either starts a countdown pause or starts the exercise at once. When the pause ends or is
 * skipped, the item becomes STARTED and the distance controls come back. "Done" saves the target
 * distance as performed, while "tried" asks a picker for the distance actually covered. Each
 * result is stored with calories and, if it beats past records, a new record, and then the shared
 * WorkoutController moves to the next step.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.workout_controller

import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.App
import com.lorralor.new_android.model.base.ExercisePerformingStatus
import com.lorralor.new_android.model.db.CompletedExerciseRealm
import com.lorralor.new_android.model.db.RecordRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.IActionButtonsViewDelegate
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.repos.getRecordsByExerciseId
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.getCaloriesPerTimeAndDistance
import com.lorralor.new_android.utils.isSetDistanceRecord
import com.lorralor.new_android.utils.isSetWeightRecord
import com.lorralor.new_android.utils.randomId
import io.realm.Realm

class WorkoutDistanceExerciseController(workoutController: WorkoutController) : WorkoutExerciseController(workoutController) {

    /**
     * These getters read the controller's lists on each access, so delegates added after
     * construction are still reached.
     */
    private val itemsViewDelegates get() = workoutController.itemsViewDelegates
    private val buttonsViewDelegates get() = workoutController.buttonsViewDelegates
    private val timerViewDelegates get() = workoutController.timerViewDelegates
    private val triedExerciseDelegates get() = workoutController.triedExerciseDelegates

    /**
     * Null until setup runs, so every use below is null-safe and does nothing without an item.
     */
    private var item: WorkoutItemModel.DistanceExerciseModel? = null

    /**
     * Stays at -1 until setup; it is passed to item view delegates to identify the step.
     */
    private var stepIndex = -1


    fun setup(item: WorkoutItemModel.DistanceExerciseModel, stepIndex: Int) {
        this.item = item
        this.stepIndex = stepIndex
        // The controls shown here can be replaced right away by pause controls if start() begins a
        // pause.
        buttonsViewDelegates.forEach { showControls(it, item) }
        timerViewDelegates.forEach { it.hideTimer() }

        start()
    }

    // starts with pause if needed, else force start
    fun start() {
        // A missing item or pause gives 0, which goes straight to forceStart.
        val pauseSeconds = item?.pauseBefore?.timeSeconds ?: 0L
        if (pauseSeconds > 0) {
            startPauseBefore()
        } else {
            forceStart()
        }
    }

    internal fun showControls(delegate: IActionButtonsViewDelegate, model: WorkoutItemModel.DistanceExerciseModel) {
        delegate.showDistanceExerciseControls(
                {
                    // The result is saved before next() moves the workout on.
                    onExerciseDone(model.exercise)
                    workoutController.next()
                    App.analytics.logButtonClick("distance exercise completed")
                },
                {
                    App.analytics.logButtonClick("distance exercise_tried")
                    onExerciseTried(model.exercise)
                })
    }

    private fun startPauseBefore() {
        // A countdown left over from an earlier start is stopped before a new one begins.
        timer.cancel()

        item?.status = WorkoutItemModel.Companion.Status.PAUSE
        val pauseBefore = item?.pauseBefore ?: return

        buttonsViewDelegates.forEach { showPauseControls(it) }

        // Seconds are multiplied by 1000 to get milliseconds, so a 30 s pause counts down from
        // 30000.
        timer.startCountDown(pauseBefore.timeSeconds * 1000, 100, { time ->
            item?.pauseTimeMillis = time

            // From 6 s left, the warning is requested on every tick, but playTimerDanger plays it
            // at most once per second.
            if (time <= 6000) {
                playTimerDanger()
            }

            itemsViewDelegates.forEach { it.onPauseTimeTick(time, stepIndex) }

        }, {
            // When the countdown finishes, the exercise starts on its own, the same as tapping
            // skip.
            forceStart()
        })


    }

    internal fun showPauseControls(delegate: IActionButtonsViewDelegate) {
        delegate.showPauseControls {
            // Stops the running countdown so the pause ends early.
            timer.cancel()
            forceStart()
        }
    }

    private fun forceStart() {
        item?.status = WorkoutItemModel.Companion.Status.STARTED
        playCommonSound()
        itemsViewDelegates.forEach { it.startItem(stepIndex) }
        // Restores the distance controls that the pause controls replaced.
        item?.let { item -> buttonsViewDelegates.forEach { showControls(it, item) } }
    }


    private fun onExerciseDone(exercise: WorkoutExerciseRealm) {
        onExerciseCompleted(exercise, exercise.distanceKm, ExercisePerformingStatus.PERFORMED)
    }

    private fun onExerciseTried(exercise: WorkoutExerciseRealm) {
        // The picker starts 0.1 km under the target, never below zero: 5.0 gives 4.9 and 0.05
        // gives 0. Only the first delegate is used, and without one nothing is saved and the
        // workout does not advance.
        triedExerciseDelegates.firstOrNull()?.showDistanceValuePicker(Math.max(exercise.distanceKm - 0.1F, 0F)) {
            onExerciseTried(exercise, it)
            workoutController.next()
        }
    }

    private fun onExerciseTried(exercise: WorkoutExerciseRealm, distanceKm: Float) {
        onExerciseCompleted(exercise, distanceKm, ExercisePerformingStatus.TRIED)
    }

    private fun onExerciseCompleted(exercise: WorkoutExerciseRealm, distanceKm: Float, status: ExercisePerformingStatus) {
        // mark exercise as finished (if needed)
        item?.status = WorkoutItemModel.Companion.Status.FINISHED
        // nothing is saved for warm-up or missing items
        if (item?.isWormUp != false) return

        // save completed exercise
        CompletedExerciseRealm().apply {
            id = randomId()
            userId = FirebaseAuth.getInstance().currentUser?.uid.orEmpty()
            // The workout entry's own id, while exerciseInfoId holds the exercise definition's id
            // that the calorie and record lookups use.
            this.exerciseId = exercise.id
            this.exerciseInfoId = exercise.exerciseId
            this.distanceKm = distanceKm
            // A fixed 100 s is stored in place of elapsed time; the calorie lookup below uses the
            // same 100, so it stays consistent with it.
            this.timeSeconds = 100L
            this.calories = calculateCalories(exercise.exerciseId ?: "", distanceKm)
            this.status = status.name

            checkIfNeedCreateDistanceRecord(this)

            saveCompletedExercise(this)
        }
    }

    private fun calculateCalories(exerciseId: String, distanceKm: Float): Float {
        Realm.getDefaultInstance().use {
            // Without a profile, the body weight is 0F. An unknown exercise id gives 0F calories.
            val selfWeight = getSelfProfile(it)?.weight ?: 0F
            val calories = getExerciseById(it, exerciseId)?.let { getCaloriesPerTimeAndDistance(it, selfWeight, 100L, distanceKm) } ?: 0F

            return calories
        }
    }


    private fun checkIfNeedCreateDistanceRecord(completedExercise: CompletedExerciseRealm) {
        Realm.getDefaultInstance().use {
            val records = getRecordsByExerciseId(it, completedExercise.exerciseInfoId)
                    .filter { it.distanceInKm > 0 && it.timeInSeconds <= 0 && it.repsCount <= 0 }
            val exercise = getExerciseById(it, completedExercise.exerciseInfoId)

            // A record is created if either check passes.
            if (records.isSetDistanceRecord(completedExercise.distanceKm)
                    || records.isSetWeightRecord(exercise?.isWithWeight, completedExercise.weight)
            ) {
                RecordRealm().apply {
                    id = randomId()
                    this.exerciseId = completedExercise.exerciseInfoId
                    calories = completedExercise.calories
                    distanceInKm = completedExercise.distanceKm
                    weight = completedExercise.weight
                    isWeightRecord = exercise?.isWithWeight ?: false

                    // The record is passed to the workout controller rather than written here.
                    workoutController.addRecord(this)
                }
            }
        }
    }

    private fun saveCompletedExercise(exercise: CompletedExerciseRealm) {
        workoutController.saveCompletedExercise(exercise)
    }


    /**
     * Only the timer stops; the item status and the views stay as they are.
     */
    fun cancel() {
        timer.cancel()
    }

}
