/*
 * Drives a screen that builds or edits a custom program holding a single workout. The init block
 * loads the program, an optional added-program record and its first workout, and pushes them to
 * the view's adapter. Edits work on two WorkoutRealm references: workout is the committed version
 * and tempWorkout is the one shown. A deletion changes a clone held in tempWorkout, and a delayed
 * handler commits it after 1.5 s unless undo restores workout first. Saving validates the input,
 * writes the program and an added-program record to Realm, mirrors them to Firestore, logs
 * analytics and closes the screen.
 */
package com.lorralor.new_android.presentation.workout_creation

import android.os.Bundle
import android.os.Handler
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorralor.new_android.App
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.interfaces.ExerciseProvider
import com.lorralor.new_android.model.base.TrainingRepeatPeriod
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.model.db.PauseRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.RoundRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.presentation.workout_creation.adapter.WorkoutCreationAdapter
import com.lorralor.new_android.presentation.workout_creation.adapter.WorkoutCreationItem
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationAddExerciseController
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationDeleteMoveItemController
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationExerciseController
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationPauseController
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationRoundController
import com.lorralor.new_android.repos.getAddedProgramById
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.getCustomTrainingById
import com.lorralor.new_android.utils.getMeasureSystem
import com.lorralor.new_android.utils.randomId
import com.lorralor.new_android.utils.withBool
import com.lorralor.new_android.utils.withFloat
import com.lorralor.new_android.utils.withInt
import com.lorralor.new_android.utils.withLong
import com.lorralor.new_android.utils.withString

