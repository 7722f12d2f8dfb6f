/*
 * Shows three goal options, forwards each tap to the presenter, and renders the goal the presenter
 * reports by highlighting one item and passing the goal on to dataHandler. The chosen goal is kept
 * in the presenter, and the fragment only mirrors it, so the highlight can be restored when the
 * view state replays its last command.
 */
package com.lorralor.new_android.presentation.onboarding.goal

import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.onboarding.OnboardingBaseFragment
import kotlinx.android.synthetic.main.fragment_onboarding_goal.*

class OnboardingGoalSelectionFragment :
        OnboardingBaseFragment(),
        OnboardingGoalSelectionView {

    // Assigned by the binder's bind method; the click listeners read it, so it must be set before
    // the user can tap an item.
    @InjectPresenter
    lateinit var presenter: OnboardingGoalSelectionPresenter

    override fun getLayoutResID(): Int = R.layout.fragment_onboarding_goal

    override fun setupView(savedInstanceState: Bundle?) {

        itemBurnFat.setOnClickListener { presenter.onBurnFatSelected() }
        itemBuildMuscle.setOnClickListener { presenter.onBuildMuscleSelected() }
        itemStayInShape.setOnClickListener { presenter.onStayInShapeSelected() }
    }

    // Runs for live selections and also when the queued command is replayed on reattach, so
    // dataHandler may receive the same goal more than once; a null dataHandler only skips that
    // hand-off.
    override fun setupSelectedGoal(selectedGoal: Goal) {
        when (selectedGoal) {
            Goal.LOOSE_WEIGHT -> selectItem(itemBurnFat)
            Goal.GAIN_MUSCLES -> selectItem(itemBuildMuscle)
            Goal.GET_FIT -> selectItem(itemStayInShape)
        }
        dataHandler?.onGoalSelected(selectedGoal)
    }

    // Clears all three items before setting one, so exactly one item is selected no matter which
    // was highlighted before.
    private fun selectItem(item: View) {
        itemBurnFat.isSelected = false
        itemBuildMuscle.isSelected = false
        itemStayInShape.isSelected = false

        item.isSelected = true
    }
}
