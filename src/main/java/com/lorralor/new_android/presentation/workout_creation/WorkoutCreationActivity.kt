/*
 * Hosts the workout editor and links the screen to its presenter. The presenter is built from the
 * two intent ids and hands back a WorkoutCreationAdapter through setupAdapter. It then drives the
 * screen through the WorkoutCreationView calls. Input flows the other way: name edits, round and
 * save clicks, drag and swipe gestures, the exercise picked in ExerciseListActivity and the
 * exercise edited in ExerciseSetupDialog are each forwarded to the presenter. The settingName flag
 * is shared between the text listener and setupTrainingInfo, so a name pushed by the presenter is
 * not reported back as a user edit.
 */
package com.lorralor.new_android.presentation.workout_creation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.snackbar.Snackbar
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.exercises_list.ExerciseListActivity
import com.lorralor.new_android.presentation.video_fullscreen.FullScreenVideoActivity
import com.lorralor.new_android.presentation.workout_creation.adapter.GestureItemListener
import com.lorralor.new_android.presentation.workout_creation.adapter.WorkoutCreationAdapter
import com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog.ExerciseSetupDialog
import com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog.ExerciseSetupListener
import com.lorralor.new_android.utils.afterTextChanged
import com.lorralor.new_android.utils.getMinutesSecondsTime

import kotlinx.android.synthetic.main.activity_workout_creation.*

import kotlin.math.roundToInt

/**
 * Screen for building a custom workout, or editing one when opened with its program ids; the list
 * and all decisions live in the presenter, this view renders and forwards input.
 */
class WorkoutCreationActivity : BaseActivityView(), WorkoutCreationView, ExerciseSetupListener {

    companion object {
        private const val KEY_TRAINING_ID = "training_id"
        private const val KEY_ADDED_TRAINING_ID = "added_training_id"

        /**
         * Request code that onActivityResult matches to tell the exercise pick apart from any
         * other result.
         */
        private const val EXERCISE_SELECTION_RC = 21

        /**
         * Blank ids open the creation of a new workout.
         */
        fun createIntent(context: Context, trainingId: String?, addedTrainingId: String?): Intent =
            Intent(context, WorkoutCreationActivity::class.java)
                .putExtra(KEY_TRAINING_ID, trainingId)
                .putExtra(KEY_ADDED_TRAINING_ID, addedTrainingId)
    }

    @InjectPresenter
    lateinit var presenter: WorkoutCreationPresenter

    /**
     * True while the name is put into the field from the presenter, so that is not taken for an
     * edit of the user.
     */
    private var settingName = false

    /**
     * The binder calls this to create the presenter, so the presenter can take constructor
     * arguments; a missing extra reaches the presenter as null.
     */
    @ProvidePresenter
    fun providePresenter() = WorkoutCreationPresenter(
        intent.getStringExtra(KEY_TRAINING_ID),
        intent.getStringExtra(KEY_ADDED_TRAINING_ID)
    )

    override fun getLayoutResID(): Int = R.layout.activity_workout_creation

    /**
     * Each listener only forwards to the presenter, and the name listener stays silent while
     * settingName is true.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        btnBack.setOnClickListener { onBackPressed() }

        recyclerView.layoutManager = LinearLayoutManager(this)

        etName.afterTextChanged { if (!settingName) presenter.onNameChanged(it) }

        btnAddRound.setOnClickListener { presenter.onAddRoundClick() }
        btnSave.setOnClickListener { presenter.onSaveClick() }
    }

    /**
     * The presenter decides: with unsaved changes it asks for confirmation, otherwise the screen
     * closes.
     */
    override fun onBackPressed() {
        // A false result falls through to the default back handling, which finishes the activity.
        if (!presenter.backPressedHandled()) {
            super.onBackPressed()
        }
    }

    /**
     * Exercise rows are dragged to reorder, and round and exercise rows are swiped away; both go
     * to the adapter, which passes them to the presenter.
     */
    override fun setupAdapter(adapter: WorkoutCreationAdapter) {
        recyclerView.adapter = adapter
        // The adapter itself is the GestureItemListener, so gesture positions arrive in the
        // adapter's own coordinates.
        ItemTouchHelper(GestureCallback(adapter)).attachToRecyclerView(recyclerView)
    }

