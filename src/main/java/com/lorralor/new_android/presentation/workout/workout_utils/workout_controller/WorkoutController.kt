/*
 * Runs one planned workout step by step. It builds an ordered list of item models: warm-up items
 * from a shared workout when enabled, then the exercises of each round. It tracks the index of the
 * current item and hands each step to one of four per-type sub-controllers. It also pushes the
 * current step, the items, the buttons and the timers to whichever view delegates are attached,
 * and every attach call replays the current state. Progress, elapsed time, completed exercises,
 * the completed-workout snapshot and the collected records are written to Realm. The stored step
 * always excludes warm-up items, and completion, cancellation and reset each end by notifying the
 * completion listeners.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.workout_controller

import com.lorralor.new_android.App
import com.lorralor.new_android.Preferences
import com.lorralor.new_android.interfaces.ExerciseProvider
import com.lorralor.new_android.interfaces.WorkoutCompleteListener
import com.lorralor.new_android.interfaces.WorkoutPauseListener
import com.lorralor.new_android.model.base.ExercisePerformingStatus
import com.lorralor.new_android.model.base.WorkoutStatus
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.CompletedExerciseRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.PauseRealm
import com.lorralor.new_android.model.db.RecordRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutSoundPlayer
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.IActionButtonsViewDelegate
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.IAutoStartDelegate
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.IItemsViewDelegate
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.IStepperDelegate
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.ITimerViewDelegate
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.ITriedExerciseCustomValueDelegate
import com.lorralor.new_android.repos.getAddedProgramById
import com.lorralor.new_android.repos.getWorkoutsByTrainingId
import com.lorralor.new_android.utils.copyFromRealm
import com.lorralor.new_android.utils.isValidEntry

import io.realm.Realm

import javax.inject.Inject

import kotlin.math.max

import timber.log.Timber

/**
 * Also implements WorkoutPauseListener so that pause events can be relayed to every listener in
 * pauseListeners.
 */
class WorkoutController(val plannedWorkout: PlannedWorkoutRealm, private val exerciseProvider: ExerciseProvider) : WorkoutPauseListener {
    companion object {
        enum class Status {
            NOT_STARTED,
            STARTED,
            COMPLETED,
            CANCELLED
        }

        const val COUNTDOWN_ON_START_MILLIS = 3900L
        const val DANGEROUS_TIMER_MILLIS = 6000L
    }

    @Inject
    lateinit var workoutSoundPlayer: WorkoutSoundPlayer
    @Inject
    lateinit var preferences: Preferences

    /**
     * Set once by next() when the last item is passed, so that onWorkoutComplete runs only once
     * even if next() is called again.
     */
    private var completed: Boolean = false
    /**
     * Becomes true on the first setupStep call; inProgress() checks it so that a resumed workout
     * sets up its restored step only once.
     */
    var started: Boolean = false
    /**
     * Passed to the time-exercise controller on each setupStep; auto-start delegates can change it
     * through the listener given in attachAutoStartDelegate.
     */
    private var autostart: Boolean = true
    /**
     * Each per-type controller is built with this WorkoutController; only the one matching the
     * current item's type gets setup in setupStep, but cancelAll cancels all four.
     */
    private val repsExerciseController: WorkoutRepsExerciseController = WorkoutRepsExerciseController(this)
    private val distanceExerciseController: WorkoutDistanceExerciseController = WorkoutDistanceExerciseController(this)
    private val timeExerciseController: WorkoutTimeExerciseController = WorkoutTimeExerciseController(this)
    private val pauseController : WorkoutPauseController = WorkoutPauseController(this)
    /**
     * Ordered steps built by prepareSteps; warm-up models, when present, all come before the
     * workout's own exercises, and currentStep indexes into this list.
     */
    private val items: ArrayList<WorkoutItemModel> = ArrayList()
    /**
     * Records kept in memory, at most one per exerciseId, until saveRecords writes them on
     * completion or cancellation.
     */
    private val records: MutableList<RecordRealm> = ArrayList()

