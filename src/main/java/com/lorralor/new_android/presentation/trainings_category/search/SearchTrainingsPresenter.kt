/*
 * Searches training programs limited to one category, category id, goal and exercise tag, and
 * tells its view which of three states to show. Injection runs in init, and then the adapter is
 * handed to the view. Each query re-reads programs from realm and keeps those whose name contains
 * the query, ignoring case. The survivors are sorted by likes and pushed into the adapter.
 */
package com.lorralor.new_android.presentation.trainings_category.search

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.enums.TrainingCategory
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.trainings_category.BaseTrainingsPresenter
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter
import com.lorralor.new_android.utils.TrainingsCategoryUtils
import com.lorralor.new_android.utils.sortByMostLikedTrainings
import javax.inject.Inject

@InjectViewState
class SearchTrainingsPresenter(
    private val category: TrainingCategory = TrainingCategory.ALL,
    private val categoryId: String = "",
    private val goal: Goal? = null,
    private val exerciseTagId: String = ""
) : BaseTrainingsPresenter<SearchTrainingsView>() {

    @Inject
    override lateinit var billingManager: BillingManager

    /**
     * This property initializer runs before the init block, so gender and levelOfTrainings are
     * read before App.appComponent.inject.
     */
    private val adapter =
        ProgramsAdapter(
            gender = gender,
            levelOfTraining = levelOfTrainings,
            programSelectionListener = this,
            authorProvider = this
        )

    init {
        App.appComponent.inject(this)
        viewState.setupAdapter(adapter)
    }

    /**
     * Queried again on every search call; results are not cached between queries.
     */
    private fun getPrograms() =
        TrainingsCategoryUtils.getTrainings(realm, category, goal, exerciseTagId).applyCategoryFilter(
            categoryId
        )

    fun onSearchQueryChanged(query: String) {
        filterPrograms(query)
    }

    private fun filterPrograms(query: String) {

        if (query.isBlank()) {
            viewState.toEmptyQueryState()
            return
        }

        val filteredPrograms = getPrograms().filter {
            // For example, the query "Yoga" matches the name "Morning yoga". A program whose name
            // is null never matches.
            it.name?.get()?.toLowerCase()?.contains(query.toLowerCase()) ?: false
        }.sortByMostLikedTrainings()

        // Results are pushed into the adapter only when something matched. Otherwise the adapter
        // keeps its previous list while the view shows the empty-results state.
        if (!filteredPrograms.isNullOrEmpty()) {
            adapter.updatePrograms(filteredPrograms)
            viewState.toResults()
        } else {
            viewState.toEmptyResults()
        }
    }
}
