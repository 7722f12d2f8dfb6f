/*
 * Lets the user mark where a finished workout took place by tapping one of three items, sending
 * each tap to the presenter and drawing only what the presenter sends back. setupSelectedLocation
 * highlights the matching item and forwards the location to the host if it implements
 * WorkoutFinishDataHandler, so the host learns of a tap only after a round trip through the
 * presenter.
 */
package com.lorralor.new_android.presentation.workout_finish.location

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.WorkoutLocation
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.presentation.workout_finish.WorkoutFinishDataHandler

class WorkoutFinishLocationFragment : BaseFragmentView(), WorkoutFinishLocationView {

    @InjectPresenter
    lateinit var presenter: WorkoutFinishLocationPresenter

    /**
     * Stays null when the host context lacks the interface; selections are then shown but not
     * passed on.
     */
    private var dataHandler: WorkoutFinishDataHandler? = null

    override fun getLayoutResID(): Int = R.layout.fragment_workout_finish_location

    override fun setupView(savedInstanceState: Bundle?) {
        requireView().findViewById<LinearLayout>(R.id.itemHome)
            .setOnClickListener { presenter.onHomeSelected() }
        requireView().findViewById<LinearLayout>(R.id.itemGym)
            .setOnClickListener { presenter.onGymSelected() }
        requireView().findViewById<LinearLayout>(R.id.itemOutside)
            .setOnClickListener { presenter.onOutsideSelected() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is WorkoutFinishDataHandler) {
            dataHandler = context
        }
    }

    /**
     * Arrives through the view state, also as a replay on reattach, so the host hears the current
     * location again each time; requireView throws if the view does not exist.
     */
    override fun setupSelectedLocation(selectedLocation: WorkoutLocation) {
        when (selectedLocation) {
            WorkoutLocation.HOME -> selectItem(requireView().findViewById(R.id.itemHome))
            WorkoutLocation.GYM -> selectItem(requireView().findViewById(R.id.itemGym))
            WorkoutLocation.OUTDOOR -> selectItem(requireView().findViewById(R.id.itemOutside))
            else -> {
            }
        }
        dataHandler?.onWorkoutLocationSelected(selectedLocation)
    }

    /**
     * Clearing all three before selecting one keeps a single item highlighted: GYM after HOME
     * leaves only itemGym selected.
     */
    private fun selectItem(item: View) {
        unselectAll()
        item.isSelected = true
    }

    private fun unselectAll() {
        requireView().findViewById<LinearLayout>(R.id.itemHome).isSelected = false
        requireView().findViewById<LinearLayout>(R.id.itemGym).isSelected = false
        requireView().findViewById<LinearLayout>(R.id.itemOutside).isSelected = false
    }
}
