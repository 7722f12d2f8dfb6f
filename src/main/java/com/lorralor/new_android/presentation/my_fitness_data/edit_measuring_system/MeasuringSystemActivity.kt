/*
 * Hosts the screen for choosing metric or imperial units. Clicks go to the presenter, which
 * decides the selection and calls setupMeasureSystem to mark one item. After saving, the presenter
 * calls finishWithResult to close the screen.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_measuring_system

import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.presentation.base.BaseActivityView
import kotlinx.android.synthetic.main.activity_measuring_system.*

class MeasuringSystemActivity : BaseActivityView(), MeasuringSystemView {

    @InjectPresenter
    lateinit var presenter: MeasuringSystemPresenter

    override fun getLayoutResID() = R.layout.activity_measuring_system

    override fun setupView(savedInstanceState: Bundle?) {
        btnBack.setOnClickListener { onBackPressed() }
        itemMetricSystem.setOnClickListener { presenter.onMetricSystemClick() }
        itemImperialSystem.setOnClickListener { presenter.onImperialSystemClick() }
        btnSave.setOnClickListener { presenter.onSaveClick() }
    }

    override fun setupMeasureSystem(measureSystem: MeasureSystem) {
        // The two items always get opposite states, so exactly one shows as selected, and isMetric
        // alone decides which.
        itemMetricSystem.isSelected = measureSystem.isMetric
        itemImperialSystem.isSelected = !measureSystem.isMetric
    }

    override fun finishWithResult(result: Int) {
        // The result is set before finish so that the caller receives it.
        setResult(result)
        finish()
    }

}
