package com.lorralor.new_android.presentation.workout_finish.summary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.model.base.ExercisePerformingStatus
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.program_score.ProgramScoreDialog
import com.lorralor.new_android.presentation.rate_app.RateAppDialog
import com.lorralor.new_android.presentation.workout_share.WorkoutShareActivity
import com.lorralor.new_android.utils.afterTextChanged
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.getTimerText
import com.lorralor.new_android.utils.inDateFormat
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.visible
import java.util.Date

/**
 * Summary of a completed workout: program, author, results, exercises and notes. Opened after the
 * finish flow (goToHome, leaving leads to the main screen) and from the statistic (leaving goes
 * back).
 */
class WorkoutFinishSummaryActivity : BaseActivityView(), WorkoutFinishSummaryView {

    companion object {
        private const val COMPLETED_WORKOUT_ID = "completed_workout_id"
        private const val GO_TO_HOME = "go_to_home"

        fun createIntent(context: Context,
                         completedWorkoutId: String,
                         goToHome: Boolean,
                         clearStack: Boolean = false): Intent {
            val intent = Intent(context, WorkoutFinishSummaryActivity::class.java)
                    .putExtra(COMPLETED_WORKOUT_ID, completedWorkoutId)
                    .putExtra(GO_TO_HOME, goToHome)
            // Starts the summary on a fresh task, so nothing of the screens before it stays below.
            if (clearStack)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }
    }

    @InjectPresenter
    lateinit var presenter: WorkoutFinishSummaryPresenter

    @ProvidePresenter
    fun providePresenter() = WorkoutFinishSummaryPresenter(
            intent.getStringExtra(COMPLETED_WORKOUT_ID) ?: "",
            intent.getBooleanExtra(GO_TO_HOME, false))

    override fun getLayoutResID(): Int = R.layout.activity_workout_finish_summary

    override fun setupView(savedInstanceState: Bundle?) {
        findViewById<FrameLayout>(R.id.toolbar).setTopMargin(statusBarHeight())

        findViewById<ImageView>(R.id.btnBack)
                .setOnClickListener { onBackPressed() }

        findViewById<Button>(R.id.btnShare)
                .setOnClickListener { presenter.onShareClick() }

        findViewById<Button>(R.id.btnFinish)
                .setOnClickListener { presenter.onFinishClick(this) }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

        findViewById<EditText>(R.id.etNotes)
                .afterTextChanged { presenter.onNotesChanged(it) }
    }

    override fun onBackPressed() {
        presenter.onFinishClick(this)
    }

    override fun setupWorkoutInfo(completedWorkout: CompletedWorkoutRealm) {
        val performedCount = completedWorkout.completedExercises.count {
            it.status == ExercisePerformingStatus.PERFORMED.name
        }
        var calories = 0.0
        completedWorkout.completedExercises.forEach {
            calories += it.calories
        }

        findViewById<TextView>(R.id.tvDate).text =
                Date(completedWorkout.completionTimeMillis ?: 0).inDateFormat(this)
        findViewById<TextView>(R.id.tvActiveTime).text =
                getString(R.string.workout_summary_label_active_time, completedWorkout.elapsedTime.getTimerText())
        findViewById<TextView>(R.id.tvCalories).text =
                getString(R.string.workout_summary_label_kcal, calories.toInt())
        findViewById<TextView>(R.id.tvExercises).text =
                getString(R.string.workout_summary_label_exercises, "$performedCount/${completedWorkout.totalExercises}")

        findViewById<EditText>(R.id.etNotes).setText(completedWorkout.notes)
    }

    override fun setupAuthorInfo(author: AuthorRealm) {
        findViewById<LinearLayout>(R.id.layoutAuthor).apply {
            visible()
            setOnClickListener { presenter.onAuthorClick(author.id) }
        }
        findViewById<ImageView>(R.id.ivAuthorAvatar)
                .loadWithGlide(author.avatar.getForSize(40.dpToPxInt(), 40.dpToPxInt())?.url ?: "", circleCrop = true)
        findViewById<TextView>(R.id.tvAuthorName).text = author.getName()
    }

    override fun setupProgramInfo(addedProgram: AddedProgramRealm, gender: String) {
        findViewById<TextView>(R.id.tvProgramName).text = addedProgram.name?.get() ?: ""
        findViewById<ImageView>(R.id.ivCover).loadWithGlide(
                addedProgram.horizontalImage(gender == Gender.FEMALE.name)
                        .getForSize(360.dpToPxInt(), 200.dpToPxInt())?.url ?: "")
    }

    override fun setupCompletedExercises(completedExercises: List<CompletedExerciseModel>) {
        findViewById<RecyclerView>(R.id.recyclerView).adapter = CompletedExercisesAdapter(completedExercises)
    }

    override fun goToMainScreen() {
        openMainScreen()
    }

    /**
     * The main screen starts a fresh task, so back from it does not return to the finished workout.
     */
    override fun openMainScreen() {
        startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun goBack() {
        finish()
    }

    override fun forceGoBack() {
        finish()
    }

    override fun openWorkoutShareScreen(completedWorkoutId: String) {
        startActivity(WorkoutShareActivity.createIntent(this, completedWorkoutId))
    }

    override fun showRateAppDialog(completedWorkoutId: String) {
        RateAppDialog.createInstance(completedWorkoutId).apply {
            doOnDismiss { presenter.onRateDialogDismissed(this@WorkoutFinishSummaryActivity) }
        }.show(supportFragmentManager, RateAppDialog::class.java.simpleName)
    }

    override fun showPremiumDialog() {
        showPremiumProposal(
                onPositiveAction = { presenter.onPremiumProposalConfirmed() },
                screenName = "workout_finish_summary")
    }

    override fun showProgramLikeDialog(programId: String) {
        ProgramScoreDialog.newInstance(programId)
                .show(supportFragmentManager, ProgramScoreDialog::class.java.simpleName)
    }

    override fun openAuthorDetailsScreen(authorId: String) {
        startActivity(AuthorDetailsActivity.createIntent(this, authorId, "workout summary"))
    }

    private class CompletedExercisesAdapter(private val items: List<CompletedExerciseModel>) :
            BaseRecyclerViewAdapter<CompletedExerciseViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                CompletedExerciseViewHolder(parent.buildView(CompletedExerciseViewHolder.LAYOUT))

        override fun onBindViewHolder(holder: CompletedExerciseViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }
}