    /**
     * Empty until saveCompletedWorkout runs; it then holds the id that onWorkoutComplete passes to
     * its listeners.
     */
    private var completedWorkoutId = ""
    /**
     * Start of the time interval not yet added to plannedWorkout.elapsedTime; every flush of
     * elapsed time moves it to the current time.
     */
    internal var startTime = 0L

    /**
     * Read from preferences on every access, per added program; the constructor and prepareSteps
     * each read it again rather than caching it.
     */
    private val isWarmUpEnabled: Boolean
        get() {
            return preferences.isWarmUpEnabled(plannedWorkout.addedProgramId)
        }

    /**
     * Converts the list index into the workout's own step by subtracting the warm-up item count,
     * e.g. 4 warm-up items and currentStep 6 give 2; while still in warm-up (currentStep 1) the
     * max clamps the result to 0.
     */
    internal fun getCurrentStepWithoutWarmUp() : Int {
        return max(currentStep - items.count { it.isWormUp }, 0)
    }

    var status = Status.NOT_STARTED
    var currentStep = 0

    /**
     * Runs before the delegate lists declared further down are initialised, so nothing reached
     * from here may touch those lists; prepareSteps and the step calculation do not.
     */
    init {
        // Injection must come first because isWarmUpEnabled, read in prepareSteps, needs
        // preferences.
        App.appComponent.inject(this)
        startTime = System.currentTimeMillis()
        prepareSteps()
        // The persisted step excludes warm-up, so the warm-up count is added back, e.g. stored
        // step 2 with 4 warm-up items restores currentStep 6.
        currentStep = if (isWarmUpEnabled) {
            plannedWorkout.currentStep + items.count { it.isWormUp }
        } else {
            plannedWorkout.currentStep
        }

    }

    /**
     * Each list is filled by its attach method and emptied by the matching detach method;
     * setupStep and the event methods iterate over them.
     */
    val autoStartDelegates: ArrayList<IAutoStartDelegate> = ArrayList()
    val stepperDelegates: ArrayList<IStepperDelegate> = ArrayList()
    val itemsViewDelegates: ArrayList<IItemsViewDelegate> = ArrayList()
    val buttonsViewDelegates: ArrayList<IActionButtonsViewDelegate> = ArrayList()
    val timerViewDelegates: ArrayList<ITimerViewDelegate> = ArrayList()
    val completionListeners: ArrayList<WorkoutCompleteListener> = ArrayList()
    val pauseListeners: ArrayList<WorkoutPauseListener> = ArrayList()
    val triedExerciseDelegates: ArrayList<ITriedExerciseCustomValueDelegate> = ArrayList()

    /**
     * Relays a pause-start event to every attached pause listener in attach order.
     */
    override fun onPauseWillStart(pause: PauseRealm) {
        Timber.d("OnPauseWillStart")
        pauseListeners.forEach {
            it.onPauseWillStart(pause)
        }
    }

    /**
     * Always restarts from index 0, which is the first warm-up item when warm-up is enabled, and
     * discards the step restored in init.
     */
    fun start() {
        tryMarkWorkoutAsInProgress()
        currentStep = 0
        setupStep(currentStep)
    }

    /**
     * Resumes at the step restored in init, but only before any step has been set up.
     */
    fun inProgress() {
        if (!started) {
            setupStep(currentStep)
        }
    }

    /**
     * Advances one item and sets it up; on the last item it instead completes the workout, and the
     * completed flag blocks a second completion.
     */
    fun next() {
        //already not last step
        if (currentStep < items.size - 1) {
            currentStep++
            setupStep(currentStep)
        } else if (!completed) {
            completed = true
            onWorkoutComplete()
        }
    }

    /**
     * Stops every sub-controller, then jumps to the first item not marked isWormUp; it relies on
     * at least one such item existing after the warm-up.
     */
    private fun skipWarmUp() {
        if (isWarmUpEnabled) {
            cancelAll()
            currentStep = items.indexOfFirst { !it.isWormUp }
            setupStep(currentStep)
        }
    }

