/*
 * Shows a screen where the user picks a weight in kilograms or pounds and saves it. Button clicks
 * go to the presenter. The presenter calls back setupWeightPicker with (value, label) pairs and
 * the weight held in kilograms. Each picker change is turned from a list index back into a value
 * and passed to presenter.onWeightSelected. The presenter field is filled by injection before any
 * of these listeners can run.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_weight

import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.utils.TypefaceHelper
import com.lorralor.new_android.utils.kgToLbsInt
import kotlinx.android.synthetic.main.activity_edit_weight.*

class EditWeightActivity: BaseActivityView(), EditWeightView {
    override fun getLayoutResID(): Int = R.layout.activity_edit_weight

    override fun setupView(savedInstanceState: Bundle?) {
        btnBack.setOnClickListener { onBackPressed() }

        weightPicker.typeface = TypefaceHelper.bold
        weightPicker.setSelectedTypeface(TypefaceHelper.bold)
        btnKg.setOnClickListener {
            presenter.onKgClick()
        }
        btnLbs.setOnClickListener {
            presenter.onLbsClick()
        }

        btnSave.setOnClickListener {
            presenter.onSaveClick()
        }
    }

    // Rebuilds the picker on every unit switch: the check state of the kg and lbs buttons follows
    // the unit system, and the picker's range and labels are replaced.
    override fun setupWeightPicker(measureSystem: MeasureSystem, values: List<Pair<Int, String>>, selectedWeightKg: Int) {
        btnKg.isSelected = measureSystem.isMetric
        btnLbs.isSelected = !measureSystem.isMetric

        // Removing duplicate labels means each picker index stands for exactly one label.
        val pickerValues = values.map { it.second }.distinct().toTypedArray()

        weightPicker.minValue = 0
        weightPicker.maxValue = pickerValues.size - 1
        weightPicker.displayedValues = pickerValues
        // Maps the index to its label, then to the first pair with that label. For example, with
        // pairs [(70,"70"),(71,"71")], index 1 gives "71" and then 71. An index with no matching
        // label sends 0.
        weightPicker.setOnValueChangedListener { _, _, newVal ->
            // newVal is index in the Picker list, not the real value
            val selectedValueText = pickerValues.getOrNull(newVal) ?: ""
            val selectedRealValue = values.firstOrNull { it.second == selectedValueText }?.first
            presenter.onWeightSelected(selectedRealValue ?: 0)
        }

        // Chooses the starting index by matching the label text. In metric, 70 kg looks for "70".
        // In imperial, the weight is first converted to whole pounds and that text is looked up.
        val displayedWeight = if (measureSystem.isMetric) selectedWeightKg.toString() else selectedWeightKg.kgToLbsInt().toString()
        weightPicker.value = pickerValues.indexOf(displayedWeight)
    }

    // The result code is set before finish so the calling screen receives it.
    override fun finishWithResult(result: Int) {
        setResult(result)
        finish()
    }

    @InjectPresenter
    lateinit var presenter: EditWeightPresenter
}
