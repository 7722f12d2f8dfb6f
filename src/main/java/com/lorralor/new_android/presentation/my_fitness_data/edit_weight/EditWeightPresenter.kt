/*
 * Keeps the weight being edited in whole kilograms, along with the chosen unit system. The weight
 * comes from the stored profile. The unit system comes from the profile or, when it has none, from
 * the device locale. Switching units only changes which value list (kg or lbs) the view receives,
 * so the weight stays in kilograms throughout. Saving writes the weight and units to the profile
 * in one realm transaction, logs an analytics event, and closes the view with RESULT_OK.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_weight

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
import kotlin.math.roundToInt

@InjectViewState
class EditWeightPresenter : BaseUserParamsPresenter<EditWeightView>() {
    /**
     * Rounds the stored weight, so 72.6 becomes 73. It is 0 when there is no profile or no weight.
     */
    override var selectedWeightKg: Int = getSelfProfile(realm)?.weight?.roundToInt() ?: 0
    private var selectedMeasuringSystem: MeasureSystem

    init {
        selectedMeasuringSystem = profile?.units ?: getMeasureSystem(Locale.getDefault())
    }

    override fun updatePickers() {
        // Without a profile the picker is not set up at all.
        profile?.let {
            val values = if (selectedMeasuringSystem.isMetric) weightValuesKg else weightValuesLbs
            viewState.setupWeightPicker(selectedMeasuringSystem, values, selectedWeightKg)
        }
    }

    override fun onKgClick() {
        selectedMeasuringSystem = MeasureSystem.METRIC
        updatePickers()
    }

    override fun onLbsClick() {
        selectedMeasuringSystem = MeasureSystem.IMPERIAL
        updatePickers()
    }

    fun onSaveClick() {
        // The weight is stored in kilograms whatever units were chosen. The units are saved
        // alongside it so the next visit opens in the same system.
        realm.executeTransaction { realm ->
            profile?.apply {
                weight = selectedWeightKg.toFloat()
                setUnits(selectedMeasuringSystem)
            }
        }
        App.analytics.logEvent("Fitness Data changed", Bundle().withInt("weight", selectedWeightKg))
        viewState.finishWithResult(Activity.RESULT_OK)
    }
}