    /**
     * Flushes the time since startTime into the stored elapsed time.
     */
    fun onDestroy() {
        addElapsedTimeToWorkout(System.currentTimeMillis() - startTime)
    }

    /**
     * Each attach method registers the view and immediately brings it to the current state, so a
     * view attached mid-workout catches up.
     */
    fun attachStepperDelegate(stepperDelegate: IStepperDelegate) {
        stepperDelegates.add(stepperDelegate)
        stepperDelegate.setupStep(currentStep)
    }

    /**
     * Gives the view the current autostart value and lets it write changes back; the new value
     * takes effect on the next time-exercise setup.
     */
    fun attachAutoStartDelegate(autoStartDelegate: IAutoStartDelegate) {
        autoStartDelegates.add(autoStartDelegate)
        autoStartDelegate.setupAutoStart(autostart)
        autoStartDelegate.setupAutoStartListener { autostart = it }
    }

    /**
     * Requires a non-empty items list and a valid currentStep; an item already in STARTED status
     * is also started in the view.
     */
    fun attachItemsViewDelegate(itemsDelegate: IItemsViewDelegate) {
        itemsViewDelegates.add(itemsDelegate)
        itemsDelegate.setupItems(items)
        itemsDelegate.showItem(currentStep)
        if (items[currentStep].status == WorkoutItemModel.Companion.Status.STARTED) {
            itemsDelegate.startItem(currentStep)
        }

    }

    /**
     * Chooses controls from the current item's type and status: pause controls when the item is
     * paused, otherwise start, skip or input controls per exercise type.
     */
    fun attachButtonsViewDelegate(buttonsViewDelegate: IActionButtonsViewDelegate) {
        buttonsViewDelegates.add(buttonsViewDelegate)
        val model = items[currentStep]
        // While a warm-up item is current, every attached buttons delegate, not only the new one,
        // is given a skip-warm-up action.
        if (model.isWormUp) {
            buttonsViewDelegates.forEach { it?.showSkipWarmUpButton { skipWarmUp() }  }
        }

        when (items[currentStep].type) {
            WorkoutItemModel.TYPE.TIME_EXERCISE -> {
                if (model.status == WorkoutItemModel.Companion.Status.PAUSE) {
                    timeExerciseController.showPauseControls(buttonsViewDelegate)
                } else if (model.status == WorkoutItemModel.Companion.Status.STARTED) {
                    timeExerciseController.showTimeExerciseSkipButton(buttonsViewDelegate)
                } else {
                    timeExerciseController.showTimeExerciseStartButton(buttonsViewDelegate)
                }
            }
            WorkoutItemModel.TYPE.REPS_EXERCISE -> {
                if (model.status == WorkoutItemModel.Companion.Status.PAUSE) {
                    repsExerciseController.showPauseControls(buttonsViewDelegate)
                } else {
                    repsExerciseController.showRepsExerciseControls(buttonsViewDelegate, model as WorkoutItemModel.RepsExerciseModel)
                }
            }
            WorkoutItemModel.TYPE.DISTANCE_EXERCISE -> {
                if (model.status == WorkoutItemModel.Companion.Status.PAUSE) {
                    distanceExerciseController.showPauseControls(buttonsViewDelegate)
                } else {
                    distanceExerciseController.showControls(buttonsViewDelegate, model as WorkoutItemModel.DistanceExerciseModel)
                }
            }
            WorkoutItemModel.TYPE.PAUSE -> {
                pauseController.showPauseControls(buttonsViewDelegate)
            }
        }
    }

