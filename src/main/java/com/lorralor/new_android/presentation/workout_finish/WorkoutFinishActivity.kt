/*
 * Hosts a two-step rating flow for a completed workout: a pager shows a difficulty page and then a
 * location page, with a page indicator and back and next buttons. Button presses and the
 * selections from the pages go to the presenter. The presenter holds the current step and the
 * chosen values. It calls back setupState to switch pages, or toWorkoutSummary to open the summary
 * screen for the same workout.
 */
package com.lorralor.new_android.presentation.workout_finish

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.NonScrollableViewPager
import com.lorralor.new_android.custom_view.PagerIndicator
import com.lorralor.new_android.enums.WorkoutDifficulty
import com.lorralor.new_android.enums.WorkoutLocation
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.workout_finish.summary.WorkoutFinishSummaryActivity
import com.lorralor.new_android.utils.invisible
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.visible

class WorkoutFinishActivity : BaseActivityView(),
    WorkoutFinishView,
    WorkoutFinishDataHandler {

    companion object {
        private const val COMPLETED_WORKOUT_ID = "completed_workout_id"

        /**
         * Builds the launch intent. The id is read back in providePresenter, so callers must start
         * this screen through this method for the presenter to receive a workout id.
         */
        fun createIntent(context: Context, completedWorkoutId: String): Intent {
            return Intent(context, WorkoutFinishActivity::class.java)
                .putExtra(COMPLETED_WORKOUT_ID, completedWorkoutId)
        }
    }

    @InjectPresenter
    lateinit var presenter: WorkoutFinishPresenter

    /**
     * Moxy calls this to create the presenter, passing the completed workout id taken from the
     * intent extra.
     */
    @ProvidePresenter
    fun providePresenter() = WorkoutFinishPresenter(intent.getStringExtra(COMPLETED_WORKOUT_ID) ?: "")

    override fun getLayoutResID(): Int {
        return R.layout.activity_workout_finish_new
    }

    /**
     * Pages change only through setCurrentItem in setupState. The back icon reuses onBackPressed,
     * so it follows the same step logic as the system back key.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        val pager = findViewById<NonScrollableViewPager>(R.id.viewPager)
            .apply { adapter = WorkoutFinishPagerAdapter(supportFragmentManager) }

        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        val toolbar = findViewById<FrameLayout>(R.id.toolbar)
            .apply { this.setTopMargin(statusBarHeight()) }

        findViewById<ImageView>(R.id.btnBack)
            .setOnClickListener { onBackPressed() }

        findViewById<Button>(R.id.btnNext)
            .setOnClickListener { presenter.onNextClick() }
    }

    /**
     * The presenter returns true when it handles back by stepping from location to difficulty. On
     * the difficulty step it returns false, and the activity closes as usual.
     */
    override fun onBackPressed() {
        if (!presenter.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onWorkoutDifficultySelected(difficulty: WorkoutDifficulty) {
        presenter.onWorkoutDifficultySelected(difficulty)
    }

    override fun onWorkoutLocationSelected(location: WorkoutLocation) {
        presenter.onWorkoutLocationSelected(location)
    }

    /**
     * Called by the presenter at start and on each step change. Both branches move the indicator
     * and the pager to the same page index, with animation.
     */
    override fun setupState(state: WorkoutFinishPresenter.Companion.State) {
        when (state) {
            WorkoutFinishPresenter.Companion.State.DIFFICULTY -> setupDifficultyState()
            WorkoutFinishPresenter.Companion.State.LOCATION -> setupLocationState()
        }
    }

    /**
     * Opens the summary for the same workout id the presenter was created with.
     */
    override fun toWorkoutSummary(completedWorkoutId: String) {
        startActivity(WorkoutFinishSummaryActivity.createIntent(
            context = this,
            completedWorkoutId = completedWorkoutId,
            goToHome = true
        ))
    }

    /**
     * The back icon is hidden on the first step, leaving only the system back key, which closes
     * the screen there.
     */
    private fun setupDifficultyState() {
        findViewById<PagerIndicator>(R.id.pagerIndicator).selectPage(WorkoutFinishPagerAdapter.PAGE_DIFFICULTY)
        findViewById<NonScrollableViewPager>(R.id.viewPager).setCurrentItem(WorkoutFinishPagerAdapter.PAGE_DIFFICULTY, true)
        findViewById<ImageView>(R.id.btnBack).invisible()
    }

    private fun setupLocationState() {
        findViewById<PagerIndicator>(R.id.pagerIndicator).selectPage(WorkoutFinishPagerAdapter.PAGE_LOCATION)
        findViewById<NonScrollableViewPager>(R.id.viewPager).setCurrentItem(WorkoutFinishPagerAdapter.PAGE_LOCATION, true)
        findViewById<ImageView>(R.id.btnBack).visible()
    }
}
