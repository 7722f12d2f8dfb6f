/*
 * Shows the difficulties on a slider and the chosen one's description, and reports each choice to
 * the host. Slider taps go to the presenter, which answers with setupSelectedDifficulty; only that
 * call updates the label and the host.
 */
package com.lorralor.new_android.presentation.workout_finish.difficulty

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.SelectableSlider
import com.lorralor.new_android.enums.WorkoutDifficulty
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.presentation.workout_finish.WorkoutFinishDataHandler

class WorkoutFinishDifficultyFragment : BaseFragmentView(), WorkoutFinishDifficultyView {

    private var dataHandler: WorkoutFinishDataHandler? = null

    @InjectPresenter
    lateinit var presenter: WorkoutFinishDifficultyPresenter

    override fun getLayoutResID() = R.layout.fragment_workout_finish_difficulty

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing WorkoutFinishDataHandler receives choices; any other host
        // leaves dataHandler null, and selections then stay inside this screen.
        if (context is WorkoutFinishDataHandler) {
            dataHandler = context
        }
    }

    override fun setupView(savedInstanceState: Bundle?) {

    }

    override fun setupDifficulties(difficulties: List<WorkoutDifficulty>) {
        // The slider starts at index 0; both lookups need the fragment's view to exist.
        view!!.findViewById<SelectableSlider>(R.id.slider).setupItems(difficulties, 0)

        view!!.findViewById<SelectableSlider>(R.id.slider).itemSelectedListener = {
            if (it != null) {
                // A null index is ignored; otherwise it indexes the same list given to the slider.
                presenter.onDifficultySelected(difficulties[it])
            }
        }
    }

    override fun setupSelectedDifficulty(selectedDifficulty: WorkoutDifficulty) {
        view!!.findViewById<TextView>(R.id.tvDifficulty).setText(selectedDifficulty.descriptionResId)
        dataHandler?.onWorkoutDifficultySelected(selectedDifficulty)
    }
}