    /**
     * Time exercises and pauses show a timer bound to their model, and reps exercises hide it;
     * distance exercises fall to else and leave the timer view unchanged.
     */
    fun attachTimerViewDelegate(timerViewDelegate: ITimerViewDelegate) {
        timerViewDelegates.add(timerViewDelegate)
        val model = items[currentStep]
        when (items[currentStep].type) {
            WorkoutItemModel.TYPE.TIME_EXERCISE -> {
                timerViewDelegate.showTimer()
                timerViewDelegate.bindTimeExerciseTimer(model as WorkoutItemModel.TimeExerciseModel)
            }
            WorkoutItemModel.TYPE.REPS_EXERCISE -> timerViewDelegate.hideTimer()
            WorkoutItemModel.TYPE.PAUSE -> {
                timerViewDelegate.showTimer()
                timerViewDelegate.bindPauseTimer(model as WorkoutItemModel.PauseViewModel)
            }
            else -> Unit
        }
    }

    fun attachPauseListener(pauseListener: WorkoutPauseListener) {
        pauseListeners.add(pauseListener)
    }

    fun detachPauseListener(pauseListener: WorkoutPauseListener) {
        pauseListeners.remove(pauseListener)
    }
    fun attachCompletionListener(completeListener: WorkoutCompleteListener) {
        completionListeners.add(completeListener)
    }

    fun attachTriedExerciseDelegate(delegate: ITriedExerciseCustomValueDelegate) {
        triedExerciseDelegates.add(delegate)
    }

    fun detachStepperDelegate(stepperDelegate: IStepperDelegate) {
        stepperDelegates.remove(stepperDelegate)
    }

    fun detachItemsViewDelegate(itemsDelegate: IItemsViewDelegate) {
        itemsViewDelegates.remove(itemsDelegate)
    }

    fun detachButtonsViewDelegate(buttonsViewDelegate: IActionButtonsViewDelegate) {
        buttonsViewDelegates.remove(buttonsViewDelegate)
    }

    fun detachTimerViewDelegate(timerViewDelegate: ITimerViewDelegate) {
        timerViewDelegates.remove(timerViewDelegate)
    }

    fun detachCompletionListener(completeListener: WorkoutCompleteListener) {
        completionListeners.remove(completeListener)
    }

    fun detachTriedExerciseDelegate(delegate: ITriedExerciseCustomValueDelegate) {
        triedExerciseDelegates.remove(delegate)
    }

    /**
     * Opens and closes its own Realm transaction, so it must not be called while another
     * transaction is open on this thread.
     */
    private fun addElapsedTimeToWorkout(elapsedTime: Long) {
        val realm = Realm.getDefaultInstance()
        realm.use { db ->
            db.executeTransaction {
                plannedWorkout.elapsedTime = plannedWorkout.elapsedTime + elapsedTime
            }
        }

        // Restarting the clock keeps the same interval from being counted twice. For example, with
        // startTime 10000 and a pause at 70000, 60000 ms are added and startTime becomes 70000.
        startTime = System.currentTimeMillis()
    }

    fun testWorkoutComplete() {
        onWorkoutComplete(true)
    }

    /**
     * The test flag forces the workout to be treated as fully completed whatever the exercise
     * statuses are.
     */
    private fun onWorkoutComplete(test: Boolean = false) {
        // all() is true for an empty list, so a workout with no saved completed exercises counts
        // as fully completed; a null entry counts as not performed.
        val allCompleted = test || plannedWorkout.completedExercises.all {
            it?.status == ExercisePerformingStatus.PERFORMED.name
        }
        val realm = Realm.getDefaultInstance()
        realm.use { db ->
            db.executeTransaction {
                val addedProgram = getAddedProgramById(db, plannedWorkout.addedProgramId)
                plannedWorkout.completionTimeMillis = System.currentTimeMillis()
                // Completion time and elapsed time are updated before saveCompletedWorkout copies
                // the planned workout, so the snapshot includes them.
                plannedWorkout.elapsedTime = plannedWorkout.elapsedTime + (System.currentTimeMillis() - startTime)

                saveCompletedWorkout(db, allCompleted)
                startTime = System.currentTimeMillis()

                // Multi-day programs move on to the next workout or stay on this one; one-day
                // programs are reset so that they can be repeated.
                if (addedProgram != null && !addedProgram.isOneDayWorkout()) {
                    updateManyDaysWorkout(addedProgram, plannedWorkout, allCompleted)
                } else if (addedProgram != null && addedProgram.isOneDayWorkout()) {
                    updateOneDayWorkout(addedProgram, plannedWorkout, allCompleted)
                }

                // A blank current workout id at this point means updateManyDaysWorkout found no
                // next workout and did not loop back, which only happens for finishable programs;
                // the program is then marked deleted.
                if (addedProgram?.currentWorkoutId?.isBlank() == true) {
                    addedProgram.deleted = true
                }

                // This runs after the program update, so the stored step becomes the controller's
                // step without warm-up and replaces any step the update wrote.
                plannedWorkout.currentStep = getCurrentStepWithoutWarmUp()
                plannedWorkout.completedExercises.clear()
            }
        }
        // Listeners are notified only after the transaction has committed and the Realm is closed,
        // with the id stored by saveCompletedWorkout.
        completionListeners.forEach {
            it.onWorkoutCompleted(completedWorkoutId)
        }
    }

