/*
 * Drives one repetition-based exercise step of a workout: an optional rest countdown before it,
 * then controls for finishing or partly trying it, then saving the result. setup stores the model
 * and step index and calls start, which either runs the pause-before countdown or begins the
 * exercise at once. Both paths end in forceStart, which shows the done and tried buttons. Done
 * saves the planned reps as PERFORMED, tried asks for a reps count and saves it as TRIED, and both
 * then move on through WorkoutController.next(). Warm-up items are marked finished but nothing is
 * saved for them.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.workout_controller

import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.model.base.ExercisePerformingStatus
import com.lorralor.new_android.model.db.CompletedExerciseRealm
import com.lorralor.new_android.model.db.RecordRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.IActionButtonsViewDelegate
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.getRecordsByExerciseId
import com.lorralor.new_android.utils.getCaloriesPerAttempt
import com.lorralor.new_android.utils.randomId
import com.lorralor.new_android.utils.isSetRepsRecord
import com.lorralor.new_android.utils.isSetWeightRecord

import io.realm.Realm

import kotlin.io.use

class WorkoutRepsExerciseController(workoutController: WorkoutController): WorkoutExerciseController(workoutController) {

    private val itemsViewDelegates get() = workoutController.itemsViewDelegates
    private val buttonsViewDelegates get() = workoutController.buttonsViewDelegates
    private val timerViewDelegates get() = workoutController.timerViewDelegates
    private val triedExerciseDelegates get() = workoutController.triedExerciseDelegates

    private var stepIndex: Int = INVALID_STEP_INDEX
    private var item: WorkoutItemModel.RepsExerciseModel? = null


    companion object {
        private const val INVALID_STEP_INDEX = -1
    }


    fun setup(item: WorkoutItemModel.RepsExerciseModel, stepIndex: Int) {
        this.item = item
        this.stepIndex = stepIndex
        start()
    }

    private fun start() {
        // A missing model or a missing pause-before counts as zero seconds and goes straight to
        // the exercise.
        val pauseBefore = item?.pauseBefore?.timeSeconds ?: 0L
        if (pauseBefore > 0) {
            startPauseBefore()
        } else {
            forceStart()
        }
    }

    internal fun showRepsExerciseControls(delegate: IActionButtonsViewDelegate, model: WorkoutItemModel.RepsExerciseModel) {
        delegate.showRepsExerciseControls({
            onExerciseDone(model.exercise)
            workoutController.next()
        }, { onExerciseTried(model.exercise) })
    }

    private fun startPauseBefore() {
        item?.status = WorkoutItemModel.Companion.Status.PAUSE
        // Cancels any running countdown so only this pause's ticks reach the views.
        timer.cancel()

        val currentPauseBefore = item?.pauseBefore ?: return

        buttonsViewDelegates.forEach { showPauseControls(it) }

        // A 15-second pause gives 15,000 ms, counted down in 100 ms ticks.
        val millis = currentPauseBefore.timeSeconds * 1000
        timer.startCountDown(millis, 100, onTick = { millisUntilFinished ->
            item?.pauseTimeMillis = millisUntilFinished
            if (millisUntilFinished <= 6000L) {
                // This runs on every tick in the final six seconds, not just once.
                playTimerDanger()
            }
            itemsViewDelegates.forEach { it.onPauseTimeTick(millisUntilFinished, stepIndex) }
        }) {
            // This finish lambda starts the exercise once the pause runs out.
            forceStart()
        }
    }

    internal fun showPauseControls(delegate: IActionButtonsViewDelegate) {
        delegate.showPauseControls { skipCurrentPause() }
    }

    private fun skipCurrentPause() {
        // Cancelling first keeps the countdown's finish lambda from starting the exercise a second
        // time.
        timer.cancel()
        forceStart()
    }

    private fun forceStart() {
        item?.status = WorkoutItemModel.Companion.Status.STARTED
        playCommonSound()
        itemsViewDelegates.forEach{ it.startItem(stepIndex) }
            // The controls are bound to the model captured here, so button callbacks refer to this
            // step's exercise.
            item?.let { item ->
                buttonsViewDelegates.forEach { showRepsExerciseControls(it, item) }
            }

        // The timer area shown during the pause is hidden once the exercise itself begins.
        timerViewDelegates.forEach { it.hideTimer() }
    }

    private fun onExerciseDone(exercise: WorkoutExerciseRealm) {
        this.onExerciseCompleted(exercise, exercise.repsCount, ExercisePerformingStatus.PERFORMED)
    }

    private fun onExerciseTried(exercise: WorkoutExerciseRealm) {
        // Without a tried delegate the tap does nothing, and the workout does not advance.
        val delegate = triedExerciseDelegates.firstOrNull() ?: return

        // Suggests one rep fewer than planned, never below zero: 10 planned gives 9, and 0.5 gives
        // 0 after clamping and truncation.
        delegate.showRepsValuePicker(value = maxOf(exercise.repsCount - 1f, 0f).toInt()) {
            onExerciseTried(exercise, repsCount = it)
            workoutController.next()
        }
    }

    private fun onExerciseTried(exercise: WorkoutExerciseRealm, repsCount: Float) {
        this.onExerciseCompleted(exercise, repsCount, ExercisePerformingStatus.TRIED)
    }

    private fun onExerciseCompleted(exercise: WorkoutExerciseRealm, repsCount: Float, status: ExercisePerformingStatus) {
        item?.status = WorkoutItemModel.Companion.Status.FINISHED
        // Comparing to false also skips saving when item is null, since null == false is false.
        if(item?.isWormUp == false) {
            val completedExercise = CompletedExerciseRealm()
            completedExercise.id = randomId()
            completedExercise.exerciseId = exercise.id
            completedExercise.exerciseInfoId = exercise.exerciseId
            completedExercise.repsCount = repsCount
            completedExercise.calories = calculateCalories(exercise.exerciseId, repsCount, exercise.weight)
            completedExercise.weight = exercise.weight
            completedExercise.status = status.name

            // The record check reads the reps, weight and calories set above, so it must follow
            // them.
            checkIfNeedCreateRepsRecord(completedExercise)
            saveCompletedExercise(completedExercise)
        }
    }

    private fun calculateCalories(exerciseId: String, repsCount: Float, weight: Float): Float {
        return Realm.getDefaultInstance().use { realm ->
            var userWeight = realm.getSelfProfile()?.weight ?: 0f
            if (weight > 0f) {
                userWeight += weight
            }
            val exe = realm.getExerciseById(exerciseId)
            // An exercise that cannot be found yields zero calories.
            if (exe != null) getCaloriesPerAttempt(exe, userWeight, repsCount) else 0f
        }
    }

    private fun checkIfNeedCreateRepsRecord(completedExercise: CompletedExerciseRealm) {
        Realm.getDefaultInstance().use { realm ->
            val records = realm.getRecordsByExerciseId(completedExercise.exerciseInfoId)
            // Keeps only pure repetition records, those with reps and no time or distance, so
            // timed or distance records do not take part in this check.
            val repsRecords = records.filter { r -> r.repsCount > 0 && r.timeInSeconds <= 0 && r.distanceInKm <= 0 }
            val exercise = realm.getExerciseById(completedExercise.exerciseInfoId)
            if (repsRecords.isSetRepsRecord(completedExercise.repsCount)
                    || repsRecords.isSetWeightRecord(exercise?.isWithWeight, completedExercise.weight)) {
                val repsRecord = RecordRealm()
                repsRecord.id = randomId()
                // Falls back when no user is signed in.
                repsRecord.userId = FirebaseAuth.getInstance().currentUser?.uid ?: ""
                repsRecord.exerciseId = completedExercise.exerciseInfoId
                repsRecord.calories = completedExercise.calories
                repsRecord.repsCount = completedExercise.repsCount
                repsRecord.weight = completedExercise.weight
                // If the exercise info is missing, the record is stored as not weight-based.
                repsRecord.isWeightRecord = exercise?.isWithWeight ?: false
                // The record is handed to the controller rather than written to Realm here.
                workoutController.addRecord(repsRecord)
            }
        }
    }

    private fun saveCompletedExercise(completedExercise: CompletedExerciseRealm) {
       workoutController.saveCompletedExercise(completedExercise)
    }

    fun cancel() {
        // Only the countdown is stopped; status and views are left as they are.
        timer.cancel()
    }

}
