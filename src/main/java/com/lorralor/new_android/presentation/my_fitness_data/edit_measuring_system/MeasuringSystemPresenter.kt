/*
 * Holds the unit choice for the measuring system screen. It starts from the saved profile's units
 * and changes on each metric or imperial click, pushing every change to the view. On save it
 * writes the choice to the profile inside a Realm transaction, then asks the view to finish with
 * RESULT_OK.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_measuring_system

import android.app.Activity
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.getMeasureSystem
import java.util.Locale

@InjectViewState
class MeasuringSystemPresenter :
    BasePresenter<MeasuringSystemView>() {

    /**
     * Stays null until the profile supplies units or the user clicks; while it is null, the view
     * is given no selection.
     */
    private var selectedMeasureSystem: MeasureSystem? = null

    init {
        selectedMeasureSystem = getSelfProfile(realm)?.units
        updateSelectedMeasureSystem()
    }

    fun onMetricSystemClick() {
        selectedMeasureSystem = MeasureSystem.METRIC
        updateSelectedMeasureSystem()
    }

    fun onImperialSystemClick() {
        selectedMeasureSystem = MeasureSystem.IMPERIAL
        updateSelectedMeasureSystem()
    }

    private fun updateSelectedMeasureSystem() {
        selectedMeasureSystem?.let {
            viewState.setupMeasureSystem(it)
        }
    }

    fun onSaveClick() {
        realm.executeTransaction {
            // Without a selection, fall back to the system of the default locale
            getSelfProfile(it)?.setUnits(selectedMeasureSystem ?: Locale.getDefault().getMeasureSystem())
        }
        viewState.finishWithResult(Activity.RESULT_OK)
    }

}
