/*
 * Keeps the state of the gender edit as a selected enum plus a custom text. It loads both from the
 * self profile stored in realm, pushes every change to the view, and writes the result back only
 * in onSaveClick. Choosing Other first opens a dialog, and the selection becomes OTHER only after
 * the dialog returns non-blank text.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_gender

import android.app.Activity
import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.withString

@InjectViewState
class EditGenderPresenter : BasePresenter<EditGenderView>() {

    /**
     * A null value means no gender is chosen, and onSaveClick then writes nothing.
     */
    private var selectedGender: Gender? = null

    /**
     * This text is kept only while Other is the choice; any other choice resets it to "".
     */
    private var customGender: String = ""

    init {

        // If there is no self profile, the state stays null and "".
        selectedGender = realm.getSelfProfile()?.gender
        customGender = realm.getSelfProfile()?._gender ?: ""
        
        updateSelectedGender()
    }

    fun onMaleSelected() {

        selectedGender = Gender.MALE

        invalidateCustomGender()
        updateSelectedGender()
    }

    fun onFemaleSelected() {

        selectedGender = Gender.FEMALE

        invalidateCustomGender()
        updateSelectedGender()
    }

    /**
     * Only the view highlights Other here; selectedGender stays unchanged until the dialog is
     * applied or cancelled.
     */
    fun onOtherSelected() {
        viewState.setupSelectedGender(Gender.OTHER)
        viewState.openCustomGenderDialog(customGender)
    }

    fun onCustomGenderApplied(gender: String) {

        customGender = gender

        updateCustomGender()
    }

    /**
     * Cancelling re-runs updateCustomGender with the old text. For example, with MALE chosen and
     * the text "", Male is highlighted again.
     */
    fun onCustomGenderCancelClick() = updateCustomGender()

    fun onOutsideButtonsClick() {

        selectedGender = null
        viewState.setupSelectedGender(null)
        invalidateCustomGender()
    }

    fun onSaveClick() {

        // OTHER saves the custom string; a null selection leaves the profile as it was.
        realm.executeTransaction {

            if (selectedGender == Gender.OTHER) {
                realm.getSelfProfile()?.setGender(customGender)
            } else {

                selectedGender?.let {

                    realm.getSelfProfile()?.setGender(it)
                }
            }
        }

        // The event logs the enum name, for example "OTHER", and never the custom text; it logs ""
        // when nothing is chosen.
        App.analytics.logEvent(
                "Fitness Data changed",
                Bundle().withString("gender", selectedGender?.name
                        ?: ""))

        viewState.finishWithResult(Activity.RESULT_OK)
    }

    private fun updateCustomGender() {

        // For example, applying "Nonbinary" sets OTHER and puts that text on the Other item.
        if (!customGender.isBlank()) {
            selectedGender = Gender.OTHER
            viewState.changeNameBtnCustom(customGender)
        } else {
            invalidateCustomGender()
            if (selectedGender == Gender.OTHER) selectedGender = null
        }

        viewState.setupSelectedGender(selectedGender)
    }

    private fun updateSelectedGender() {

        if (selectedGender == Gender.OTHER) {
            viewState.setupSelectedGender(selectedGender)
            viewState.changeNameBtnCustom(customGender)
        } else {
            viewState.setupSelectedGender(selectedGender)
            invalidateCustomGender()
        }
    }

    /**
     * Resets the Other item's label to the default title_custom_gender string.
     */
    private fun invalidateCustomGender() {

        customGender = ""
        val name = applicationContext.getString(R.string.title_custom_gender)
        viewState.changeNameBtnCustom(name)
    }

}
