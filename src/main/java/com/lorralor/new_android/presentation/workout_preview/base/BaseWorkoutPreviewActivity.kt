/*
 * Abstract activity for workout preview screens, shared by subclasses that supply the presenter.
 * It routes the edit, start and add-to-plan buttons to that presenter and shows download progress
 * on the start button. Presenter decisions come back through the view methods below: the activity
 * shows confirmation dialogs whose buttons call lambdas the presenter passed in, and it opens
 * other screens. Only the relax-day screen is opened for a result, and a successful result is sent
 * back through onRelaxDayDone.
 */
package com.lorralor.new_android.presentation.workout_preview.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.relax_day.RelaxDayActivity
import com.lorralor.new_android.presentation.video_fullscreen.FullScreenVideoActivity
import com.lorralor.new_android.presentation.workout_creation.WorkoutCreationActivity
import com.lorralor.new_android.presentation.workout_preview.WorkoutPreviewActivity
import com.lorralor.new_android.utils.invisible
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.withString

abstract class BaseWorkoutPreviewActivity : BaseActivityView(), BaseWorkoutPreviewView {

    companion object {
        /**
         * Links the startActivityForResult call in openRelaxDayScreen to the check in
         * onActivityResult.
         */
        private const val RC_RELAX_DAY = 2342
    }

    /**
     * The out projection lets a subclass supply a presenter typed for any subtype of this view.
     * The click lambdas read it only when a button is pressed.
     */
    abstract val presenter: BaseWorkoutPreviewPresenter<out BaseWorkoutPreviewView>

    /**
     * The layout must contain btnEdit, btnStartNow and btnAddToPlan with these widget types, or
     * findViewById fails here.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.btnEdit).setOnClickListener { presenter.onEditTrainingClick() }
        findViewById<Button>(R.id.btnStartNow).setOnClickListener { presenter.onStartClick() }
        findViewById<Button>(R.id.btnAddToPlan).setOnClickListener { presenter.onAddToPlanClick() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled relax-day screen, or a result for any other request code, is ignored.
        if (requestCode == RC_RELAX_DAY && resultCode == Activity.RESULT_OK) presenter.onRelaxDayDone()
    }

    /**
     * Start stays disabled and shows a loading label while videos download, so a workout cannot
     * begin before its videos are present.
     */
    override fun setupAllExercisesVideoDownloadProgress(progress: Float) {
        findViewById<Button>(R.id.btnStartNow).isEnabled = false
        findViewById<Button>(R.id.btnStartNow).text = getString(R.string.label_loading)
        findViewById<ProgressBar>(R.id.videoDownloadProgressBar).visible()
        // A fraction is scaled to a whole percent, and toInt truncates it, so 0.375 becomes 37.5
        // and then 37.
        findViewById<ProgressBar>(R.id.videoDownloadProgressBar).progress = ((progress * 100).toInt())
    }

    /**
     * Undoes setupAllExercisesVideoDownloadProgress by re-enabling start, restoring its label and
     * hiding the bar.
     */
    override fun showStartNowBtn() {
        findViewById<Button>(R.id.btnStartNow).isEnabled = true
        findViewById<Button>(R.id.btnStartNow).text = getString(R.string.btn_start_now)
        findViewById<ProgressBar>(R.id.videoDownloadProgressBar).invisible()
    }

    override fun showCantDownloadVideosError() {
        // An informational error with a single OK button that takes no action. It is shown with a
        // null fragment tag.
        CustomAlertDialog.Companion.Builder(this)
                .withTitle(R.string.title_workout_start_error_download_video)
                .withMessage(R.string.msg_workout_start_error_download_video)
                .withPositiveButton(R.string.button_dialog_ok) { }
                .show(supportFragmentManager, null)
    }

    /**
     * No runs onCancel and Yes runs onContinue, so the presenter chooses what each answer does.
     */
    override fun showEditInProgressWorkoutWarningDialog(onCancel: () -> Unit,
                                                        onContinue: () -> Unit) {
        CustomAlertDialog.Companion.Builder(this)
                .withTitle(R.string.alert_title_open_in_progress_training_for_edit)
                .withMessage(R.string.alert_subtitle_open_in_progress_training_for_edit)
                .withNegativeButton(R.string.btn_no) { onCancel() }
                .withPositiveButton(R.string.btn_yes) { onContinue() }
                .show(supportFragmentManager)
    }

    override fun showOpenInProgressWorkoutWarningDialog(onStartOver: () -> Unit,
                                                        onContinue: () -> Unit) {
        CustomAlertDialog.Companion.Builder(this)
                .withTitle(R.string.alert_title_open_in_progress_training_for_start)
                .withMessage(R.string.alert_subtitle_open_in_progress_training_for_start)
                .withNegativeButton(R.string.btn_start_over) { onStartOver() }
                .withPositiveButton(R.string.btn_continue) { onContinue() }
                .show(supportFragmentManager)
    }

    /**
     * Offered after a workout is added to the plan. Each answer is logged to analytics.
     */
    override fun showStartWorkoutNowProposalDialog() {
        CustomAlertDialog.Companion.Builder(this)
                .withTitle(R.string.dialog_title_start_workout_now_after_added_to_plan)
                .withMessage(R.string.dialog_message_start_workout_now_after_added_to_plan)
                .withPositiveButton(R.string.btn_dialog_yes) {
                    // Yes follows the same start path as the btnStartNow button.
                    presenter.onStartClick()
                    logEventStartWorkoutQuestion("yes")
                }
                .withNegativeButton(R.string.btn_no) {
                    logEventStartWorkoutQuestion("no")
                }
                .show(supportFragmentManager)
    }

    /**
     * Opens the preview for a program that was already added, while openWorkoutInfo uses the
     * catalogue-program intent factory.
     */
    override fun openWorkoutPreview(addedProgramId: String, currentWorkoutId: String,
                                    canStart: Boolean) {
        startActivity(WorkoutPreviewActivity.createIntentForAddedProgram(this, addedProgramId,
                currentWorkoutId, canStart))
    }

    override fun openAuthorDetailsScreen(authorId: String) {
        startActivity(AuthorDetailsActivity.createIntent(this, authorId, "training"))
    }

    override fun openWorkoutInfo(trainingId: String, workoutId: String) {
        startActivity(WorkoutPreviewActivity.createIntentForProgram(this, trainingId, workoutId))
    }

    override fun openFullScreenVideo(exerciseId: String) {
        startActivity(FullScreenVideoActivity.createIntent(this, exerciseId))
    }

    override fun openEditTrainingScreen(trainingId: String, addedTrainingId: String) {
        startActivity(WorkoutCreationActivity.createIntent(this, trainingId, addedTrainingId))
    }

    override fun openRelaxDayScreen(programId: String, workoutId: String, canDone: Boolean) {
        // Launched for a result so that completing the relax day can be reported back through
        // onActivityResult.
        startActivityForResult(RelaxDayActivity.createIntent(this, programId, workoutId, canDone),
                RC_RELAX_DAY)
    }

    private fun logEventStartWorkoutQuestion(value: String) {
        // The answer is logged under the "answer" key of a fixed event name.
        App.analytics.logEvent("start workout now question opened", Bundle().withString("answer", value))
    }
}
