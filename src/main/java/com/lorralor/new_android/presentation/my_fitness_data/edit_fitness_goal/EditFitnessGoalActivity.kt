/*
 * Screen for choosing one of three fitness goals and saving it. Clicks on the goal items and the
 * save button go to the presenter, which keeps the chosen goal. The presenter then calls back
 * setupSelectedGoal to highlight an item, or finishWithResult to close the screen. The activity
 * holds no goal of its own; it only reflects the presenter's choice through the items' selected
 * flags.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_goal

import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.base.BaseActivityView
import kotlinx.android.synthetic.main.activity_edit_fitness_goal.*

class EditFitnessGoalActivity : BaseActivityView(), EditFitnessGoalView {

    @InjectPresenter lateinit var presenter: EditFitnessGoalPresenter

    override fun getLayoutResID(): Int = R.layout.activity_edit_fitness_goal

    override fun setupView(savedInstanceState: Bundle?) {
        btnBack.setOnClickListener { onBackPressed() }

        itemBurnFat.setOnClickListener { presenter.onBurnFatSelected() }
        itemBuildMuscle.setOnClickListener { presenter.onBuildMuscleSelected() }
        itemStayInShape.setOnClickListener { presenter.onStayInShapeSelected() }

        btnSave.setOnClickListener { presenter.onSaveClick() }
    }

    override fun setupSelectedGoal(selectedGoal: Goal) {
        // Each Goal value maps to exactly one of the three item views.
        when (selectedGoal) {
            Goal.LOOSE_WEIGHT -> selectItem(itemBurnFat)
            Goal.GAIN_MUSCLES -> selectItem(itemBuildMuscle)
            Goal.GET_FIT -> selectItem(itemStayInShape)
        }
    }

    // The result code is set before finish so the calling screen receives it.
    override fun finishWithResult(result: Int) {
        setResult(result)
        finish()
    }

    // Clears all three items first, so only one appears selected at a time.
    private fun selectItem(item: View) {
        itemBurnFat.isSelected = false
        itemBuildMuscle.isSelected = false
        itemStayInShape.isSelected = false
        item.isSelected = true
    }

}
