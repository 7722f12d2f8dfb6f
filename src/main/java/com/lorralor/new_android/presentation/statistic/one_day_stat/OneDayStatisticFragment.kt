/*
 * Shows one day's statistics in a vertical list. The date travels through the fragment arguments:
 * createInstance stores it, and providePresenter reads it back to build the presenter. The
 * presenter then sends the list adapter and workout-open requests back through the view interface.
 */
package com.lorralor.new_android.presentation.statistic.one_day_stat

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.presentation.workout_finish.summary.WorkoutFinishSummaryActivity
import kotlinx.android.synthetic.main.fragment_day_statistic.*
import java.util.Calendar

class OneDayStatisticFragment : BaseFragmentView(), OneDayStatisticView {

    companion object {
        private const val DATE = "date"

        /**
         * Use this factory rather than the bare constructor, since providePresenter casts the
         * stored argument to Calendar and needs it to be present.
         */
        fun createInstance(calendar: Calendar): OneDayStatisticFragment {
            val fragment = OneDayStatisticFragment()

            fragment.arguments = Bundle().apply {
                putSerializable(DATE, calendar)
            }

            return fragment
        }
    }

    @InjectPresenter
    lateinit var presenter: OneDayStatisticPresenter

    @ProvidePresenter
    fun providePresenter(): OneDayStatisticPresenter {
        val date = arguments?.getSerializable(DATE) as Calendar
        return OneDayStatisticPresenter(date)
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_day_statistic
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Only the layout manager is set here; the adapter comes separately from the presenter
        // through setupAdapter.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun setupAdapter(adapter: OneDayStatisticAdapter) {
        recyclerView.adapter = adapter
    }

    override fun openCompletedWorkoutInfo(completedWorkoutId: String) {
        // Opens the summary screen for the given workout id.
        startActivity(
            WorkoutFinishSummaryActivity.createIntent(
                requireContext(),
                completedWorkoutId, false, false
            )
        )
    }


}
