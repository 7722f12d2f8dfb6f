/*
 * Lists one author's available multi-day programs or one-day workouts from Realm through a
 * ProgramsAdapter. The adapter is passed to the view at construction. The presenter keeps the
 * adapter's paid state in step with the user's purchases by watching the profiles results. Each
 * selection is also logged to analytics as a coach-profile screen.
 */
package com.lorralor.new_android.presentation.author_details.trainings

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.presentation.trainings_category.BaseTrainingsPresenter
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getAvailableManyDaysPrograms
import com.lorralor.new_android.repos.getAvailableOneDayWorkouts
import com.lorralor.new_android.repos.getNotDeletedAddedProgramByTrainingId
import com.lorralor.new_android.repos.getPlannedWorkoutById
import com.lorralor.new_android.repos.getProfiles
import com.lorralor.new_android.repos.getProgramById
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.doOnChanged
import com.lorralor.new_android.utils.withBool
import com.lorralor.new_android.utils.withInt
import com.lorralor.new_android.utils.withString
import javax.inject.Inject

@InjectViewState
class AuthorTrainingsPresenter(
    authorId: String,
    type: AuthorTrainingsFragment.Type
) : BaseTrainingsPresenter<AuthorTrainingsView>() {

    @Inject
    override lateinit var billingManager: BillingManager

    /**
     * The type only picks the base query; both branches are then narrowed to the same authorId and
     * run with findAll.
     */
    private val trainings = when (type) {
        AuthorTrainingsFragment.Type.PROGRAMS -> realm.getAvailableManyDaysPrograms()
        AuthorTrainingsFragment.Type.WORKOUTS -> realm.getAvailableOneDayWorkouts()
    }.equalTo("authorId", authorId).findAll()

    private val adapter = ProgramsAdapter(
        trainings, gender,
        isPremiumUser(), levelOfTrainings, this, this, this, this)

    private val profiles = realm.getProfiles()
    private val author = realm.getAuthorById(authorId)

    /**
     * Property initializers above run first, in declaration order, so injection here happens after
     * the adapter has been built.
     */
    init {
        App.appComponent.inject(this)
        viewState.setupAdapter(adapter)

        // On every change to the profiles results, the self profile is re-read and the ids of its
        // purchased trainings go to the adapter. If there is no self profile, the change is
        // ignored.
        profiles.doOnChanged {
            realm.getSelfProfile()?.also { selfProfile ->
                adapter.paidStatusChanged(selfProfile.purchasedTrainings.map { it.trainingId })
            }
        }
    }
    /**
     * The base handling runs first; the rest only gathers analytics data.
     */
    override fun onProgramSelected(programId: String) {
        super.onProgramSelected(programId)
        val program = realm.getProgramById(programId)
        val addedProgram = realm.getNotDeletedAddedProgramByTrainingId(programId)
        // Without an added program, the lookup is done with an empty id.
        val plan = realm.getPlannedWorkoutById(addedProgram?.currentWorkoutId.orEmpty())
        // Every field has a fallback. With no program found, is_program logs true, is_custom
        // false, and the id and name are empty. With no plan, workout_index is 0. Coach name is
        // "user" for custom programs, otherwise the author's nickname or empty.
        App.analytics.logScreen("coach profile workout",
            Bundle()
                .withBool("is_program", program?.isOneDayWorkout?.not() ?: true)
                .withBool("is_custom", program?.isCustom ?: false)
                .withString("training_id", program?.id.orEmpty())
                .withString("training_name", program?.name?.en.orEmpty())
                .withString("workout_id", plan?.workoutId.orEmpty())
                .withInt("workout_index", plan?.order ?: 0)
                .withString("coach id", author?.id ?: "")
                .withString("coach name", if (program?.isCustom == true) "user" else author?.nickname ?: "")
        )
    }
}
