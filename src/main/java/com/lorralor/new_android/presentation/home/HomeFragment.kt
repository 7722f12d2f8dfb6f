/*
 * Hosts the home list and passes its events to HomePresenter, which Moxy injects through the
 * @InjectPresenter field. setupView pads the list and wires the create-workout button. The
 * presenter then calls back setupAdapter and setupEmptyState with the list state, and the open
 * methods to move to another screen.
 */
package com.lorralor.new_android.presentation.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.presentation.workout_creation.WorkoutCreationActivity
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.visibleIf

/**
 * The home tab of the main screen, declared in activity_main's homeContainer.
 */
class HomeFragment : BaseFragmentView(), HomeView {

    /**
     * HomeFragment$$PresentersBinder fills this field with a HomePresenter; it is lateinit because
     * it is set after construction.
     */
    @InjectPresenter
    lateinit var presenter: HomePresenter

    override fun getLayoutResID(): Int = R.layout.fragment_home

    override fun setupView(savedInstanceState: Bundle?) {
        // The list starts below the status bar.
        val rvPrograms = requireView().findViewById<RecyclerView>(R.id.rvPrograms)
        // Only the top padding is replaced; start, end and bottom keep their layout values.
        rvPrograms.setPadding(rvPrograms.paddingStart, statusBarHeight(), rvPrograms.paddingEnd, rvPrograms.paddingBottom)
        requireView().findViewById<View>(R.id.btnCreateWorkout).setOnClickListener { presenter.onCreateWorkoutClick() }
    }

    override fun setupAdapter(adapter: AddedProgramsAdapter) {
        // The presenter owns the adapter; HomeView$$State replays the latest setupAdapter to a
        // view that attaches later, so a new view gets the same adapter.
        requireView().findViewById<RecyclerView>(R.id.rvPrograms).adapter = adapter
    }

    override fun setupEmptyState(isEmpty: Boolean) {
        requireView().findViewById<TextView>(R.id.tvEmpty).visibleIf(isEmpty)
    }

    override fun openProgramDetails(programId: String) {
        // The details open in a separate activity, chosen by the program id.
        startActivity(TrainingDetailsActivity.createIntent(requireContext(), programId))
    }

    override fun openWorkoutCreation() {
        startActivity(WorkoutCreationActivity.createIntent(requireContext(), null, null))
    }
}
