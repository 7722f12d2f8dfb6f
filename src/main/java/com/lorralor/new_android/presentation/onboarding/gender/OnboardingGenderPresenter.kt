/*
 * Keeps the onboarding gender choice and turns item taps, dialog results and background taps into
 * view updates. Male or female take effect at once and clear any custom text. Other only
 * highlights the item and opens the dialog, setting OTHER once non-blank text is applied. The next
 * button shows btn_next after a choice and btn_rather_not_to_say after a choice is cleared.
 */
package com.lorralor.new_android.presentation.onboarding.gender

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.utils.withString

@InjectViewState
class OnboardingGenderPresenter : BasePresenter<OnboardingGenderView>() {

    private lateinit var selectedGender: Gender
    private var customGender: String = ""

    fun onMaleSelected() {
        selectedGender = Gender.MALE
        invalidateCustomGender()
        normalNameBtnNext()
        updateSelectedGender()
    }

    fun onFemaleSelected() {
        selectedGender = Gender.FEMALE
        invalidateCustomGender()
        normalNameBtnNext()
        updateSelectedGender()
    }

    fun onOtherSelected() {
        // Highlights Other with a null value; selectedGender is left unchanged until the dialog
        // result arrives.
        viewState.setupSelectedGender(Gender.OTHER, null)
        // Open dialog for custom gender
        viewState.openCustomGenderDialog(customGender)
    }

    fun onCustomGenderApplied(gender: String) {
        customGender = gender
        // Blank input clears customGender and resets the custom label; an earlier MALE or FEMALE
        // selection is still reported.
        updageCustomGender()
    }

    /**
     * Example: MALE is chosen, then Other is opened and blank text applied. customGender is reset
     * and selectedGender is still MALE, so updateSelectedGender reports MALE again and the
     * highlight moves back from Other. If OTHER was already chosen, the same blank input clears
     * the selection instead.
     */
    private fun updageCustomGender() {
        if (customGender.isNotBlank()) {
            selectedGender = Gender.OTHER
            viewState.changeNameBtnCustom(name = customGender)
            normalNameBtnNext()
        } else {
            invalidateCustomGender()
            if (this::selectedGender.isInitialized && selectedGender == Gender.OTHER) {
                viewState.setupSelectedGender(null, null)
                invalidateBtnNext()
                return
            }
        }
        updateSelectedGender()
    }

    fun onCustomGenderCancelClick() {
        // Re-applies the stored customGender, so the highlight set by onOtherSelected is either
        // undone or restored to the earlier choice.
        updageCustomGender()
    }

    fun onOutsideButtonsClick() {
        viewState.setupSelectedGender(null, null)
        invalidateCustomGender()
        invalidateBtnNext()
    }

    private fun updateSelectedGender() {
        // Reached when no gender was ever chosen, for example when a blank dialog result is the
        // first action.
        if (!this::selectedGender.isInitialized) {
            viewState.setupSelectedGender(null, null)
            return
        }

        // Analytics
        App.analytics.logEvent("onboarding gender selected", Bundle().withString("gender", selectedGender.name))

        if (selectedGender == Gender.OTHER) {
            viewState.setupSelectedGender(selectedGender, customGender)
        } else {
            viewState.setupSelectedGender(selectedGender, selectedGender.name)
        }
    }

    private fun invalidateCustomGender() {
        customGender = ""
        val title = applicationContext.getString(R.string.title_custom_gender)
        viewState.changeNameBtnCustom(name = title)
    }

    private fun invalidateBtnNext() {
        val title = applicationContext.getString(R.string.btn_rather_not_to_say)
        viewState.changeNameBtnNext(name = title)
    }

    private fun normalNameBtnNext() {
        val title = applicationContext.getString(R.string.btn_next)
        viewState.changeNameBtnNext(name = title)
    }
}
