package com.lorralor.new_android.presentation.workout

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.video_fullscreen.FullScreenVideoActivity
import com.lorralor.new_android.presentation.workout.list.WorkoutBottomSheetAdapter
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.ItemsViewDelegate
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.TriedExerciseCustomValueDelegate
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutController
import com.lorralor.new_android.presentation.workout_finish.WorkoutFinishActivity
import com.lorralor.new_android.workout_process_view.ExerciseLinearLayoutManager
import kotlinx.android.synthetic.main.activity_workout.*

/**
 * The workout player: its items container shows the current and the next exercise and takes the
 * taps on their controls, the bottom sheet lists the exercises of the workout.
 */
class WorkoutActivity : BaseActivityView(), WorkoutView {

    companion object {
        private const val PLANNED_WORKOUT_ID = "planned_workout_id"

        fun createIntent(context: Context, plannedWorkoutId: String): Intent {
            return Intent(context, WorkoutActivity::class.java)
                .putExtra(PLANNED_WORKOUT_ID, plannedWorkoutId)
        }
    }

    @InjectPresenter
    lateinit var presenter: WorkoutPresenter

    @ProvidePresenter
    fun providePresenter(): WorkoutPresenter {
        // A missing extra becomes an empty id rather than null.
        return WorkoutPresenter(intent.getStringExtra(PLANNED_WORKOUT_ID).orEmpty())
    }

    private var workoutController: WorkoutController? = null
    // Lazy so root is read only after the layout has been set.
    private val itemsViewDelegate by lazy { ItemsViewDelegate(root) }
    private val triedExerciseCustomValueDelegate by lazy { TriedExerciseCustomValueDelegate(this) }

    override fun getLayoutResID(): Int = R.layout.activity_workout

    override fun setupView(savedInstanceState: Bundle?) {
        recyclerView.layoutManager = ExerciseLinearLayoutManager(this)
    }

    /**
     * The view state hands the controller again on every attach, so the delegates are attached
     * only once per controller.
     */
    override fun setupWorkoutController(workoutController: WorkoutController) {
        if (this.workoutController === workoutController) {
            return
        }
        // A different controller arrives here, so the delegates leave the old one before joining
        // the new one.
        detachFromWorkoutController()
        this.workoutController = workoutController
        workoutController.attachItemsViewDelegate(itemsViewDelegate)
        // root itself serves as the buttons delegate.
        workoutController.attachButtonsViewDelegate(root)
        workoutController.attachTriedExerciseDelegate(triedExerciseCustomValueDelegate)
    }

    private fun detachFromWorkoutController() {
        workoutController?.detachItemsViewDelegate(itemsViewDelegate)
        workoutController?.detachButtonsViewDelegate(root)
        workoutController?.detachTriedExerciseDelegate(triedExerciseCustomValueDelegate)
        // Clearing the field lets the identity check above attach again to the same controller
        // later.
        workoutController = null
    }

    override fun setupAdapter(adapter: WorkoutBottomSheetAdapter) {
        recyclerView.adapter = adapter
    }

    override fun openFullScreenVideo(exerciseId: String) {
        startActivity(FullScreenVideoActivity.createIntent(this, exerciseId))
    }

    override fun openWorkoutFinishScreen(completedWorkoutId: String) {
        startActivity(WorkoutFinishActivity.createIntent(this, completedWorkoutId))
        // Finishing means back from the finish screen skips the player.
        finish()
    }

    override fun closeScreen() {
        finish()
    }

    // This screen is the workout, so there is no other workout screen to open.
    override fun openWorkout(plannedWorkoutId: String) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passed on so root can lay itself out for the new orientation.
        root.onOrientationChanged(newConfig.orientation)
    }

    /**
     * Leaving stops the workout; what was done so far is stored as a partly completed workout.
     */
    override fun onBackPressed() {
        // Continue only closes the dialog; only Stop reaches the presenter.
        AlertDialog.Builder(this)
            .setTitle(R.string.workout_alert_title_stop)
            .setMessage(R.string.workout_alert_message_stop)
            .setNegativeButton(R.string.workout_btn_continue, null)
            .setPositiveButton(R.string.workout_btn_stop) { _, _ -> presenter.onStopWorkoutClick() }
            .show()
    }

    /**
     * A stopped screen can't show the tried picker: meanwhile the service's own picker takes it (the
     * notification's "I tried"); back in front, the screen's picker comes first again.
     */
    override fun onStop() {
        workoutController?.detachTriedExerciseDelegate(triedExerciseCustomValueDelegate)
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        // Index 0 puts this picker ahead of the others in the list, so it is used first again.
        workoutController?.triedExerciseDelegates?.add(0, triedExerciseCustomValueDelegate)
    }

    override fun onDestroy() {
        // Detaching before super keeps the controller from holding delegates of a destroyed
        // screen.
        detachFromWorkoutController()
        super.onDestroy()
    }
}