@InjectViewState
class WorkoutCreationPresenter(private val trainingId: String?, addedTrainingId: String?) :
    BasePresenter<WorkoutCreationView>(),
    CreationRoundController, CreationExerciseController, CreationPauseController,
    CreationAddExerciseController, ExerciseProvider, CreationDeleteMoveItemController {

    /**
     * Either a copy detached by copyFromRealm or a new unmanaged program, so it can be edited
     * outside a transaction; it is written back only in saveWorkout.
     */
    private var training: ProgramRealm
    /**
     * Supplies the starting workout, the name and the id reused on save; null when there is no
     * matching added program.
     */
    private var addedTraining: AddedProgramRealm?

    private var workout: WorkoutRealm
    private val adapter: WorkoutCreationAdapter
    /**
     * The version currently shown. After a deletion it is a clone that differs from workout until
     * the handler fires or undo runs; after other edits both names refer to the same instance.
     */
    private var tempWorkout: WorkoutRealm
    /**
     * The round chosen in onAddExerciseClick; onNewExerciseSelected appends to the round with the
     * same id, and nothing is added if this is null.
     */
    private var exerciseAddForRound: RoundRealm? = null
    /**
     * Set by every edit and never reset, so one change keeps the exit confirmation active until
     * the screen closes.
     */
    private var somethingChanged = false
    /**
     * Holds at most one pending deletion commit, because every scheduling or cancelling path first
     * calls removeCallbacksAndMessages(null).
     */
    private val deletionHandler = Handler()

    private var trainingName: String = ""
    private var repeatPeriod: TrainingRepeatPeriod = TrainingRepeatPeriod.EACH_DAY

    /**
     * Returns true when unsaved edits make the back press consumed and a confirmation is shown;
     * false lets the caller navigate normally.
     */
    fun backPressedHandled(): Boolean {
        if (somethingChanged) {
            viewState.showExitConfirmation()
        }
        return somethingChanged
    }

    fun onSaveClick() {
        if (allIsValid()) {
            saveWorkout()
        }
    }

    private fun saveWorkout() {
        // Commits the shown version first, so a deletion still inside its undo window is saved
        // rather than lost.
        workout = tempWorkout
        // The program always ends up with exactly this one workout, replacing any earlier ones.
        training.workouts.clear()
        training.workouts.add(workout)
        training.isFinishable = false
        workout.pauseAfterHours = repeatPeriod.pauseHours
        // Minutes are truncated, for example 1530 s gives 25.5 and is stored as 25.
        training.averageTimeMinutes = (workout.estimatedTimeSeconds() / 60f).toLong()

        val localizedName = LocalizedTextRealm()
        localizedName.ru = trainingName
        localizedName.en = trainingName
        training.name = localizedName

        setupTrainingCoverImage()

        // copyToRealmOrUpdate writes by primary key, so editing an existing program overwrites its
        // record.
        realm.executeTransaction {
            it.copyToRealmOrUpdate(training)
        }
        saveToFirebase()
        saveAddedTraining()

        // The calories estimate here falls back to 0 for a missing profile weight, unlike
        // updateData, which falls back to 70.
        App.analytics.logEvent(
            "Custom workout saved", //save and edit
            Bundle()
                .withString("id", training.id)
                .withBool("isEdited", !trainingId.isNullOrBlank())
                .withString("name", trainingName)
                .withInt("exercises", workout.rounds.sumBy { it.exercises.size })
                .withInt("rounds_count", workout.rounds.size)
                .withInt("custom_exercise_count", workout.rounds.sumBy { round ->
                    round.exercises.count {
                        realm.getExerciseById(it.exerciseId)?.isCustom == true
                    }
                })
                .withLong("time", workout.estimatedTimeSeconds())
                .withFloat("calories",
                    workout.estimatedCalories(this, realm.getSelfProfile()?.weight ?: 0f))
        )

        if (trainingId.isNullOrBlank())
            App.analytics.logCustomWorkoutsWasCreated()

        viewState.showSuccessSavingMessage()
        viewState.goBack()
    }

    private fun setupTrainingCoverImage() {
        // The cover stays unchanged when there is no first exercise, the exercise is not found, or
        // it has no cover.
        val firstExerciseInTraining = workout.rounds.firstOrNull()?.exercises?.firstOrNull()?.exerciseId ?: ""
        val exerciseObject = realm.getExerciseById(firstExerciseInTraining)
        if (exerciseObject != null && exerciseObject.cover != null) {
            training.cover = exerciseObject.cover
        }
    }

    /**
     * Reuses the id of the loaded added program so the same record is overwritten, and otherwise
     * creates a new random id.
     */
    private fun saveAddedTraining() {
        val realmAddedTraining = AddedProgramRealm()
        realmAddedTraining.id = addedTraining?.id ?: randomId()
        realmAddedTraining.trainingId = training.id
        realmAddedTraining.userId = FirebaseAuth.getInstance().currentUser?.uid ?: ""
        realmAddedTraining.workouts.add(workout)
        realmAddedTraining.plannedWorkouts.add(PlannedWorkoutRealm.fromWorkout(workout))
        // Tags each planned workout with the record id, so the planned workouts point back to this
        // added program.
        realmAddedTraining.plannedWorkouts.forEach { it.addedProgramId = realmAddedTraining.id }
        realmAddedTraining.cover = training.cover
        realmAddedTraining.isCustom = true

        val localizedName = LocalizedTextRealm()
        localizedName.en = trainingName
        localizedName.ru = trainingName
        realmAddedTraining.name = localizedName

        realmAddedTraining.isFinishable = training.isFinishable
        realmAddedTraining.description = training.description
        realmAddedTraining.currentWorkoutId = realmAddedTraining.workouts.firstOrNull()?.id ?: ""
        realmAddedTraining.addedAt = System.currentTimeMillis()

        realm.executeTransaction {
            it.copyToRealmOrUpdate(realmAddedTraining)
        }
    }

    private fun saveToFirebase() {
        // The Firestore writes are asynchronous; failures are only printed, and the screen closes
        // without waiting for them.
        FirebaseFirestore.getInstance().collection("custom_trainings").document(training.id)
            .set(ProgramRealm.toFirestoreObject(this.training))
            .addOnFailureListener {
                it.printStackTrace()
            }.addOnSuccessListener {
            }

        // document() only creates a reference with a new id and writes nothing yet. Its id lets
        // the cleanup below delete every other training day but never this one, whichever request
        // finishes first.
        val newDayRef = FirebaseFirestore.getInstance().collection("custom_trainings").document(training.id)
            .collection("training_days").document()
        FirebaseFirestore.getInstance().collection("custom_trainings").document(training.id)
            .collection("training_days").get()
            .addOnFailureListener {
                it.printStackTrace()
            }.addOnSuccessListener { snapshot ->
                snapshot.documents.filter { it.id != newDayRef.id }.forEach { it.reference.delete() }
            }

        newDayRef.set(WorkoutRealm.toFirestoreObject(workout))
            .addOnFailureListener {
                it.printStackTrace()
            }.addOnSuccessListener {
            }
    }

    /**
     * The checks run in order and only the first failure is reported; for example, a blank name
     * together with an empty round shows only the name error.
     */
    private fun allIsValid(): Boolean {
        when {
            trainingName.isBlank() -> {
                viewState.showEmptyNameError()
                return false
            }
            // A new workout starts with one empty round, so it fails here until an exercise is
            // added.
            workout.rounds.any { it.exercises.isEmpty() } -> {
                viewState.showNoExercisesInRoundError()
                return false
            }
            else -> return true
        }
    }

    fun onNameChanged(name: String) {
        somethingChanged = true
        trainingName = name
        viewState.setupTrainingInfo(training, trainingName)
    }

    override fun onRoundClick(round: RoundRealm) {
        adapter.toggleRound(round, getMeasureSystem())
    }

    /**
     * Commits any pending deletion and cancels its timer, so the clone made in
     * onNewExerciseSelected starts from the version shown.
     */
    override fun onAddExerciseClick(round: RoundRealm) {
        App.analytics.logButtonClick("Add exercise")
        workout = tempWorkout
        deletionHandler.removeCallbacksAndMessages(null)
        // The round is looked up by id in the committed workout, because the passed object may
        // belong to another copy.
        exerciseAddForRound = workout.rounds.firstOrNull { it.id == round.id }
        tryToOpenExerciseSelectionScreen()
    }

    private fun tryToOpenExerciseSelectionScreen() {
        // Counts the exercises marked custom across all rounds and passes that count to the view.
        val countCustomExercises =
            workout.rounds.sumBy { it.exercises.count { realm.getExerciseById(it.exerciseId)?.isCustom == true } }

        viewState.openExerciseSelectionScreen(countCustomExercises)
    }

    /**
     * This presenter is passed as the ExerciseProvider to estimatedCalories, which gets its
     * exercise lookups here.
     */
    override fun getExerciseById(exerciseId: String): ExerciseRealm? {
        return realm.getExerciseById(exerciseId)
    }

    init {
        // When no stored program is found, a new custom program is owned by the current Firebase
        // user, with an empty user id when nobody is signed in.
        training = realm.getCustomTrainingById(trainingId ?: "")
            ?.let { realm.copyFromRealm(it) }
            ?: ProgramRealm().apply {
                isCustom = true
                userId = FirebaseAuth.getInstance().currentUser?.uid ?: ""
            }
        addedTraining = realm.getAddedProgramById(addedTrainingId ?: "")?.let {
            realm.copyFromRealm(it)
        }

        // Uses the added program's first workout, or else a new workout with one empty round.
        workout = addedTraining?.workouts
            ?.firstOrNull()
            ?: initWorkout()

        adapter = WorkoutCreationAdapter(
            this, this, this, this, this, this
        )

        // Both references start as the same instance, so there is nothing to undo yet.
        tempWorkout = workout
        trainingName = addedTraining?.name?.get() ?: ""

        // The adapter is attached before updateData, so the first data push reaches it.
        viewState.setupAdapter(adapter)
        updateData(workout)
        viewState.setupTrainingInfo(training, trainingName)

        if (trainingId.isNullOrBlank()) {
            App.analytics.logScreen("TRAINING_CREATION_SCREEN")
        } else {
            App.analytics.logScreen("Custom training edit screen")
        }
    }

    private fun initWorkout(): WorkoutRealm {
        val workout = WorkoutRealm()
        val round = RoundRealm()
        workout.rounds.add(round)
        workout.order = 0
        return workout
    }

    /**
     * A null id, meaning nothing was picked, still counts as a change.
     */
    fun onNewExerciseSelected(exerciseId: String?) {
        somethingChanged = true
        if (exerciseId == null) return

        val exercise = realm.getExerciseById(exerciseId)

        val workoutExercise = WorkoutExerciseRealm()
        workoutExercise.exerciseId = exerciseId
        // The first matching capability wins, in the order reps, time, distance; an exercise that
        // allows both reps and time gets only its last reps count.
        when {
            exercise?.canBeWithReps() == true ->
                workoutExercise.repsCount = preferences.lastRepsForExercise(exerciseId)
            exercise?.canBeWithTime() == true ->
                workoutExercise.timeSeconds = preferences.lastTimeForExercise(exerciseId)
            exercise?.canBeWithDistance() == true ->
                workoutExercise.distanceKm = preferences.lastDistanceForExercise(exerciseId)
        }
        workoutExercise.weight = preferences.lastWeightForExercise(exerciseId)

        val pause = PauseRealm()
        pause.timeSeconds = 30L
        workoutExercise.pause = pause

        // Clones the workout, adds the exercise, then points both references at the clone, so this
        // addition has no undo step.
        tempWorkout = workout.clone()
        tempWorkout.rounds.firstOrNull { it.id == exerciseAddForRound?.id }
            ?.exercises
            ?.add(workoutExercise)
        updateData(tempWorkout)
        workout = tempWorkout

        // The view edits a clone, and the result comes back through onExerciseSetup, matched by
        // id.
        viewState.openExerciseSetup(workoutExercise.clone())
    }

    override fun onShowVideoExerciseClick(exercise: WorkoutExerciseRealm) {
        viewState.openExerciseVideo(exercise.exerciseId)
    }

    override fun onExerciseClick(exercise: WorkoutExerciseRealm) {
        viewState.openExerciseSetup(exercise.clone())
    }

    fun onExerciseSetup(exercise: WorkoutExerciseRealm) {
        val exerciseObject = realm.getExerciseById(exercise.exerciseId)
        somethingChanged = true
        // Stores these values as the defaults that onNewExerciseSelected uses the next time this
        // exercise is added.
        preferences.saveRepsForExercise(exercise.exerciseId, exercise.repsCount)
        preferences.saveTimeForExercise(exercise.exerciseId, exercise.timeSeconds)
        preferences.saveDistanceForExercise(exercise.exerciseId, exercise.distanceKm)
        preferences.saveWeightForExercise(exercise.exerciseId, exercise.weight)

        // Replaces the exercise with the same id in every round; an unknown id changes nothing.
        workout.rounds
            .forEach { round ->
                round.exercises.indexOfFirst { it.id == exercise.id }
                    .takeIf { it != -1 }
                    ?.let { round.exercises[it] = exercise }
            }
        updateData(workout)
        // Both references now point at the edited workout, so any clone from a pending deletion is
        // no longer the one shown.
        tempWorkout = workout

        App.analytics.logEvent(
            "Exercise setup",
            Bundle()
                .withString("exerciseId", exerciseObject?.id ?: "")
                .withString("exerciseName", exerciseObject?.name?.en ?: "")
                .withBool("isCustom", exerciseObject?.isCustom ?: false)
        )
    }

    override fun onDeleteRoundRequested(round: RoundRealm) {
        somethingChanged = true
        workout = tempWorkout
        tempWorkout = workout.clone()
        // If the last round is removed, an empty round replaces it, so the workout always keeps at
        // least one round.
        tempWorkout.rounds
            .removeAll { it.id == round.id }
        if (tempWorkout.rounds.isEmpty()) {
            tempWorkout.rounds.add(RoundRealm())
        }
        updateData(tempWorkout)
        scheduleUndoDeletion()
    }

    override fun onDeleteExerciseRequested(exercise: WorkoutExerciseRealm) {
        somethingChanged = true
        workout = tempWorkout
        tempWorkout = workout.clone()
        // A round can become empty here, and allIsValid then refuses to save.
        tempWorkout.rounds.forEach { round ->
            round.exercises.removeAll { it.id == exercise.id }
        }
        updateData(tempWorkout)
        scheduleUndoDeletion()
    }

    override fun onDeletePauseRequested(exercise: WorkoutExerciseRealm) {
        somethingChanged = true
        workout = tempWorkout
        tempWorkout = workout.clone()
        // Clears only the pause of the matching exercise; the exercise itself stays.
        tempWorkout.rounds.forEach { round ->
            round.exercises.firstOrNull { it.id == exercise.id }?.pause = null
        }
        updateData(tempWorkout)
        scheduleUndoDeletion()
    }

    override fun onMoveExerciseRequested(
        fromRound: RoundRealm,
        fromPositionInRound: Int,
        toRound: RoundRealm,
        toPositionInRound: Int
    ) {
        somethingChanged = true
        // Moves the exercise in place on the passed round objects, with no clone and no undo.
        // fromPositionInRound must be a valid index, and toPositionInRound must fall within
        // 0..size after the removal.
        val exercise = fromRound.exercises[fromPositionInRound]
        fromRound.exercises.remove(exercise)
        toRound.exercises.add(toPositionInRound, exercise)
        updateData(workout)
    }

    private fun scheduleUndoDeletion() {
        // A new deletion cancels the previous timer, but that deletion was already committed by
        // workout = tempWorkout in its caller. Example: with two deletions 1 s apart, the second
        // one commits 1.5 s after it happens.
        deletionHandler.removeCallbacksAndMessages(null)
        deletionHandler.postDelayed({
            workout = tempWorkout
        }, 1500)
        viewState.showUndoAction()
    }

    /**
     * Drops the clone and shows workout again, so only the latest uncommitted deletion is undone.
     */
    fun onUndoDeletion() {
        deletionHandler.removeCallbacksAndMessages(null)
        tempWorkout = workout
        updateData(tempWorkout)
    }

    fun onAddRoundClick() {
        App.analytics.logButtonClick("Add round")
        somethingChanged = true
        workout = tempWorkout
        deletionHandler.removeCallbacksAndMessages(null)
        // Adds a copy of the last round's exercises under new ids; last() needs at least one
        // round.
        workout.rounds.add(duplicateRound(workout.rounds.last()))
        updateData(workout)
        // The last add-exercise item closes the new round; the index is -1 if there is none.
        val lastAddExcItemIndex = adapter.items.indexOfLast { it is WorkoutCreationItem.CreationAddExerciseItem }
        scrollToLastRound(lastAddExcItemIndex)
    }

    private fun scrollToLastRound(index: Int) {
        viewState.scrollToPosition(index)
    }

    /**
     * Only the exercises are carried over; the new round takes the default values of RoundRealm
     * for everything else.
     */
    private fun duplicateRound(round: RoundRealm?): RoundRealm {
        somethingChanged = true
        return round
            ?.let {
                RoundRealm()
                    .apply { exercises.addAll(round.exercises.map { duplicateExercise(it) }) }
            }
            ?: RoundRealm()
    }

    private fun duplicateExercise(exercise: WorkoutExerciseRealm?): WorkoutExerciseRealm {
        somethingChanged = true
        return exercise?.let {
            WorkoutExerciseRealm().apply {
                id = randomId()
                exerciseName = exercise.exerciseName
                exerciseId = exercise.exerciseId
                timeSeconds = exercise.timeSeconds
                repsCount = exercise.repsCount
                distanceKm = exercise.distanceKm
                weight = exercise.weight

                // Every copy gets a pause, and a missing pause becomes a 0 s pause.
                pause = PauseRealm().apply { timeSeconds = exercise.pause?.timeSeconds ?: 0 }
            }
        } ?: WorkoutExerciseRealm()
    }

    private fun updateData(workout: WorkoutRealm) {
        viewState.updateWorkoutEstimatedTime(
            workout.estimatedTimeSeconds(),
            workout.estimatedCalories(this, realm.getSelfProfile()?.weight ?: 70f)
        )
        adapter.updateData(workout, getMeasureSystem())
    }

    private fun getMeasureSystem(): MeasureSystem {
        // Uses the units from the profile, or otherwise derives them from the device's default
        // locale.
        return realm.getSelfProfile()?.units
            ?: getMeasureSystem(java.util.Locale.getDefault())
    }

    companion object {
        const val COUNT_FREE_CUSTOM_EXERCISES = 3
    }

    fun onExitConfirmed() {
        // Leaves the screen without saving anything.
        App.analytics.logEvent("Custom workout no save")
        viewState.goBack()
    }
}
