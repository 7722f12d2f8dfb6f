/*
 * Builds a full-screen filter screen as rows of toggleable items for goals, fitness levels,
 * locations, durations and equipment, and forwards every toggle to SmartSelectionFilterPresenter.
 * The presenter drives the screen through the SmartSelectionFilterView methods. Each setup method
 * rebuilds one row and restores the choices held in the filter's temp collections. The update
 * methods show or hide sections and pulsing indicators based on the presenter's is...Selected
 * checks. Sections unlock in a fixed cascade (goal, level, location, duration, equipment), and the
 * five maps link each value to its item view so that selections can be restored later.
 */
package com.lorralor.new_android.presentation.smart_selection.filter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Location
import com.lorralor.new_android.filter.SmartSelectionFilter
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.ExerciseEquipmentRealm
import com.lorralor.new_android.presentation.base.BaseDialogFragment
import com.lorralor.new_android.utils.animVisibleIf
import com.lorralor.new_android.utils.inflate
import io.realm.RealmResults
import kotlinx.android.synthetic.main.dialog_smart_selection_trainings.*

/**
 * This dialog provides ability to choose filters for the smart selection of trainings.
 */
class SmartSelectionFilterDialog : BaseDialogFragment(), SmartSelectionFilterView {
    companion object {
        /**
         * Key of the extra "no equipment" item in equipmentsViews; it reaches the presenter
         * through onEquipmentSelectionChanged exactly like a real equipment id.
         */
        const val NO_EQUIPMENT_ID = "no_equipments_ID"
    }

    // Assigned through SmartSelectionFilterDialog$$PresentersBinder; it must be bound before any
    // click handler or update method reads it.
    @InjectPresenter
    lateinit var presenter: SmartSelectionFilterPresenter

    // Each map links a filter value to its item view so a restore can flip that view's state; the
    // matching setup call clears and refills it.
    private val goalViews: MutableMap<Goal, View> = HashMap()
    private val difficultiesViews: MutableMap<TrainingDifficulty, View> = HashMap()
    private val locationsViews: MutableMap<Location, View> = HashMap()
    // Keyed by equipment id strings, including NO_EQUIPMENT_ID, because the presenter and the
    // filter's tempEquipments both work with ids.
    private val equipmentsViews: MutableMap<String, View> = HashMap()
    // Duration items keep their state in the inner CheckedTextView tvTime rather than in the
    // item's selected flag, so lookups here go through findViewById.
    private val durationViews: MutableMap<SmartSelectionFilter.Companion.TimeInterval, View> = HashMap()

    override fun getLayoutResID(): Int {
        return R.layout.dialog_smart_selection_trainings
    }

    override fun isFullscreen(): Boolean {
        return true
    }

    // Left empty: rows are built only through the setup methods below.
    override fun setupView(view: View, savedInstanceState: Bundle?) {}

    // Clearing the map and the container first makes a repeated call replace the row instead of
    // appending duplicates; items follow the order of the goals array.
    override fun setupGoals(goals: Array<Goal>, filter: SmartSelectionFilter) {
        goalViews.clear()
        vgGoal.removeAllViews()
        for (goal in goals) {
            val view: View = vgGoal.createFilterItemView(goal.toString())
            vgGoal.addView(view)
            // The click flips the view's own state first and then reports it, so the presenter
            // receives exactly what the user now sees.
            view.setOnClickListener {
                it.isSelected = !it.isSelected
                presenter.onGoalSelectionChanged(goal, it.isSelected)
            }
            goalViews[goal] = view
        }
        // The indicator reads only presenter state, not the views, so it can be updated before the
        // selections are restored.
        updateGoalSelectionIndicator()
        // Restore: every item is reset, then those in filter.tempGoals are selected; a goal with
        // no view here is skipped because the map lookup returns null.
        for (filterView in goalViews.values) filterView.isSelected = false
        for (goal in filter.tempGoals) {
            goalViews[goal]?.isSelected = true
        }
    }

    override fun setupDifficulties(difficulties: Array<TrainingDifficulty>, filter: SmartSelectionFilter) {
        difficultiesViews.clear()
        vgFitnessLevel.removeAllViews()
        for (difficulty in difficulties) {
            // The label shows the level tied to each difficulty, while the difficulty itself is
            // the map key and the value reported to the presenter.
            val view = vgFitnessLevel.createFilterItemView(difficulty.associatedLevelOfTraining().toString())
            vgFitnessLevel.addView(view)
            view.setOnClickListener {
                it.isSelected = !it.isSelected
                presenter.onFitnessLevelSelectionChanged(difficulty, it.isSelected)
            }
            difficultiesViews[difficulty] = view
        }
        updateLevelSelectionIndicator()
        for (filterView in difficultiesViews.values) filterView.isSelected = false
        for (difficulty in filter.tempDifficulties) {
            difficultiesViews[difficulty]?.isSelected = true
        }
    }

