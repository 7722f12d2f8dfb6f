/*
 * Keeps the chosen height in centimetres and the chosen measure system. Both start from the stored
 * profile, with 0 cm and the locale's system as fallbacks. The cm and ft buttons switch the system
 * and redraw the picker. Saving writes both values to the profile inside a realm transaction, logs
 * an analytics event with the height, and finishes with RESULT_OK.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_height

import android.app.Activity
import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.presentation.onboarding.final_details.BaseUserParamsPresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.getMeasureSystem
import com.lorralor.new_android.utils.withInt

import java.util.Locale

@InjectViewState
class EditHeightPresenter: BaseUserParamsPresenter<EditHeightView>() {

    override var selectedHeightCm: Int = getSelfProfile(realm)?.height ?: 0

    private var selectedMeasuringSystem =  profile?.units ?: getMeasureSystem(Locale.getDefault())

    override fun updatePickers() {
        // The picker is redrawn only when a profile is loaded.
        profile?.let {
            viewState.setupHeightPicker(selectedMeasuringSystem, heightValues, selectedHeightCm)
        }
    }

    override fun onCmClick() {
        selectedMeasuringSystem = MeasureSystem.METRIC
        updatePickers()
    }

    override fun onFtClick() {
        selectedMeasuringSystem = MeasureSystem.IMPERIAL
        updatePickers()
    }

    fun onSaveClick() {
        // Height and units are written in one transaction, so they are stored together.
        realm.executeTransaction {
            profile?.apply {
                height = selectedHeightCm
                setUnits(selectedMeasuringSystem)
            }
        }
        App.analytics.logEvent("Fitness Data changed", Bundle().withInt("height", selectedHeightCm))
        viewState.finishWithResult(Activity.RESULT_OK)
    }

}