    /**
     * Must run inside an open transaction, since it writes managed objects without opening one.
     */
    internal fun updateManyDaysWorkout(program: AddedProgramRealm, plannedWorkout: PlannedWorkoutRealm, allCompleted: Boolean) {
        plannedWorkout.setupStatus(if (allCompleted) {
            WorkoutStatus.COMPLETED
        } else {
            WorkoutStatus.PARTIALLY_COMPLETED
        })
        program.lastWorkoutCompletionTime = System.currentTimeMillis()
        // A partly completed workout keeps its place as the program's current workout, and its
        // step and completed exercises are cleared for a retry.
        if (!allCompleted || program.isOneDayWorkout()) {
            plannedWorkout.currentStep = 0
            plannedWorkout.completedExercises.clear()

            return
        }
        // Moves to the nextWorkoutId of the workout that is current; if none is found, the id
        // becomes blank.
        val nextId = program.plannedWorkouts.firstOrNull { it.id == program.currentWorkoutId }
                ?.nextWorkoutId ?: ""
        program.currentWorkoutId = nextId
        // A program that is not finishable loops: with no next workout it restarts at the workout
        // with order 0, and every workout is reset to NOT_STARTED with its progress cleared.
        if (!program.isFinishable && program.currentWorkoutId.isBlank()) {
            program.currentWorkoutId = program.plannedWorkouts.firstOrNull { it.order == 0 }?.id
                    ?: ""
            program.plannedWorkouts.forEach {
                it.currentStep = 0
                it.completedExercises.clear()
                it.setupStatus(WorkoutStatus.NOT_STARTED)
            }
        }
    }

    /**
     * Keeps the same workout and only resets its step and status; allCompleted does not change the
     * outcome here.
     */
    internal fun updateOneDayWorkout(program: AddedProgramRealm, plannedWorkout: PlannedWorkoutRealm, allCompleted: Boolean) {
        plannedWorkout.currentStep = 0
        plannedWorkout.setupStatus(WorkoutStatus.NOT_STARTED)
        program.lastWorkoutCompletionTime = System.currentTimeMillis()
    }

