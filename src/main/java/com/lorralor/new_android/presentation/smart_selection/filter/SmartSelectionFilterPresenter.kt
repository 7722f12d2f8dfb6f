/*
 * Runs a smart-selection filter screen as a cascade of steps: goals, then fitness level, then
 * location, then duration, then equipment. Each handler writes the change into the filter's
 * temporary selections and refreshes its indicator. If a step ends up with nothing selected, every
 * later step is cleared and rebuilt; otherwise the later sections only have their visibility
 * refreshed. The equipment list is recomputed from the filtered programs once all four earlier
 * steps have a selection. Applying commits the filter, logs an analytics event and dismisses the
 * view.
 */
package com.lorralor.new_android.presentation.smart_selection.filter

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.enums.Location
import com.lorralor.new_android.filter.SmartSelectionFilter
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.actualQuery
import com.lorralor.new_android.repos.getEquipmentById
import com.lorralor.new_android.repos.getEquipmentsWithIds
import com.lorralor.new_android.utils.withString
import javax.inject.Inject

@InjectViewState
class SmartSelectionFilterPresenter : BasePresenter<SmartSelectionFilterView>() {

    @Inject
    lateinit var filter: SmartSelectionFilter

    init {
        // Injection has to run before anything reads the lateinit filter, including the setup
        // calls below.
        App.appComponent.inject(this)

        viewState.run {

            setupGoals(Goal.values(), filter)

            setupLevel()

            setupLocation()

            setupDuration()

            updateEquipmentView()

            updateBtnFilter()
        }
    }

    private fun updateBtnFilter() {
        viewState.updateBtnFilterAvailability()
    }

    private fun setupLevel() {
        viewState.setupDifficulties(TrainingDifficulty.values(), filter)
        updateLevelVisibility()
    }

    private fun setupLocation() {
        viewState.setupLocations(Location.values(), filter)
        updateLocationVisibility()
    }

    private fun setupDuration() {
        viewState.setupDuration(SmartSelectionFilter.timeIntervals, filter)
        updateDurationVisibility()
    }

    fun onGoalSelectionChanged(goal: Goal, isSelected: Boolean) {
        if (isSelected) filter.selectGoal(goal) else filter.deselectGoal(goal)

        viewState.updateGoalSelectionIndicator()

        // With no goal left, each later step is cleared and then set up again in cascade order, so
        // no deeper selection outlives its parent.
        if (filter.tempGoals.isEmpty()) {
            filter.clearDifficulties()
            setupLevel()
            filter.clearLocations()
            setupLocation()
            filter.clearTimeIntervals()
            setupDuration()
            filter.clearEquipments()
            updateEquipmentView()
        } else {
            // Goals remain, so the deeper selections stay and only their sections are refreshed.
            updateLevelVisibility()
            updateLocationVisibility()
            updateDurationVisibility()
            updateEquipmentView()
        }

        updateBtnFilter()
    }

    fun onFitnessLevelSelectionChanged(diff: TrainingDifficulty, isSelected: Boolean) {
        if (isSelected) filter.selectDifficulty(diff) else filter.deselectDifficulty(diff)

        viewState.updateLevelSelectionIndicator()

        // Same pattern one step down: goals stay untouched, and location, duration and equipment
        // are reset.
        if (filter.tempDifficulties.isEmpty()) {
            filter.clearLocations()
            setupLocation()
            filter.clearTimeIntervals()
            setupDuration()
            filter.clearEquipments()
            updateEquipmentView()
        } else {
            updateLocationVisibility()
            updateDurationVisibility()
            updateEquipmentView()
        }

        updateBtnFilter()
    }

    fun onLocationSelectionChanged(location: Location, isSelected: Boolean) {
        filter.onLocationSelectionChanged(location, isSelected)

        viewState.updateLocationSelectionIndicator()

        // Location is the third step, so only duration and equipment are reset when it empties.
        if (filter.tempLocations.isEmpty()) {
            filter.clearTimeIntervals()
            setupDuration()
            filter.clearEquipments()
            updateEquipmentView()
        } else {
            updateDurationVisibility()
            updateEquipmentView()
        }

        updateBtnFilter()
    }

