/*
 * Shows the fitness-level editing screen and forwards user input to EditFitnessLevelPresenter. The
 * presenter drives the screen through the view methods: a slider pick goes to
 * presenter.onLevelSelected, which calls setupSelectedLevel back to show that level's description,
 * and save ends in finishWithResult.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_level

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.SelectableSlider
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.presentation.base.BaseActivityView

class EditFitnessLevelActivity : BaseActivityView(), EditFitnessLevelView {

    @InjectPresenter
    lateinit var presenter: EditFitnessLevelPresenter

    override fun getLayoutResID(): Int = R.layout.activity_edit_fitness_level

    override fun setupView(savedInstanceState: Bundle?) {
    }

    /**
     * All controls are wired on every call, so a rebuilt view that gets this call replayed also
     * gets its listeners.
     */
    override fun setupLevels(levels: Array<LevelOfTraining>, selectedItem: Int) {
        findViewById<ImageView>(R.id.btnBack).setOnClickListener { onBackPressed() }
        findViewById<SelectableSlider>(R.id.slider).setupItems(levels.toList(), selectedItem)
        // A null index from the slider is ignored; any other index is mapped back to the level at
        // that position in levels.
        findViewById<SelectableSlider>(R.id.slider).itemSelectedListener = {
            it?.let { levelSelected -> presenter.onLevelSelected(levels[levelSelected]) }
        }
        findViewById<Button>(R.id.btnSave).setOnClickListener { presenter.onSaveClick() }
    }

    override fun setupSelectedLevel(selectedLevel: LevelOfTraining) {
        findViewById<TextView>(R.id.tvLevelDesc).setText(selectedLevel.descriptionResId)
    }

    override fun finishWithResult(result: Int) {
        // The result is set before finish so the calling screen receives it.
        setResult(result)
        finish()
    }
}