    /**
     * Warm-up items are added first. roundsCount counts the warm-up as one extra round, and the
     * workout's own rounds are numbered from 1 when warm-up is on. For example, 3 rounds with
     * warm-up give roundsCount 4 and round orders 1 to 3.
     */
    private fun prepareSteps() {
        var previousPause: PauseRealm? = null
        items.clear()
        val wormUpEnable = isWarmUpEnabled
        if (wormUpEnable) {
            addWormUpExercisesSteps()
        }
        // The count of warm-up rounds is fixed at 1 here, whatever number of rounds the shared
        // warm-up workout has.
        val roundsCount = plannedWorkout.rounds.size + if (wormUpEnable) 1 else 0
        var currentRoundOrder = if (wormUpEnable) 1 else 0
        plannedWorkout.rounds.forEach { round ->
            var currentExerciseOrder = 0
            round.exercises.forEach { workoutExercise ->
                val exercise = exerciseProvider.getExerciseById(workoutExercise.exerciseId)
                // Exercises that the provider cannot find are skipped. Their exercise order number
                // is still used up and they still count in exerciseCount, so the orders can have
                // gaps.
                if (exercise != null) {
                    val exerciseCount = round.exercises.size
                    when {
                        workoutExercise.isTimeExercise() -> items.add(
                                WorkoutItemModel.TimeExerciseModel(
                                        workoutExercise,
                                        exercise,
                                        currentRoundOrder,
                                        roundsCount,
                                        exerciseCount,
                                        currentExerciseOrder,
                                        previousPause
                                )
                        )
                        workoutExercise.isDistanceExercise() -> items.add(
                                WorkoutItemModel.DistanceExerciseModel(
                                        workoutExercise,
                                        exercise,
                                        currentRoundOrder,
                                        roundsCount,
                                        exerciseCount,
                                        currentExerciseOrder,
                                        previousPause
                                )
                        )
                        else -> items.add(
                                WorkoutItemModel.RepsExerciseModel(
                                        workoutExercise,
                                        exercise,
                                        currentRoundOrder,
                                        roundsCount,
                                        exerciseCount,
                                        currentExerciseOrder,
                                        previousPause
                                )
                        )
                    }
                    // Each model receives the pause of the previously added exercise, so the first
                    // exercise gets null and the pause after the last exercise is never attached
                    // to anything.
                    previousPause = workoutExercise.pause
                }
                currentExerciseOrder++
            }
            currentRoundOrder++
        }
        // Only a single trailing PAUSE item is removed, so that the list ends on an exercise.
        if (items.lastOrNull()?.type == WorkoutItemModel.TYPE.PAUSE) {
            items.removeAt(items.lastIndex)
        }

    }

    /**
     * Builds the warm-up models the same way prepareSteps does, but with round orders starting at
     * 0 and each model flagged isWormUp, which skipWarmUp and getCurrentStepWithoutWarmUp depend
     * on.
     */
    private fun addWormUpExercisesSteps() {
        var previousPause: PauseRealm? = null
        val roundsCount = plannedWorkout.rounds.size + 1
        // The warm-up workout is copied out of Realm before the instance is closed, so it can
        // still be read afterwards.
        val realm = Realm.getDefaultInstance()
        // training id of the shared warm-up workout
        val wormUp = realm.getWorkoutsByTrainingId("81474583-cb25-4f42-8c26-b60302b06988").firstOrNull().copyFromRealm()
        realm.close()
        // If the shared warm-up workout is missing, no warm-up items are added, though
        // prepareSteps still counts a warm-up round.
        if (wormUp != null) {
            var currentRoundOrder = 0
            wormUp.rounds?.forEach { round ->
                var currentExerciseOrder = 0
                round.exercises.forEach { workoutExercise ->
                    val exercise = exerciseProvider.getExerciseById(workoutExercise.exerciseId)
                    if (exercise != null) {
                        val exerciseCount = round.exercises.size
                        when {
                            workoutExercise.isTimeExercise() -> {
                                val model = WorkoutItemModel.TimeExerciseModel(
                                        workoutExercise,
                                        exercise,
                                        currentRoundOrder,
                                        roundsCount,
                                        exerciseCount,
                                        currentExerciseOrder,
                                        previousPause
                                )
                                model.isWormUp = true
                                items.add(model)
                            }

                            workoutExercise.isDistanceExercise() -> {
                                val model = WorkoutItemModel.DistanceExerciseModel(
                                        workoutExercise,
                                        exercise,
                                        currentRoundOrder,
                                        roundsCount,
                                        exerciseCount,
                                        currentExerciseOrder,
                                        previousPause
                                )
                                model.isWormUp = true
                                items.add(model)
                            }

                            else -> {
                                val model = WorkoutItemModel.RepsExerciseModel(
                                        workoutExercise,
                                        exercise,
                                        currentRoundOrder,
                                        roundsCount,
                                        exerciseCount,
                                        currentExerciseOrder,
                                        previousPause
                                )
                                model.isWormUp = true
                                items.add(model)
                            }
                        }
                        previousPause = workoutExercise.pause
                    }
                    currentExerciseOrder++
                }
                currentRoundOrder++
            }
        }
    }

