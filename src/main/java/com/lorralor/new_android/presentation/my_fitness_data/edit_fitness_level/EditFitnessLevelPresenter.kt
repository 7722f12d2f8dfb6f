/*
 * Holds the level being edited. The level starts from the saved profile, changes as the slider
 * reports picks, and is written back to the profile on save, after which the screen closes with
 * RESULT_OK.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_level

import android.app.Activity
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.withString

@InjectViewState
class EditFitnessLevelPresenter : BasePresenter<EditFitnessLevelView>() {
    private var selectedLevel: LevelOfTraining

    init {
        val user = getSelfProfile(realm)
        // Falls back to BEGINNER when there is no profile or the profile has no level.
        selectedLevel = user?.levelOfTraining ?: LevelOfTraining.BEGINNER

        // During init no view is attached yet, so these calls wait in the view state and run when
        // the activity attaches.
        viewState.setupLevels(LevelOfTraining.values(), selectedLevel.ordinal)
        updateSelectedLevel()
    }

    override fun destroyView(view: EditFitnessLevelView?) {
        super.destroyView(view)
        // A rebuilt view sets its slider up again, so it is set up with the level picked so far.
        viewState.setupLevels(LevelOfTraining.values(), selectedLevel.ordinal)
    }

    fun onLevelSelected(levelOfTraining: LevelOfTraining) {
        selectedLevel = levelOfTraining
        updateSelectedLevel()
    }

    fun onSaveClick() {
        realm.executeTransaction {
            val profile = getSelfProfile(realm)
            // With no profile nothing is written, but the event is still logged and the screen
            // still closes with RESULT_OK.
            profile?.setLevelOfTraining(selectedLevel)
        }
        App.analytics.logEvent("Fitness Data changed", Bundle().withString("level",selectedLevel.name))
        viewState.finishWithResult(Activity.RESULT_OK)
    }

    private fun updateSelectedLevel() {
        viewState.setupSelectedLevel(selectedLevel)
    }
}