    override fun setupLocations(locations: Array<Location>, filter: SmartSelectionFilter) {
        locationsViews.clear()
        vgLocation.removeAllViews()
        for (location in locations) {
            val view = vgLocation.createFilterItemView(location.toString())
            vgLocation.addView(view)
            view.setOnClickListener {
                it.isSelected = !it.isSelected
                presenter.onLocationSelectionChanged(location, it.isSelected)
            }
            locationsViews[location] = view
        }
        updateLocationSelectionIndicator()
        for (filterView in locationsViews.values) filterView.isSelected = false
        for (location in filter.tempLocations) {
            locationsViews[location]?.isSelected = true
        }
    }

    override fun setupDuration(timeIntervals: List<SmartSelectionFilter.Companion.TimeInterval>, filter: SmartSelectionFilter) {
        durationViews.clear()
        durationContainer.removeAllViews()
        for (timeInterval in timeIntervals) {
            val view = durationContainer.createDurationItemView(timeInterval)
            durationContainer.addView(view)
            // Toggling tvTime rather than the item means isChecked carries the choice, which the
            // restore below sets in the same way.
            view.setOnClickListener {
                val tvTime = view.findViewById<CheckedTextView>(R.id.tvTime)
                tvTime.toggle()
                presenter.onDurationSelectionChanged(timeInterval, tvTime.isChecked)
            }
            durationViews[timeInterval] = view
        }
        updateDurationSelectionIndicator()
        for (filterView in durationViews.values) filterView.findViewById<CheckedTextView?>(R.id.tvTime)?.isChecked = false
        for (timeInterval in filter.tempTimeIntervals) {
            durationViews[timeInterval]?.findViewById<CheckedTextView>(R.id.tvTime)?.isChecked = true
        }
    }

    // The "no equipment" item is always added first, followed by one item per equipment in result
    // order; a null name gives an empty title.
    override fun setupEquipments(equipments: RealmResults<ExerciseEquipmentRealm>, filter: SmartSelectionFilter) {
        equipmentsViews.clear()
        equipmentsContainer.removeAllViews()
        setupNoEquipmentItem()
        equipments.forEach {
            setupEquipmentItem(it.id, it.name?.get().orEmpty())
        }
        for (filterView in equipmentsViews.values) filterView.isSelected = false
        updateEquipmentSelectedItems(filter)
    }

    private fun setupNoEquipmentItem() {
        val title = getString(R.string.label_no_equipment)
        setupEquipmentItem(id = NO_EQUIPMENT_ID, title = title)
    }

    private fun setupEquipmentItem(id: String, title: String) {
        val view = equipmentsContainer.createEquipmentItemView(title)
        equipmentsContainer.addView(view)
        view.setOnClickListener {
            it.isSelected = !it.isSelected
            presenter.onEquipmentSelectionChanged(id, it.isSelected)
        }
        equipmentsViews[id] = view
    }

    // No-equipment is selected exactly when tempEquipments is empty, and each stored id is then
    // selected, while other items keep their state. For example, if tempEquipments is ["a"] and no
    // item has id "a", nothing ends up selected, so the fallback selects no-equipment and reports
    // it to the presenter.
    override fun updateEquipmentSelectedItems(filter: SmartSelectionFilter) {
        equipmentsViews[NO_EQUIPMENT_ID]?.isSelected = filter.tempEquipments.isEmpty()
        filter.tempEquipments.forEach {
            equipmentsViews[it]?.isSelected = true
        }
        if (equipmentsViews.values.none { it.isSelected }) {
            equipmentsViews[NO_EQUIPMENT_ID]?.isSelected = true
            presenter.onEquipmentSelectionChanged(NO_EQUIPMENT_ID, true)
        }
    }

    // Each indicator is shown while its section still has nothing selected.
    override fun updateGoalSelectionIndicator() {
        goalSelectionIndicator.setupIndicator(
            visible = !presenter.isGoalSelected()
        )
    }

    override fun updateLevelSelectionIndicator() {
        fitnessLevelSelectionIndicator.setupIndicator(
            visible = !presenter.isLevelSelected()
        )
    }

