/*
 * Shows the height and weight pickers with their unit buttons and forwards clicks and picks to the
 * presenter. The presenter calls setupHeightPicker and setupWeightPicker with the labels to show
 * and the current pick in cm or kg; each picker scrolls over label indexes and maps the chosen
 * label back to cm or kg. Picks reported to the presenter come back through setupSelectedHeight
 * and setupSelectedWeight, which pass them on to dataHandler.
 */
package com.lorralor.new_android.presentation.onboarding.final_details

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.model.base.HeightUnit
import com.lorralor.new_android.presentation.onboarding.OnboardingBaseFragment
import com.lorralor.new_android.utils.cmToFtText
import com.lorralor.new_android.utils.kgToLbs
import com.lorralor.new_android.utils.TypefaceHelper
import kotlinx.android.synthetic.main.fragment_onboarding_final_details.*

import kotlin.math.roundToInt

class OnboardingFinalDetailsFragment : OnboardingBaseFragment(), OnboardingFinalDetailsView {

    override fun getLayoutResID(): Int = R.layout.fragment_onboarding_final_details

    @InjectPresenter
    lateinit var presenter: OnboardingFinalDetailsPresenter

    override fun setupView(savedInstanceState: Bundle?) {
        heightPicker.typeface = TypefaceHelper.bold
        heightPicker.setSelectedTypeface(TypefaceHelper.bold)
        btnCm.setOnClickListener { presenter.onCmClick() }
        btnFt.setOnClickListener { presenter.onFtClick() }

        weightPicker.typeface = TypefaceHelper.bold
        weightPicker.setSelectedTypeface(TypefaceHelper.bold)
        btnKg.setOnClickListener { presenter.onKgClick() }
        btnLbs.setOnClickListener { presenter.onLbsClick() }
    }


    override fun setupHeightPicker(
        measureSystem: MeasureSystem,
        values: List<Pair<Int, HeightUnit>>,
        selectedHeightCm: Int
    ) {
        btnCm.isSelected = measureSystem.isMetric()
        btnFt.isSelected = !measureSystem.isMetric()

        // Labels are the cm text or the foot text of each entry; distinct keeps a repeated label
        // once, so one label may cover several cm values.
        val displayedValues = values.map { if (measureSystem.isMetric()) it.second.sm else it.second.ft }.distinct()
            .toTypedArray()
        heightPicker.apply {
            minValue = 0
            maxValue = displayedValues.size - 1
            this.displayedValues = displayedValues
            setOnValueChangedListener { _, _, newVal ->
                val selectedHeight = displayedValues.getOrElse(newVal) { "" }
                // The first entry with the chosen label wins, which with ascending values is the
                // smallest cm behind it; an index with no label gives "" and so 0.
                val selectedHeightCm =
                    values.find { selectedHeight == if (measureSystem.isMetric()) it.second.sm else it.second.ft }?.first
                        ?: 0
                presenter.onHeightSelected(selectedHeightCm)
            }
            // Selects the label of the stored height; if no label matches, indexOf returns -1.
            value = displayedValues.indexOf(if (measureSystem.isMetric()) selectedHeightCm.toString() else selectedHeightCm.cmToFtText())
        }
    }

    override fun setupWeightPicker(
        measureSystem: MeasureSystem,
        values: List<Pair<Int, String>>,
        selectedWeightKg: Int
    ) {
        btnKg.isSelected = measureSystem.isMetric()
        btnLbs.isSelected = !measureSystem.isMetric()

        val displayedValues = values.map { it.second }.distinct().toTypedArray()
        weightPicker.apply {
            minValue = 0
            maxValue = displayedValues.size - 1
            this.displayedValues = displayedValues
            setOnValueChangedListener { _, _, newVal ->
                val selectedWeight = displayedValues.getOrElse(newVal) { "" }
                // Lbs entries carry their kg value, so the first match yields kg in both systems;
                // no match gives 0.
                val selectedWeightKg = values.find { selectedWeight == it.second }?.first ?: 0
                presenter.onWeightSelected(selectedWeightKg)
            }
            // In imperial the stored kg is converted and rounded to whole pounds so it can match a
            // pounds label.
            value = displayedValues.indexOf(if (measureSystem.isMetric()) selectedWeightKg.toString() else selectedWeightKg.kgToLbs().roundToInt().toString())
        }
    }

    /**
     * With no dataHandler the pick is dropped.
     */
    override fun setupSelectedHeight(selectedHeightCm: Int) {
        dataHandler?.onHeightSelected(selectedHeightCm)
    }

    override fun setupSelectedWeight(selectedWeightKg: Int) {
        dataHandler?.onWeightSelected(selectedWeightKg)
    }

}
