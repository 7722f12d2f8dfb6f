/*
 * Drives the final-details screen: fills both pickers from the profile's units, using the kg or
 * lbs list to match, and echoes each pick back through setupSelectedHeight and
 * setupSelectedWeight, so the fragment's data handler gets the defaults on first attach and every
 * later pick.
 */
package com.lorralor.new_android.presentation.onboarding.final_details

import com.arellomobile.mvp.InjectViewState

@InjectViewState
class OnboardingFinalDetailsPresenter : BaseUserParamsPresenter<OnboardingFinalDetailsView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.setupSelectedHeight(selectedHeightCm)
        viewState.setupSelectedWeight(selectedWeightKg)
    }

    /**
     * Without a profile no picker is set up.
     */
    override fun updatePickers() {
        profile?.let {
            viewState.setupHeightPicker(it.units, heightValues, selectedHeightCm)
            viewState.setupWeightPicker(
                it.units,
                if (it.units.isMetric()) weightValuesKg else weightValuesLbs,
                selectedWeightKg
            )
        }
    }

    override fun onHeightSelected(heightCm: Int) {
        super.onHeightSelected(heightCm)
        viewState.setupSelectedHeight(selectedHeightCm)
    }

    override fun onWeightSelected(weightKg: Int) {
        super.onWeightSelected(weightKg)
        viewState.setupSelectedWeight(selectedWeightKg)
    }
}