    /**
     * An already started or in-progress workout is left alone, so that restarting keeps its
     * original start time and accumulated elapsed time.
     */
    private fun tryMarkWorkoutAsInProgress() {

        if ((plannedWorkout.status == WorkoutStatus.STARTED.name) ||
            (plannedWorkout.status == WorkoutStatus.IN_PROGRESS.name)) {
            return
        }

        val realm = Realm.getDefaultInstance()
        realm.use { db ->
            db.executeTransaction {
                plannedWorkout.setupStatus(WorkoutStatus.IN_PROGRESS)
                plannedWorkout.startTimeMillis = System.currentTimeMillis()
                // A first start resets the accumulated elapsed time to zero.
                plannedWorkout.elapsedTime = 0
            }
        }

    }

    /**
     * Updates the views first, then hands the model to the sub-controller for its type, then
     * persists the step without warm-up so that init can restore it later.
     */
    private fun setupStep(stepIndex: Int) {
        started = true
        currentStep = stepIndex
        val model = items[currentStep]

        itemsViewDelegates.forEach {
            it.showItem(stepIndex)
        }

        stepperDelegates.forEach {
            it.setupStep(stepIndex)
        }

        when (model.type) {
            // Only the pause controller receives this controller, which implements
            // WorkoutPauseListener.
            WorkoutItemModel.TYPE.PAUSE -> pauseController.setup(model as WorkoutItemModel.PauseViewModel, stepIndex, this)
            WorkoutItemModel.TYPE.TIME_EXERCISE -> timeExerciseController.setup(model as WorkoutItemModel.TimeExerciseModel, stepIndex, autostart)
            WorkoutItemModel.TYPE.REPS_EXERCISE -> repsExerciseController.setup(model as WorkoutItemModel.RepsExerciseModel, stepIndex)
            WorkoutItemModel.TYPE.DISTANCE_EXERCISE -> distanceExerciseController.setup(model as WorkoutItemModel.DistanceExerciseModel, stepIndex)
        }
        // Writes the step in its own transaction on every step change, so the stored progress
        // follows each step.
        val realm = Realm.getDefaultInstance()
        realm.use {  db ->
            db.executeTransaction {
                plannedWorkout.currentStep = getCurrentStepWithoutWarmUp()
            }
        }


    }

    /**
     * The managed copy returned by copyToRealmOrUpdate is the object appended to the planned
     * workout's list; an existing object with the same primary key is updated, not duplicated.
     */
    fun saveCompletedExercise(completedExercise: CompletedExerciseRealm) {
        val realm = Realm.getDefaultInstance()
        realm.use { db ->
            db.executeTransaction {
                val managedCompletedExerciseRealm = db.copyToRealmOrUpdate(completedExercise)
                plannedWorkout.completedExercises.add(managedCompletedExerciseRealm)
            }
        }
    }

    /**
     * Invalid records are ignored; a record for an exercise already held is merged into the
     * existing entry instead of being added.
     */
    fun addRecord(record: RecordRealm) {
        if (record.isValidEntry()) {
            if (records.map { it.exerciseId }.contains(record.exerciseId)) {
                rewriteExistedRecord(record)
            } else {
                records.add(record)
            }
        }
    }

    /**
     * Raises at most one field per call, checked in the order reps, time, distance. For example,
     * existing reps 10 and time 30 against new reps 12 and time 40 give reps 12 while time stays
     * 30.
     */
    private fun rewriteExistedRecord(record: RecordRealm) {
        val currentRecord = records.firstOrNull {
            it.exerciseId == record.exerciseId
        }
        if (currentRecord != null) {
            if (currentRecord.repsCount < record.repsCount) {
                currentRecord.repsCount = record.repsCount
            } else if(currentRecord.timeInSeconds < record.timeInSeconds) {
                currentRecord.timeInSeconds = record.timeInSeconds
            } else if(currentRecord.distanceInKm < record.distanceInKm) {
                currentRecord.distanceInKm = record.distanceInKm
            }
        }
    }

