/*
 * Runs a timed exercise step of a workout: one of three countdowns, status changes on the bound
 * item, and a saved result when the step ends. setup stores the item and step index, then either
 * starts right away or shows a start button. start runs a pause-before countdown, a short initial
 * countdown or the exercise timer directly, and each of the first two hands over to the exercise
 * timer when it ends. A finished or skipped exercise is saved as a completed exercise, with a
 * personal record when it qualifies, and then workoutController.next() moves to the following
 * step. All timers share the one inherited timer, which is cancelled before each new countdown
 * starts.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.workout_controller

import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.App
import com.lorralor.new_android.model.base.ExercisePerformingStatus
import com.lorralor.new_android.model.db.CompletedExerciseRealm
import com.lorralor.new_android.model.db.RecordRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel.Companion.Status
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel.TimeExerciseModel
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.IActionButtonsViewDelegate
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.repos.getRecordsByExerciseId
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.getCaloriesPerTime
import com.lorralor.new_android.utils.isSetTimeRecord
import com.lorralor.new_android.utils.isSetWeightRecord
import com.lorralor.new_android.utils.randomId

import io.realm.Realm

class WorkoutTimeExerciseController(workoutController: WorkoutController) :
    WorkoutExerciseController(workoutController) {

    /**
     * Read through the getter on every access, so each loop uses the controller's current delegate
     * lists.
     */
    private val itemsViewDelegates get() = workoutController.itemsViewDelegates
    private val buttonsViewDelegates get() = workoutController.buttonsViewDelegates
    private val timerViewDelegates get() = workoutController.timerViewDelegates

    private var item: TimeExerciseModel? = null
    /**
     * Starts as the full exercise length in start and then drops with each exercise tick;
     * onExerciseTried reads it to work out how much time has passed.
     */
    private var millisUntilFinished: Long = 0

    private var lastSecondsTimeTick: Long = 0

    /**
     * Stays -1 until setup runs; it is the step index passed to every item delegate callback.
     */
    private var stepIndex: Int = -1

    /**
     * Records which step indexes have already been started, so calling setup again with autoStart
     * on the same step does not restart its timers.
     */
    private val started = HashMap<Int, Boolean>()

    fun setup(item: TimeExerciseModel, stepIndex: Int, autoStart: Boolean) {
        this.item = item
        this.stepIndex = stepIndex

        // With autoStart the step starts at once, but only the first time; otherwise the user gets
        // a start button, which calls start.
        if (autoStart) {
            if (started[stepIndex] != true) start(true)
        } else buttonsViewDelegates.forEach { showTimeExerciseStartButton(it) }
        timerViewDelegates.forEach { it.showTimer() }
        timerViewDelegates.forEach { it.bindTimeExerciseTimer(item) }
        timerViewDelegates.forEach { it.bindTimeExerciseTimer(item) }
    }

    internal fun showTimeExerciseStartButton(delegate: IActionButtonsViewDelegate) {
        delegate.showTimeExerciseStartButton({ start(true) })
    }

    private fun start(autoStart: Boolean) {
        started[stepIndex] = true
        val e = item
        millisUntilFinished = (e?.exercise?.timeSeconds ?: 0L) * 1000

        val pBefore = item?.pauseBefore
        // A pause-before longer than zero seconds takes priority; the initial countdown or the
        // exercise timer starts only when that pause ends.
        if ((pBefore?.timeSeconds ?: 0L) > 0L) {
            startPauseBefore()
        } else {
            // Launch directly the timer
            val countdownOnStart = item?.countdownOnStart ?: false
            if (countdownOnStart) {
                startExerciseInitialCountdown()
            } else {
                forceStart()
            }
        }
    }

    private fun startExerciseInitialCountdown() {
        timer.cancel()

        item?.status = Status.START_COUNTDOWN

        // Ticks every 100 ms for 3900 ms; when it ends it plays the common sound and starts the
        // exercise timer.
        timer.startCountDown(3900, 100, { time ->
            itemsViewDelegates.forEach { it.onCountdownTimeTick(time, stepIndex) }
        }, {
            playCommonSound()
            forceStart()
        })

        // The skip button is shown during this countdown as well, so a skip here saves a TRIED
        // result with zero seconds passed, because millisUntilFinished still holds the full
        // length.
        buttonsViewDelegates.forEach { showTimeExerciseSkipButton(it) }
    }

    private fun forceStart() {
        item?.status = Status.STARTED

        // On a natural finish the exercise is saved as PERFORMED with its full time before the
        // controller moves to the next step.
        startCountdownTimerForExercise({
            onExerciseDone(item?.exercise)
            item?.status = Status.FINISHED
            workoutController.next()
        }, { time ->
            itemsViewDelegates.forEach { it.onTimeTick(time, stepIndex) }
        })

        itemsViewDelegates.forEach { it.startItem(stepIndex) }

        buttonsViewDelegates.forEach { showTimeExerciseSkipButton(it) }
    }

    private fun startPauseBefore() {
        timer.cancel()

        item?.status = Status.PAUSE

        val pause = item?.pauseBefore ?: return
        buttonsViewDelegates.forEach { showPauseControls(it) }

        // For the whole pause the item's pauseTimeMillis tracks the time left, and the danger
        // sound plays while between 1 and 6 seconds remain.
        timer.startCountDown(pause.timeSeconds * 1000, 100, { time ->
            item?.pauseTimeMillis = time

            if (time in 1000L..6000L) {
                playTimerDanger()
            }

            itemsViewDelegates.forEach { it.onPauseTimeTick(time, stepIndex) }
        }, {
            playCommonSound()
            forceStart()
        })
    }

    internal fun showPauseControls(delegate: IActionButtonsViewDelegate) {
        // Lets the user end the pause early and start the exercise timer at once.
        delegate.showPauseControls({
            forceStart()
        })
    }

    private fun startCountdownTimerForExercise(finishAction: () -> Unit, onTickAction: (Long) -> Unit) {
        timer.cancel()

        // The timer length comes from the item's own timeSeconds, which each tick below overwrites
        // with the whole seconds left.
        item ?: return

        timer.startCountDown(item!!.timeSeconds * 1000, 100, { time ->
            if (timer.millisUntilFinished <= 6000L && timer.millisUntilFinished >= 1000L) {
                playTimerDanger()
            }

            // Integer division drops the fraction, so 12,345 ms left stores 12 seconds.
            item?.timeSeconds = time / 1000
            millisUntilFinished = time
            timerViewDelegates.forEach {
                it.updateExerciseTimer(millisUntilFinished, item!!.e.timeSeconds * 1000)
            }
            onTickAction(time)
        }, {
            workoutSoundPlayer.playExerciseFinish()
            finishAction()
        })
    }

    internal fun showTimeExerciseSkipButton(delegate: IActionButtonsViewDelegate) {
        // The three actions pause, resume and skip; pause and resume also tell workoutController,
        // and skip cancels the timer and saves a TRIED result before moving on.
        delegate.showTimeExerciseSkipButton({
            timer.pause()
            workoutController.onExercisePaused()
        }, {
            timer.resume()
            workoutController.onExerciseResumed()
        }, {
            timer.cancel()
            onExerciseTried(item?.exercise)
            item?.status = Status.FINISHED
            workoutController.next()
        })
    }

    private fun onExerciseDone(exercise: WorkoutExerciseRealm?) {
        App.analytics.logEvent("time exercise finished")
        exercise?.let { onExerciseCompleted(it, it.timeSeconds, ExercisePerformingStatus.PERFORMED) }
    }

    private fun onExerciseTried(exercise: WorkoutExerciseRealm?) {
        exercise?.let {
            // Elapsed seconds are the full length minus the whole seconds left; for example 60 s
            // with 45,500 ms left gives 60 − 45 = 15.
            val passedTime = it.timeSeconds - millisUntilFinished / 1000
            onExerciseCompleted(it, passedTime, ExercisePerformingStatus.TRIED)
        }
    }

    private fun onExerciseCompleted(exercise: WorkoutExerciseRealm, timeSeconds: Long, status: ExercisePerformingStatus) {

        item?.status = Status.FINISHED

        // Nothing is saved when there is no item or when isWormUp is not false, so warm-up steps
        // leave no completed exercise.
        if (item != null && item?.isWormUp == false) {
            val completedExercise= CompletedExerciseRealm().apply {
                id = randomId()
                exerciseId = exercise.id
                exerciseInfoId = exercise.exerciseId
                this.timeSeconds = timeSeconds
                // Calories depend on the profile weight and the time given here, which is the full
                // length for PERFORMED and only the elapsed part for TRIED.
                calories = calculateCalories(exercise.exerciseId, timeSeconds)
                this.status = status.name
            }
            // The record check runs before the completed exercise is saved.
            checkIfNeedCreateTimeRecord(completedExercise)
            saveCompletedExercise(completedExercise)
        }
    }

    private fun calculateCalories(exerciseId: String, timeSeconds: Long) = Realm.getDefaultInstance().use {
        // With no profile the weight falls back to 0f, and with no matching exercise the calories
        // are 0f.
        val profileWeight = it.getSelfProfile()?.weight ?: 0f
        val exercise = it.getExerciseById(exerciseId)
        exercise?.getCaloriesPerTime(profileWeight, timeSeconds) ?: 0f
    }

    private fun checkIfNeedCreateTimeRecord(completedExercise: CompletedExerciseRealm) = Realm.getDefaultInstance().use {
        // Only this exercise's earlier records that have a time, no distance and no reps count for
        // the comparison.
        val exerciseRecordsWithoutReps = it.getRecordsByExerciseId(completedExercise.exerciseInfoId)
            .filter {  r ->
                r.timeInSeconds > 0 
                        && r.distanceInKm <= 0 
                        && r.repsCount <= 0 
            }

        val exerciseInfo = it.getExerciseById(completedExercise.exerciseInfoId)
        // A new record is made when the completed time or weight beats these filtered records; the
        // weight check uses the exercise's isWithWeight flag.
        if (exerciseRecordsWithoutReps.isSetTimeRecord(completedExercise.timeSeconds) || exerciseRecordsWithoutReps.isSetWeightRecord(exerciseInfo?.isWithWeight, completedExercise.weight)) {
            RecordRealm().apply {
                id = randomId()
                // With no signed-in Firebase user the userId falls back to an empty string.
                userId = FirebaseAuth.getInstance().currentUser?.uid ?: ""
                exerciseId = completedExercise.exerciseInfoId
                calories = completedExercise.calories
                timeInSeconds = completedExercise.timeSeconds
                weight = completedExercise.weight
                isWeightRecord = exerciseInfo?.isWithWeight ?: false
            }.let { r ->
                workoutController.addRecord(r)
            }
        }
    }

    private fun saveCompletedExercise(exercise: CompletedExerciseRealm) {
        workoutController.saveCompletedExercise(exercise)
    }

    /**
     * Stops whichever countdown is running, without changing the item's status or saving anything.
     */
    fun cancel() {
        timer.cancel()
    }
}
