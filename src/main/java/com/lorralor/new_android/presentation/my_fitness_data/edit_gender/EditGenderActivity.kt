/*
 * Runs the gender-editing screen as a passive view: every tap is forwarded to EditGenderPresenter,
 * which calls back setupSelectedGender, openCustomGenderDialog, changeNameBtnCustom and
 * finishWithResult to redraw the screen or close it. The current choice is shown only through the
 * isSelected flag of the three item views, and at most one of them is set at a time. Custom text
 * is entered in a dialog and passed back to the presenter.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_gender

import android.os.Bundle
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog

import kotlinx.android.synthetic.main.activity_edit_gender.*
import kotlinx.android.synthetic.main.include_layout_enter_custom_gender.view.*

class EditGenderActivity : BaseActivityView(), EditGenderView {

    @InjectPresenter
    lateinit var presenter: EditGenderPresenter


    override fun getLayoutResID() = R.layout.activity_edit_gender


    override fun setupView(savedInstanceState: Bundle?) {

        // Tapping the background outside the items clears the whole selection through the
        // presenter.
        root.setOnClickListener { presenter.onOutsideButtonsClick() }
        btnBack.setOnClickListener { onBackPressed() }
        itemMale.setOnClickListener { presenter.onMaleSelected() }
        itemFemale.setOnClickListener { presenter.onFemaleSelected() }
        itemOther.setOnClickListener { presenter.onOtherSelected() }
        btnSave.setOnClickListener { presenter.onSaveClick() }
    }


    // A null gender, meaning nothing is chosen, leaves all three items unselected.
    override fun setupSelectedGender(selectedGender: Gender?) {

        when (selectedGender) {

            Gender.MALE -> selectItem(itemMale)
            Gender.FEMALE -> selectItem(itemFemale)
            Gender.OTHER -> selectItem(itemOther)
            else -> unselectAllButtons()
        }
    }


    override fun openCustomGenderDialog(gender: String) {

        // The dialog view is inflated fresh on each call, so it carries no text from an earlier
        // dialog.
        val dialogView = View.inflate(this, R.layout.include_layout_enter_custom_gender, null)

        dialogView.etGender.setText(gender)

        val builder = CustomAlertDialog.Companion
                .Builder(this)
                .withTitle(R.string.title_please_put_your_gender_here)
                .withCustomView(dialogView)
                .withPositiveButton(R.string.btn_ok) {
                    // Trimming turns whitespace-only input into an empty string, which the
                    // presenter then treats as no custom gender.
                    presenter.onCustomGenderApplied(dialogView.etGender.text.toString().trim())
                }
                .withNegativeButton(R.string.btn_cancel) {
                    presenter.onCustomGenderCancelClick()
                }

        builder.show(supportFragmentManager)
    }


    override fun changeNameBtnCustom(name: String) {

        itemOtherName.text = name
    }


    // The presenter passes Activity.RESULT_OK here after a save, so the calling screen can tell
    // that the profile changed.
    override fun finishWithResult(result: Int) {

        setResult(result)
        finish()
    }


    private fun selectItem(item: View) {

        // Clearing every item first keeps exactly one item selected.
        unselectAllButtons()
        item.isSelected = true
    }


    private fun unselectAllButtons() {

        itemMale.isSelected = false
        itemFemale.isSelected = false
        itemOther.isSelected = false
    }
}
