/*
 * Shows the height-editing screen and turns presenter calls into picker and button state. Taps on
 * the back, cm, ft and save buttons go straight to the presenter, which answers by calling
 * setupHeightPicker whenever the unit or data changes. That method rebuilds the picker from (cm,
 * HeightUnit) pairs, showing one label per row. When the user moves the picker, the chosen label
 * is mapped back to centimetres and reported through onHeightSelected. finishWithResult ends the
 * screen with the presenter's result code.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_height

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.model.base.HeightUnit
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.utils.TypefaceHelper
import com.lorralor.new_android.utils.cmToFtText
import kotlinx.android.synthetic.main.activity_edit_height.*

class EditHeightActivity : BaseActivityView(), EditHeightView {

    @InjectPresenter
    lateinit var presenter: EditHeightPresenter

    override fun getLayoutResID(): Int = R.layout.activity_edit_height

    override fun setupView(savedInstanceState: Bundle?) {
        btnBack.setOnClickListener { onBackPressed() }

        heightPicker.apply {
            typeface = TypefaceHelper.bold
            setSelectedTypeface(TypefaceHelper.bold)
        }

        btnCm.setOnClickListener { presenter.onCmClick() }
        btnFt.setOnClickListener { presenter.onFtClick() }

        btnSave.setOnClickListener { presenter.onSaveClick() }
    }

    override fun finishWithResult(result: Int) {
        setResult(result)
        finish()
    }

    override fun setupHeightPicker(measureSystem: MeasureSystem, values:List<Pair<Int, HeightUnit>>, selectedHeightCm: Int) {
        btnCm.isSelected = measureSystem.isMetric()
        btnFt.isSelected = !measureSystem.isMetric()

        // Labels are deduplicated because several cm values can share one imperial text. So a
        // picker index need not match an index in values, and the listener below finds the height
        // by its label instead.
        val displayedValues = values.map {
            if(measureSystem.isMetric()) it.second.sm else it.second.ft
        }.distinct().toTypedArray()

        heightPicker.apply {
            // Labels are cleared first and set again only after minValue and maxValue change, so
            // the range is never changed while an old array of a different length is attached.
            this.displayedValues = null
            minValue = 0
            maxValue = displayedValues.lastIndex
            this.displayedValues = displayedValues
            setOnValueChangedListener { _, _, newVal ->
                val stringVal = displayedValues.getOrElse(newVal) {""}
                // Takes the first pair whose label matches. If the index has no label, the empty
                // string matches nothing and 0 is reported.
                val height = values.firstOrNull {
                    (if(measureSystem.isMetric()) it.second.sm else it.second.ft) == stringVal
                }
                presenter.onHeightSelected(height?.first ?: 0)
            }

            // In imperial mode, cmToFtText must give the same text as HeightUnit.ft, or the lookup
            // below finds no row.
            val heightDisplay = if(measureSystem.isMetric()) {
                selectedHeightCm.toString()
            } else {
                selectedHeightCm.cmToFtText()
            }
            // indexOfFirst gives -1 when the stored height has no matching label, for example when
            // selectedHeightCm is 0.
            value = displayedValues.indexOfFirst {
                it == heightDisplay
            }
        }
    }

}
