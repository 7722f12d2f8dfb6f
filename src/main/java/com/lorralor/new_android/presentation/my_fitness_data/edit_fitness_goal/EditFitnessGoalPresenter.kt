/*
 * Holds the goal being edited, starting from the stored profile's goal, and sends each change to
 * the view. Saving writes the goal to the profile in a Realm transaction, logs an analytics event
 * and closes the view with RESULT_OK.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_goal

import android.app.Activity.RESULT_OK
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.withString

@InjectViewState
class EditFitnessGoalPresenter : BasePresenter<EditFitnessGoalView>() {

    /**
     * Null when there is no profile or it has no goal. In that case no item is highlighted and
     * saving writes nothing.
     */
    private var selectedGoal: Goal?

    init {
        this.selectedGoal = getSelfProfile(realm)?.goal
        updateSelectedGoal()
    }

    fun onBurnFatSelected() {
        selectedGoal = Goal.LOOSE_WEIGHT
        updateSelectedGoal()
    }

    fun onBuildMuscleSelected() {
        selectedGoal = Goal.GAIN_MUSCLES
        updateSelectedGoal()
    }

    fun onStayInShapeSelected() {
        selectedGoal = Goal.GET_FIT
        updateSelectedGoal()
    }

    fun onSaveClick() {
        // Realm only allows changes to managed objects inside a write transaction.
        realm.executeTransaction {
            selectedGoal?.let { getSelfProfile(realm)?.setGoal(it) }
        }
        // Logs an empty goal name when no goal was chosen.
        App.analytics.logEvent("Fitness Data changed", Bundle().withString("goal", selectedGoal?.name ?: ""))
        viewState.finishWithResult(RESULT_OK)
    }

    private fun updateSelectedGoal() {
        // A null goal sends nothing to the view.
        selectedGoal?.let { viewState.setupSelectedGoal(it) }
    }

}