    override fun updateLocationSelectionIndicator() {
        locationSelectionIndicator.setupIndicator(
            visible = !presenter.isLocationSelected()
        )
    }

    override fun updateDurationSelectionIndicator() {
        durationSelectionIndicator.setupIndicator(
            visible = !presenter.isDurationSelected()
        )
    }

    // Level needs a goal, location needs goal and level, duration also needs a location, and
    // equipment needs all four. With only a goal picked, the level section shows its pulsing
    // indicator, while location and duration stay hidden with their indicators off.
    override fun updateLevelVisibility() {
        val isGoalSelected = presenter.isGoalSelected()
        tvFitnessLevel.animVisibleIf(isGoalSelected)
        vgFitnessLevel.animVisibleIf(isGoalSelected)
        // The indicator is forced off while the section is hidden, even if nothing is selected in
        // it.
        fitnessLevelSelectionIndicator.setupIndicator(
            visible = isGoalSelected && !presenter.isLevelSelected()
        )
    }

    override fun updateLocationVisibility() {
        val isVisible = presenter.isGoalSelected() &&
                presenter.isLevelSelected()
        titleLocation.animVisibleIf(isVisible)
        vgLocation.animVisibleIf(isVisible)
        locationSelectionIndicator.setupIndicator(
            visible = isVisible && !presenter.isLocationSelected()
        )
    }

    override fun updateDurationVisibility() {
        val isVisible = presenter.isGoalSelected() &&
                presenter.isLevelSelected() &&
                presenter.isLocationSelected()
        titleDuration.animVisibleIf(isVisible)
        durationContainer.animVisibleIf(isVisible)
        durationSelectionIndicator.setupIndicator(
            visible = isVisible && !presenter.isDurationSelected()
        )
    }

    // Equipment appears only when all four earlier sections have a selection, and it has no
    // pulsing indicator.
    override fun updateEquipmentsVisibility() {
        val isGymSelected = presenter.isGoalSelected() &&
                presenter.isLevelSelected() &&
                presenter.isLocationSelected() &&
                presenter.isDurationSelected()
        titleEquipments.animVisibleIf(isGymSelected)
        equipmentsContainer.animVisibleIf(isGymSelected)
    }

    // The selected state gives the button its active look, and the listener is removed while the
    // filter is unavailable. As a result, onApplyFilterClick is reached only if isFilterAvailable
    // was true at the last update.
    override fun updateBtnFilterAvailability() {
        btnApplyFilter.isSelected = presenter.isFilterAvailable()
        if (presenter.isFilterAvailable()) {
            btnApplyFilter.setOnClickListener {
                presenter.onApplyFilterClick()
            }
        } else btnApplyFilter.setOnClickListener(null)
    }

    // Both item builders cast the inflated root to TextView, so their layouts must have a TextView
    // at the root.
    private fun ViewGroup.createFilterItemView(title: String): TextView {
        val view = inflate(R.layout.item_ss_filter) as TextView
        view.text = title
        return view
    }

    private fun ViewGroup.createEquipmentItemView(title: String): TextView {
        val view = inflate(R.layout.item_ss_filter_chip) as TextView
        view.text = title
        return view
    }

    private fun ViewGroup.createDurationItemView(timeInterval: SmartSelectionFilter.Companion.TimeInterval): View {
        val view = inflate(R.layout.item_ss_filter_duration)
        val tvTime = view.findViewById<CheckedTextView>(R.id.tvTime)
        // filter_duration_format receives fromMinutes and toMinutes as its two arguments, for
        // example 10 and 20 for a ten-to-twenty-minute interval.
        tvTime.text = getString(R.string.filter_duration_format, timeInterval.fromMinutes, timeInterval.toMinutes)
        return view
    }

    // The pulse is started on every call that reports the indicator as visible, so repeated
    // updates start it again.
    private fun ImageView.setupIndicator(visible: Boolean) {
        animVisibleIf(visible)
        if (visible) startScaleAnimation() else clearAnimation()
    }

    // Alternates between 0.8 and 1.1 of full size in 200 ms steps, with each end action starting
    // the next step so the loop keeps running. The negative X scale also mirrors the image
    // horizontally throughout.
    private fun ImageView.startScaleAnimation() {
        animate()
                .scaleX(-0.8f)
                .scaleY(0.8f)
                .setDuration(200)
                .withEndAction {
                    animate()
                            .scaleX(-1.1f)
                            .scaleY(1.1f)
                            .setDuration(200)
                            .withEndAction { startScaleAnimation() }
                            .start()
                }
                .start()
    }

}
