/*
 * Shows the training levels in a slider and sends each pick to the presenter, which answers with
 * setupSelectedLevel through its view state. Levels become slider indexes on the way in and turn
 * back into levels on the way out.
 */
package com.lorralor.new_android.presentation.onboarding.fitness_level

import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.presentation.onboarding.OnboardingBaseFragment
import kotlinx.android.synthetic.main.fragment_onboarding_fitness_level.view.*

class OnboardingFitnessLevelFragment : OnboardingBaseFragment(), OnboardingFitnessLevelView {

    override fun getLayoutResID(): Int = R.layout.fragment_onboarding_fitness_level

    override fun setupView(savedInstanceState: Bundle?) {}

    @InjectPresenter lateinit var presenter: OnboardingFitnessLevelPresenter

    override fun setupLevels(
        levels: Array<LevelOfTraining>,
        selectedLevel: LevelOfTraining?
    ) {
        // A null selection gives a null index. For example, a selected level in third place in
        // levels gives index 2.
        requireView().slider.setupItems(
            items = levels.toList(),
            selectedItem = selectedLevel?.let { levels.indexOf(it) }
        )
        // The listener is replaced on every call and maps a position back through the same array,
        // so a null position clears the choice.
        requireView().slider.itemSelectedListener = { position ->
            presenter.onLevelSelected(position?.let { levels[it] })
        }
    }

    override fun onResume() {
        super.onResume()
        // requireView throws if the fragment has no view, so this and the other slider calls need
        // the view to exist.
        requireView().slider.showSelectionPreview()
    }

    override fun setupSelectedLevel(selectedLevel: LevelOfTraining?) {
        // A null level leaves the last description on screen, but dataHandler, if set, is still
        // told about the null.
        selectedLevel?.let { requireView().tvLevelDesc.setText(it.descriptionResId) }
        dataHandler?.onFitnessLevelSelected(selectedLevel)
    }
}
