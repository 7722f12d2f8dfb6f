/*
 * Shows three mutually exclusive gender choices and sends every tap to the injected presenter,
 * which answers through the OnboardingGenderView callbacks. Selection is drawn with
 * View.isSelected, so at most one item is highlighted at a time. Each setupSelectedGender call,
 * and each next-button title, is also passed on to dataHandler. The Other choice opens a dialog
 * whose trimmed text goes back to the presenter.
 */
package com.lorralor.new_android.presentation.onboarding.gender

import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.onboarding.OnboardingBaseFragment
import kotlinx.android.synthetic.main.fragment_onboarding_gender.*
import kotlinx.android.synthetic.main.include_layout_enter_custom_gender.view.*

class OnboardingGenderFragment : OnboardingBaseFragment(), OnboardingGenderView {

    // Created and bound by the MVP library; the presenter keeps the selection state and this
    // fragment only renders it.
    @InjectPresenter
    lateinit var presenter: OnboardingGenderPresenter

    override fun getLayoutResID(): Int {
        return R.layout.fragment_onboarding_gender
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Taps on the background outside the three items clear the selection.
        container.setOnClickListener {
            presenter.onOutsideButtonsClick()
        }
        itemMale.setOnClickListener {
            presenter.onMaleSelected()
        }
        itemFemale.setOnClickListener {
            presenter.onFemaleSelected()
        }
        itemOther.setOnClickListener {
            presenter.onOtherSelected()
        }
    }

    override fun setupSelectedGender(selectedGender: Gender?, selectedValue: String?) {
        when (selectedGender) {
            Gender.MALE -> selectItem(itemMale)
            Gender.FEMALE -> selectItem(itemFemale)
            Gender.OTHER -> selectItem(itemOther)
            else -> unselectAllButtons()
        }

        // Runs even when nothing is selected, so the handler receives null and can drop an earlier
        // choice; when dataHandler is null the value is not passed on.
        dataHandler?.onGenderSelected(selectedValue)
    }

    override fun openCustomGenderDialog(gender: String) {
        val customView = View.inflate(requireContext(), R.layout.include_layout_enter_custom_gender, null)
        customView.etGender.setText(gender)

        CustomAlertDialog.Companion.Builder(requireContext())
                .withTitle(R.string.title_please_put_your_gender_here)
                .withCustomView(customView)
                .withPositiveButton(R.string.btn_ok) {
                    // Trimmed so that whitespace-only input reaches the presenter as blank and
                    // counts as no custom gender.
                    presenter.onCustomGenderApplied(customView.etGender.text.toString().trim())
                }
                .withNegativeButton(R.string.btn_cancel) {
                    presenter.onCustomGenderCancelClick()
                }
                .show(requireFragmentManager())
    }

    override fun changeNameBtnCustom(name: String) {
        itemOtherName.text = name
    }

    override fun changeNameBtnNext(name: String) {
        dataHandler?.onNameBtnNextChanged(name)
    }

    private fun unselectAllButtons() {
        itemMale.isSelected = false
        itemFemale.isSelected = false
        itemOther.isSelected = false
    }

    private fun selectItem(item: View) {
        unselectAllButtons()
        item.isSelected = true
    }
}
