/*
 * Shows a preview of one workout from either a catalog program or an added program, with a start
 * button, a video download progress bar and a bottom sheet holding the exercise list. Callers
 * build the launch intent through one of the two companion factories, and providePresenter reads
 * those extras back, so the presenter receives whichever id pair was set and empty strings for the
 * other pair. The presenter then drives the screen through the WorkoutPreviewView callbacks. It
 * fills in the difficulty, title and exercise count, switches the start button between its loading
 * and ready states, and opens dialogs or other screens. The click handlers wired in setupView send
 * back and start actions the other way.
 */
package com.lorralor.new_android.presentation.workout_preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.difficulty.DifficultyIndicator
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.video_fullscreen.FullScreenVideoActivity
import com.lorralor.new_android.presentation.workout_creation.WorkoutCreationActivity
import com.lorralor.new_android.presentation.workout_preview.list.WorkoutPreviewAdapter
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.invisible
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.visibleIf
import kotlinx.android.synthetic.main.activity_workout_preview_new.*

class WorkoutPreviewActivity : BaseActivityView(), WorkoutPreviewView {

    // The factories and providePresenter share these extra keys, and renaming one on only one side
    // would give the presenter an empty id or a false flag.
    companion object {
        private const val PROGRAM_ID = "PROGRAM_ID"
        private const val ADDED_PROGRAM_ID = "ADDED_PROGRAM_ID"
        private const val WORKOUT_ID = "WORKOUT_ID"
        private const val PLANNED_WORKOUT_ID = "PLANNED_WORKOUT_ID"
        private const val CAN_START = "CAN_START"

        /**
         * CAN_START is fixed to false here, and the added-program extras stay absent.
         */
        fun createIntentForProgram(context: Context, programId: String, workoutId: String): Intent {
            return Intent(context, WorkoutPreviewActivity::class.java)
                .putExtra(PROGRAM_ID, programId)
                .putExtra(WORKOUT_ID, workoutId)
                .putExtra(CAN_START, false)
        }

        /**
         * canStart defaults to false, so a caller must opt in before the workout can be started
         * from this screen.
         */
        fun createIntentForAddedProgram(
            context: Context,
            addedProgramId: String,
            plannedWorkoutId: String,
            canStart: Boolean = false
        ): Intent {
            return Intent(context, WorkoutPreviewActivity::class.java)
                .putExtra(ADDED_PROGRAM_ID, addedProgramId)
                .putExtra(PLANNED_WORKOUT_ID, plannedWorkoutId)
                .putExtra(CAN_START, canStart)
        }
    }

    @InjectPresenter
    lateinit var presenter: WorkoutPreviewPresenter

    // The MVP library calls this when it needs a new presenter. Extras that the chosen factory did
    // not set become empty strings, and CAN_START falls back to false.
    @ProvidePresenter
    fun providePresenter(): WorkoutPreviewPresenter {
        return WorkoutPreviewPresenter(
            intent.getStringExtra(PROGRAM_ID).orEmpty(),
            intent.getStringExtra(ADDED_PROGRAM_ID).orEmpty(),
            intent.getStringExtra(WORKOUT_ID).orEmpty(),
            intent.getStringExtra(PLANNED_WORKOUT_ID).orEmpty(),
            intent.getBooleanExtra(CAN_START, false)
        )
    }

    override fun getLayoutResID(): Int = R.layout.activity_workout_preview_new

    // setupBottomSheet may postpone the sheet sizing until the header has been laid out, so the
    // sheet can be sized after this method returns.
    override fun setupView(savedInstanceState: Bundle?) {
        setupToolbar()
        setupBottomSheet()

        recyclerView
            .layoutManager = LinearLayoutManager(this)

        btnBack
            .setOnClickListener { onBackPressed() }

        btnStartNow
            .setOnClickListener { presenter.onStartClick() }
    }

    // Passing false hides the start button.
    override fun setupCanStart(canStart: Boolean) {
        btnStartNow.visibleIf(canStart)
    }

    // progress is a fraction, so 0.42 becomes 42 on the bar. The button stays disabled with the
    // loading label until showStartNowBtn restores it.
    override fun setupAllExercisesVideoDownloadProgress(progress: Float) {
        with(btnStartNow) {
            isEnabled = false
            text = getString(R.string.label_loading)
        }
        videoDownloadProgressBar.visible()
        videoDownloadProgressBar.progress = (progress * 100).toInt()
    }

    // Undoes the loading state set by setupAllExercisesVideoDownloadProgress.
    override fun showStartNowBtn() {
        with(btnStartNow) {
            isEnabled = true
            text = getString(R.string.btn_start_now)
        }
        videoDownloadProgressBar.invisible()
    }

