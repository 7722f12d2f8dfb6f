package com.lorralor.new_android.presentation.home

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.interfaces.AddedProgramRelaxTimeProvider
import com.lorralor.new_android.interfaces.ProgramSelectionListener
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getCompletedWorkoutsForWorkout
import com.lorralor.new_android.repos.getNotDeletedAddedPrograms
import com.lorralor.new_android.utils.currentTimeInMillis
import com.lorralor.new_android.utils.getFormatDuration
import com.lorralor.new_android.utils.sortedByInProgressProgram
import com.lorralor.new_android.utils.sortedByPauseAfterHours

import io.realm.RealmChangeListener
import io.realm.RealmResults

import java.util.concurrent.TimeUnit

@InjectViewState
class HomePresenter : BasePresenter<HomeView>(), AddedProgramRelaxTimeProvider, ProgramSelectionListener {

    /**
     * Created once in the presenter, so the adapter and its list outlive a recreated fragment.
     */
    private lateinit var adapter: AddedProgramsAdapter

    /**
     * Kept in a field so the change listener stays attached to these live results.
     */
    private lateinit var addedPrograms: RealmResults<AddedProgramRealm>

    private val addedProgramsListener = RealmChangeListener<RealmResults<AddedProgramRealm>> {
        updateAdapter()
    }

    /**
     * This runs before any view is attached; the viewState commands wait in its queue until the
     * fragment attaches.
     */
    init {
        setupAdapter()
    }

    override fun onDestroy() {
        // Detached before the base class runs its own teardown, while the live results can still
        // be reached.
        addedPrograms.removeChangeListener(addedProgramsListener)
        super.onDestroy()
    }

    override fun onProgramSelected(programId: String) {
        viewState.openProgramDetails(programId)
    }

    fun onCreateWorkoutClick() {
        viewState.openWorkoutCreation()
    }

    /**
     * Time left before the program's current workout may start, as "HH:MM:SS", or null when it may
     * start now. For a one-day workout the pause is counted from that workout's own last
     * completion, otherwise from the completion of the workout before it.
     */
    override fun getRelaxTime(addedProgram: AddedProgramRealm): String? {
        val currentWorkout = addedProgram.plannedWorkouts
            .firstOrNull { it.id == addedProgram.currentWorkoutId } ?: return null
        val workout = if (addedProgram.isOneDayWorkout()) {
            currentWorkout
        } else {
            addedProgram.plannedWorkouts.firstOrNull { it.id == currentWorkout.prevWorkoutId } ?: return null
        }
        val completionTimeMillis = getCompletedWorkoutsForWorkout(realm, workout.workoutId)
            .firstOrNull()?.completionTimeMillis ?: return null
        // Hours are truncated. If the completion was 5.5 h ago and the pause is 8 h, timePassed is
        // 5, and the result is 8 h - 5.5 h = 9000 s. At exactly 8 h it returns null.
        val timePassed = TimeUnit.MILLISECONDS.toHours(currentTimeInMillis() - completionTimeMillis)
        return if (timePassed < workout.pauseAfterHours) {
            ((TimeUnit.HOURS.toMillis(workout.pauseAfterHours) - (currentTimeInMillis() - completionTimeMillis)) / 1000).getFormatDuration()
        } else {
            null
        }
    }

    private fun setupAdapter() {
        addedPrograms = realm.getNotDeletedAddedPrograms()
        val programs = sortedPrograms()
        // The presenter serves as both the relax-time source and the click listener for every row.
        adapter = AddedProgramsAdapter(programs, gender, this, this)
        viewState.setupAdapter(adapter)
        viewState.setupEmptyState(programs.isEmpty())
        // Added, removed and changed programs all re-sort the list.
        addedPrograms.addChangeListener(addedProgramsListener)
    }

    private fun updateAdapter() {
        val programs = sortedPrograms()
        // The new list is diffed against the adapter's current one, so only the changed rows
        // rebind.
        adapter.updatePrograms(programs)
        viewState.setupEmptyState(programs.isEmpty())
    }

    /**
     * The program whose next workout can start soonest comes first, and programs with a workout in
     * progress come before all of them. Detached copies, so that the adapter's diff sees what
     * changed between two lists.
     */
    private fun sortedPrograms(): List<AddedProgramRealm> =
        realm.copyFromRealm(addedPrograms).sortedByPauseAfterHours(realm).sortedByInProgressProgram()
}