    /**
     * Grants gestures by row kind and turns each finished gesture into a position-based call on
     * the listener.
     */
    private class GestureCallback(private val listener: GestureItemListener) : ItemTouchHelper.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // View types here are layout resource ids. An exercise row can be dragged up or down
            // and swiped either way, round and pause rows can only be swiped, and any other row
            // allows no gesture.
            return when (viewHolder.itemViewType) {
                R.layout.item_workout_creation_exercise -> makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                    ItemTouchHelper.START or ItemTouchHelper.END
                )
                R.layout.item_workout_creation_round, R.layout.item_workout_creation_pause ->
                    makeMovementFlags(0, ItemTouchHelper.START or ItemTouchHelper.END)
                else -> makeMovementFlags(0, 0)
            }
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // ItemTouchHelper calls this for each row the dragged item passes, so a drag from 2 to
            // 4 reports 2→3 and then 3→4. Returning true lets the helper go on as if the move was
            // applied.
            listener.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Both swipe directions mean delete. The presenter may then call showUndoAction, and
            // undo comes back through onUndoDeletion.
            listener.onDeleteItemRequested(viewHolder.adapterPosition)
        }
    }

    /**
     * The customExercises count is handed to the picker unchanged.
     */
    override fun openExerciseSelectionScreen(customExercises: Int) {
        startActivityForResult(
            ExerciseListActivity.createIntent(this, customExercises),
            EXERCISE_SELECTION_RC
        )
    }

    /**
     * The exercise list returns the picked id under "exercise_id"; a cancelled pick is passed on
     * as null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the exercise-pick request is handled here, but super still receives every result,
        // including this one.
        if (requestCode == EXERCISE_SELECTION_RC) {
            presenter.onNewExerciseSelected(
                if (resultCode == Activity.RESULT_OK) data?.getStringExtra("exercise_id") else null
            )
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Undo is offered only while the short snackbar is visible.
     */
    override fun showUndoAction() {
        Snackbar.make(recyclerView, R.string.workout_creation_msg_item_deleted, Snackbar.LENGTH_SHORT)
            .setAction(R.string.workout_creation_btn_undo) { presenter.onUndoDeletion() }
            .show()
    }

    override fun openExerciseSetup(exercise: WorkoutExerciseRealm) {
        // The dialog is given the exercise to edit; the edited exercise comes back through
        // onExerciseSetup.
        ExerciseSetupDialog.createInstance(exercise)
            .show(supportFragmentManager, ExerciseSetupDialog::class.java.simpleName)
    }

    /**
     * ExerciseSetupListener callback: the edited exercise goes straight to the presenter.
     */
    override fun onExerciseSetup(exercise: WorkoutExerciseRealm) {
        presenter.onExerciseSetup(exercise)
    }

    override fun showEmptyNameError() {
        toastShort(R.string.workout_creation_error_empty_name)
    }

    override fun showNoExercisesInRoundError() {
        toastShort(R.string.workout_creation_error_no_exercises_in_round)
    }

    override fun showSuccessSavingMessage() {
        toastShort(R.string.workout_creation_msg_saved)
    }

    override fun goBack() {
        finish()
    }

    /**
     * The name is also echoed back on every edit, so the field is only set when it differs, which
     * keeps the cursor.
     */
    override fun setupTrainingInfo(program: ProgramRealm, trainingName: String) {
        if (etName.text.toString() != trainingName) {
            // The flag wraps setText so the afterTextChanged listener set in setupView skips this
            // change instead of sending it to onNameChanged.
            settingName = true
            etName.setText(trainingName)
            settingName = false
        }
    }

    override fun updateWorkoutEstimatedTime(estimatedTimeSeconds: Long, estimatedCalories: Float) {
        // roundToInt rounds to the nearest whole number, so 12.4 kcal shows as 12 and 12.5 as 13.
        tvEstimatedTime.text = getMinutesSecondsTime(estimatedTimeSeconds, this)
        tvEstimatedCalories.text =
            getString(R.string.workout_creation_label_kcal, estimatedCalories.roundToInt())
    }

    override fun openExerciseVideo(exerciseId: String) {
        startActivity(FullScreenVideoActivity.createIntent(this, exerciseId))
    }

    override fun showExitConfirmation() {
        // Only the positive button calls back. Cancel just closes the dialog and leaves the screen
        // open.
        CustomAlertDialog.Companion.Builder(this)
            .withMessage(R.string.workout_creation_msg_exit_without_saving)
            .withPositiveButton(R.string.btn_dialog_yes) { presenter.onExitConfirmed() }
            .withNegativeButton(R.string.btn_dialog_cancel) { }
            .show(supportFragmentManager)
    }

    override fun scrollToPosition(position: Int) {
        recyclerView.scrollToPosition(position)
    }
}