    // Only the difficulty is shown. Both overloads route through setupDifficulty, so either
    // program kind renders the same way.
    override fun setupTrainingInfo(info: ProgramRealm, gender: String?) {
        setupDifficulty(info?.difficulty ?: "")
    }

    override fun setupTrainingInfo(info: AddedProgramRealm, gender: String?) {
        setupDifficulty(info?.difficulty ?: "")
    }

    // When fromName yields null, the label, the icon and the indicator are all hidden together.
    private fun setupDifficulty(difficulty: String) {
        TrainingDifficulty.fromName(difficulty).also {
            labelLevel.visibleIf(it != null)
            icLevel.visibleIf(it != null)
        }
        difficultyIndicator.setupDifficulty(difficulty)
    }

    // Updates the indicator's visibility and value in one step, and leaves the value untouched
    // when the name is not recognised.
    private fun DifficultyIndicator.setupDifficulty(difficulty: String) {
        TrainingDifficulty.fromName(difficulty).also {
            this.visibleIf(it != null)
            if (it != null) {
                this.difficulty = it
            }
        }
    }

    // order is zero-based, so order 0 shows as day 1 in the title.
    override fun setupWorkoutInfo(order: Int, exercisesCount: Int) {
        tvTitle.text = getString(R.string.label_planned_workout_day, order + 1)
        tvExercises.text = exercisesCount.toString()
    }

    override fun setupAdapter(adapter: WorkoutPreviewAdapter) {
        recyclerView.adapter = adapter
    }

    override fun openFullScreenVideo(exerciseId: String) {
        startActivity(FullScreenVideoActivity.createIntent(this, exerciseId))
    }

    override fun openEditTrainingScreen(trainingId: String, addedTrainingId: String) {
        startActivity(WorkoutCreationActivity.createIntent(this, trainingId, addedTrainingId))
    }

    // The OK button has an empty action, and the dialog is shown with a null tag.
    override fun showCantDownloadVideosError() {
        CustomAlertDialog.Companion.Builder(this)
            .withTitle(R.string.title_workout_start_error_download_video)
            .withMessage(R.string.msg_workout_start_error_download_video)
            .withPositiveButton(R.string.button_dialog_ok) {}
            .show(
                supportFragmentManager,
                null
            )
    }

    override fun setVisibilityLabelPro(visible: Boolean) {
        tvLabelPro.visibleIf(visible)
    }

    // The negative button calls onCancel and the positive button calls onContinue.
    override fun showEditInProgressWorkoutWarningDialog(onCancel: () -> Unit, onContinue: () -> Unit) {
        CustomAlertDialog.Companion.Builder(this)
            .withTitle(R.string.alert_title_open_in_progress_training_for_edit)
            .withMessage(R.string.alert_subtitle_open_in_progress_training_for_edit)
            .withNegativeButton(R.string.btn_no) { onCancel() }
            .withPositiveButton(R.string.btn_yes) { onContinue() }
            .show(supportFragmentManager)
    }

    // The negative button calls onStartOver and the positive button calls onContinue.
    override fun showOpenInProgressWorkoutWarningDialog(onStartOver: () -> Unit, onContinue: () -> Unit) {
        CustomAlertDialog.Companion.Builder(this)
            .withTitle(R.string.alert_title_open_in_progress_training_for_start)
            .withMessage(R.string.alert_subtitle_open_in_progress_training_for_start)
            .withNegativeButton(R.string.btn_start_over) { onStartOver() }
            .withPositiveButton(R.string.btn_continue) { onContinue() }
            .show(supportFragmentManager)
    }

    // Pushes the toolbar down by the status bar height so it sits below the status bar.
    private fun setupToolbar() {
        toolbar.setTopMargin(statusBarHeight())
    }

    // The sheet's heights depend on the measured sizes of the root and the header, so sizing must
    // wait until the header has real dimensions.
    private fun setupBottomSheet() {
        with(header) {
            // The sheet fills the screen below the status bar and peeks up to just under the header
            fun setupBottomSheetHeight() {
                // Example: root 2000 px, status bar 80 px, header 600 px, and 28 dp = 84 px at
                // density 3. That gives height 2000 - 80 = 1920 and peek 2000 - 600 + 84 = 1484.
                bottomSheet.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                    height = root.height - statusBarHeight()
                    (behavior as BottomSheetBehavior<*>).peekHeight =
                        root.height - header.height + 28.dpToPxInt()
                }
            }
            // If the header is already laid out and no layout is pending, the sheet is sized now;
            // otherwise sizing waits for the next layout pass.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                setupBottomSheetHeight()
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first so the sizing runs once, instead of
                        // again on every later header layout change.
                        view.removeOnLayoutChangeListener(this)
                        setupBottomSheetHeight()
                    }
                })
            }
        }
    }
}