    /**
     * Clears the saved progress and status but leaves the stored step and elapsed time as they
     * are.
     */
    fun resetWorkout() {
        cancelAll()
        val realm = Realm.getDefaultInstance()
        realm.use { db ->
            db.executeTransaction {
                plannedWorkout.completedExercises.clear()
                // Listeners are told only after the transaction closes.
                plannedWorkout.setupStatus(WorkoutStatus.NOT_STARTED)
            }
        }

        completionListeners.forEach {
            it.onWorkoutReset()
        }

    }

    /**
     * Cancellation is stored as a partially completed workout with a saved snapshot and records,
     * but unlike completion it does not advance the program.
     */
    fun cancelWorkout() {
        cancelAll()
        val realm = Realm.getDefaultInstance()
        realm.use { db ->
            db.executeTransaction {
                val program = getAddedProgramById(db, plannedWorkout.addedProgramId)
                program?.lastWorkoutCompletionTime = System.currentTimeMillis()
                plannedWorkout.setupStatus(WorkoutStatus.PARTIALLY_COMPLETED)
                plannedWorkout.completionTimeMillis = System.currentTimeMillis()
                // Elapsed time is added before saveCompletedWorkout copies the planned workout, so
                // the snapshot includes the final interval.
                plannedWorkout.elapsedTime = plannedWorkout.elapsedTime + (System.currentTimeMillis() - startTime)

                startTime = System.currentTimeMillis()
                saveCompletedWorkout(db, false)

                plannedWorkout.currentStep = 0
                plannedWorkout.completedExercises.clear()
            }
        }

        completionListeners.forEach {
            it.onWorkoutCancelled()
        }
    }

    /**
     * Cancels every sub-controller, not only the one for the current item.
     */
    private fun cancelAll() {
        repsExerciseController.cancel()
        distanceExerciseController.cancel()
        timeExerciseController.cancel()
        pauseController.cancel()
    }

    /**
     * Runs inside the caller's transaction on the Realm passed in rather than opening its own.
     */
    internal fun saveCompletedWorkout(realm: Realm, allCompleted: Boolean) {
        // Works on a detached copy, so building the completed workout does not change the managed
        // planned workout.
        val copyPlannedWorkout = realm.copyFromRealm(plannedWorkout)
        val completedWorkout = CompletedWorkoutRealm.fromPlannedWorkout(copyPlannedWorkout, getCurrentStepWithoutWarmUp())
        // Stored so that onWorkoutComplete can hand this id to its listeners after the
        // transaction.
        completedWorkoutId = completedWorkout.id

        if (allCompleted) {
            completedWorkout.status = WorkoutStatus.COMPLETED.name
        } else {
            completedWorkout.status = WorkoutStatus.PARTIALLY_COMPLETED.name
        }
        realm.copyToRealmOrUpdate(completedWorkout)
        saveRecords(realm, completedWorkout)

    }

    /**
     * Links every held record to the completed workout before writing them all in one call.
     */
    private fun saveRecords(realm: Realm, completedWorkout: CompletedWorkoutRealm) {
        records.forEach {
            it.completedWorkoutId = completedWorkout.id
            // A null completion time stamps the records with 0.
            it.createdAtMillis = completedWorkout.completionTimeMillis ?: 0
        }
        realm.copyToRealmOrUpdate(records)
    }

    /**
     * Counts the time up to the pause; onExerciseResumed then restarts the clock, so time spent
     * paused is not added.
     */
    fun onExercisePaused() {
        addElapsedTimeToWorkout(System.currentTimeMillis() - startTime)
    }

    /**
     * Only resets the clock, because the time before the pause was already flushed by
     * onExercisePaused.
     */
    fun onExerciseResumed() {
        startTime = System.currentTimeMillis()
    }
}
