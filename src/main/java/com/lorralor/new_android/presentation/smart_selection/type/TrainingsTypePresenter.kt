/*
 * Loads either many-day programs or one-day workouts from Realm, depending on the type, sorts them
 * and feeds them to a ProgramsAdapter shown by the view. Construction runs in order: the adapter
 * is filled from the unfiltered query, dependencies are injected, the filter subscription starts,
 * and the view receives the adapter. Each filter update re-runs the same type's query through the
 * filter and replaces the adapter's programs. Changes to profiles refresh paid badges, and a
 * selected program is logged to analytics. onDestroy ends the filter subscription.
 */
package com.lorralor.new_android.presentation.smart_selection.type

import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.filter.SmartSelectionFilter
import com.lorralor.new_android.interfaces.TrainingsFilterListener
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.presentation.trainings_category.BaseTrainingsPresenter
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter
import com.lorralor.new_android.repos.getNotDeletedAddedProgramByTrainingId
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getPlannedWorkoutById
import com.lorralor.new_android.repos.getProfiles
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.getAvailableManyDaysPrograms
import com.lorralor.new_android.repos.getAvailableOneDayWorkouts
import com.lorralor.new_android.repos.getProgramById
import com.lorralor.new_android.utils.copyFromRealm
import com.lorralor.new_android.utils.doOnChanged
import com.lorralor.new_android.utils.withBool
import com.lorralor.new_android.utils.withInt
import com.lorralor.new_android.utils.withString
import com.lorralor.new_android.utils.TrainingUtils

import io.realm.RealmQuery
import io.realm.RealmResults

import javax.inject.Inject

@InjectViewState
class TrainingsTypePresenter(private val type: TrainingsTypeView.Type) :
    BaseTrainingsPresenter<TrainingsTypeView>(),
    TrainingsFilterListener {
    @Inject
    override lateinit var billingManager: BillingManager

    private val adapter: ProgramsAdapter
    @Inject
    lateinit var filter: SmartSelectionFilter
    private val profiles: RealmResults<ProfileRealm>

    /**
     * Both presenter entry points build their list from this query, so a new Type value needs a
     * branch here.
     */
    private fun getTrainingsQuery(): RealmQuery<ProgramRealm> {
        return when (type) {
            TrainingsTypeView.Type.PROGRAMS -> realm.getAvailableManyDaysPrograms()
            TrainingsTypeView.Type.WORKOUTS -> realm.getAvailableOneDayWorkouts()
        }
    }

    init {
        // The first list is unfiltered; filtering only applies once onTrainingFilterUpdated runs.
        val results = getTrainingsQuery().findAll()
        adapter =
            ProgramsAdapter(TrainingUtils.sortTrainings(results, realm).copyFromRealm(), gender, isPremiumUser(), levelOfTrainings, this, this, this, this)
        // Kept in a field so the results observed below stay referenced for the presenter's
        // lifetime.
        profiles = realm.getProfiles()
        App.appComponent.inject(this)
        // Must come after inject, since filter is lateinit and reading it earlier throws.
        filter.subscribe(this as TrainingsFilterListener)
        viewState.setupAdapter(adapter)
        // An empty first query, with itemCount 0, shows the empty text at once.
        viewState.updateEmptyView(adapter.itemCount == 0)
        // Refresh paid badges whenever the profiles (and their purchases) change
        profiles.doOnChanged {
            val selfProfile = realm.getSelfProfile()
            // With no self profile, the badges are left as they are.
            if (selfProfile != null) {
                val purchasedTrainingIds = selfProfile.purchasedTrainings.map { it.trainingId }
                adapter.paidStatusChanged(purchasedTrainingIds)
            }
        }
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy so the filter no longer calls into this
        // presenter.
        filter.unsubscribe(this as TrainingsFilterListener)
        super.onDestroy()
    }

    /**
     * The filter narrows the query for the current type. For example, a filter that matches
     * nothing gives empty results, so the adapter is cleared, the empty text shows and the list
     * scrolls to the top.
     */
    override fun onTrainingFilterUpdated() {
        val results = filter.getFilteredResults(gender, getTrainingsQuery())
        adapter.updatePrograms(TrainingUtils.sortTrainings(results.copyFromRealm(), realm))
        viewState.updateEmptyView(results.isEmpty())
        viewState.scrollToTop()
    }

    /**
     * Missing records fall back to defaults. With no program found, is_program is true, is_custom
     * is false and the ids are empty; with no planned workout, workout_index is 0. Custom programs
     * report the coach name as "user" instead of the author's nickname.
     */
    override fun onProgramSelected(programId: String) {
        super.onProgramSelected(programId)
        val program = realm.getProgramById(programId)
        val addedProgram = realm.getNotDeletedAddedProgramByTrainingId(programId)
        val planedWorkout = realm.getPlannedWorkoutById(addedProgram?.currentWorkoutId ?: "")
        val author = realm.getAuthorById(program?.authorId ?: "")
        App.analytics.logScreen(
            "smart selection trainings", Bundle()
                .withBool("is_program", program?.isOneDayWorkout?.not() ?: true)
                .withBool("is_custom", program?.isCustom ?: false)
                .withString("training_id", program?.id ?: "")
                .withString("training_name", program?.name?.en ?: "")
                .withString("workout_id", planedWorkout?.workoutId ?: "")
                .withInt("workout_index", planedWorkout?.order ?: 0)
                .withString("coach id", author?.id ?: "")
                .withString("coach name", if (program != null && program.isCustom) "user" else (author?.nickname ?: ""))
        )
    }
}