    fun onDurationSelectionChanged(interval: SmartSelectionFilter.Companion.TimeInterval, isSelected: Boolean) {
        if (isSelected) filter.selectTimeInterval(interval) else filter.deselectTimeInterval(interval)

        viewState.updateDurationSelectionIndicator()

        // With no interval left, isFilterAvailable is false, so this refresh only toggles
        // visibility before the equipment selection is cleared below.
        updateEquipmentView()

        if (filter.tempTimeIntervals.isEmpty()) {
            filter.clearEquipments()
        }
        updateBtnFilter()
    }

    fun onEquipmentSelectionChanged(equipmentId: String, isSelected: Boolean) {
        // The "no equipment" option drops every equipment selection
        if (equipmentId == "no_equipments_ID") {
            filter.clearEquipments()
            updateEquipmentView()
        } else {
            if (isSelected) filter
                    .selectEquipment(equipmentId)
            else filter
                    .deselectEquipment(equipmentId)

            // Only the selection marks are updated here; the equipment list is not rebuilt.
            viewState.updateEquipmentSelectedItems(filter)

            updateBtnFilter()
        }

    }

    fun onApplyFilterClick() {
        // Without a location, any durations and equipment are dropped before committing, so they
        // never reach the applied filter.
        if (!isLocationSelected()) {
            filter.clearTimeIntervals()
            filter.clearEquipments()
        }

        filter.apply()

        // Each committed equipment id maps to its English name; an unknown id or missing name
        // gives an empty entry, so ids a and b with only b named produce ";B".
        val equipments = filter.equipments.joinToString(";") {
            getEquipmentById(realm, it)?.name?.en ?: ""
        }

        val difficulties = filter.difficulties.joinToString(";") {
            it.name
        }

        // Each interval becomes "from-to" in minutes, so 15 to 30 gives "15-30", and entries are
        // joined with ";".
        val durations = filter.timeIntervals.joinToString(";") {
            "${it.fromMinutes}-${it.toMinutes}"
        }

        val bundle = Bundle().withString("equipments", equipments)
                                             .withString("difficulties", difficulties)
                                             .withString("durations", durations)
        App.analytics.logEvent("User install smart selection filter", bundle)

        viewState.dismiss()
    }

    fun isGoalSelected() : Boolean {
        return filter.tempGoals.isNotEmpty()
    }

    fun isLevelSelected() : Boolean {
        return filter.tempDifficulties.isNotEmpty()
    }

    fun isLocationSelected() : Boolean {
        return filter.tempLocations.isNotEmpty()
    }

    fun isDurationSelected() : Boolean {
        return filter.tempTimeIntervals.isNotEmpty()
    }

    private fun updateLevelVisibility() {
        viewState.updateLevelVisibility()
    }

    private fun updateLocationVisibility() {
        viewState.updateLocationVisibility()
    }

    private fun updateDurationVisibility() {
        viewState.updateDurationVisibility()
    }

    private fun updateEquipmentView() {
        viewState.updateEquipmentsVisibility()

        // Equipment can only be offered once goals, level, location and duration all have
        // selections.
        if (isFilterAvailable()) {

            // Matching programs are taken from the realm's actual query, narrowed by gender and
            // the current temporary selections.
            val filteredResults = filter.getFilteredResults(gender, realm.actualQuery, true, true)

            // Gathers every equipment id used by any matching program, with duplicates removed.
            val availableEquipmentIds = filteredResults.flatMap {
                it.equipment
            }.distinct()

            // Drop selected equipment that no matching program uses anymore
            filter.tempEquipments.forEach { id ->
                if (!availableEquipmentIds.contains(id)) {
                    this.filter.deselectEquipment(id)
                }
            }

            val realmEquipments = getEquipmentsWithIds(realm, availableEquipmentIds)

            // The list shown holds only equipment that at least one matching program needs.
            viewState.setupEquipments(realmEquipments, this.filter)
        }
    }

    fun isFilterAvailable() : Boolean {
        return isGoalSelected() && isLevelSelected() && isLocationSelected() && isDurationSelected()
    }
}
