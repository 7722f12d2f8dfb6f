/*
 * Presenter for the purchases screen: on construction it injects its dependencies, reads the ids
 * of purchased trainings from the profile getSelfProfile returns, loads those trainings from Realm
 * and hands a ProgramsAdapter built from them to the view state.
 */
package com.lorralor.new_android.presentation.my_purchases

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.presentation.trainings_category.BaseTrainingsPresenter
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.getTrainingsWithIds
import javax.inject.Inject

@InjectViewState
class MyPurchasesPresenter : BaseTrainingsPresenter<MyPurchasesView>() {

    @Inject
    override lateinit var billingManager: BillingManager

    /**
     * Injection runs first so that injected fields are set before setupPrograms builds the
     * adapter.
     */
    init {
        App.appComponent.inject(this)
        setupPrograms()
    }

    private fun setupPrograms() {
        // A missing profile or a profile with no purchases gives an empty id list instead of null.
        val trainingIds = getSelfProfile(realm)?.purchasedTrainings?.map { it.trainingId } ?: emptyList()

        val trainings = getTrainingsWithIds(realm, trainingIds)

        val adapter = ProgramsAdapter(
                trainings, gender, isPremiumUser(),
                levelOfTrainings, this, this,
                this, this
        )

        viewState.setupAdapter(adapter)
    }
}
