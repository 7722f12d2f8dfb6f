/*
 * Presenter that fills the shared filter from the user's profile. It then asks the view to build
 * its tabs and open the filter dialog at once. On destroy it resets the filter.
 */
package com.lorralor.new_android.presentation.smart_selection

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.filter.SmartSelectionFilter
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import javax.inject.Inject

@InjectViewState
class SmartSelectionTrainingsPresenter : BasePresenter<SmartSelectionTrainingsView>() {
    @Inject
    lateinit var filter: SmartSelectionFilter

    init {
        // Injection must come before setupFilter, because filter is lateinit and reading it
        // earlier throws.
        App.appComponent.inject(this)
        setupFilter()
        // viewState holds these commands until the activity attaches, because init runs before any
        // view is bound.
        viewState.setupTabs()
        viewState.openFilter()
    }

    override fun onDestroy() {
        filter.reset()
        super.onDestroy()
    }

    fun onFilterClick() {
        viewState.openFilter()
    }

    private fun setupFilter() {
        // With no profile, or with a null goal or difficulty, nothing is selected, but apply still
        // runs.
        getSelfProfile(realm)?.let { profile ->
            profile.goal?.let { filter.selectGoal(it) }
            profile.levelOfTraining?.associatedTrainingDifficulty()?.let { filter.selectDifficulty(it) }
        }
        filter.apply()
    }
}
