/*
 * Lists what a presenter can ask of the smart selection filter dialog: five setup calls that give
 * a section its choices along with the filter, argument-free refreshes for selection indicators,
 * section visibility and the filter button, and dismiss. All methods but dismiss use the same
 * state strategy, which replaces calls one method at a time. For example, a second
 * updateLevelVisibility replaces the first, while an earlier updateLocationVisibility stays.
 */
package com.lorralor.new_android.presentation.smart_selection.filter

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.Location
import com.lorralor.new_android.filter.SmartSelectionFilter
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.ExerciseEquipmentRealm
import com.lorralor.new_android.presentation.base.BaseView

import io.realm.RealmResults

/**
 * Sections of the smart selection filter, each set up from the filter's temp selections; the
 * latest call of each method is replayed to a view that attaches later.
 */
interface SmartSelectionFilterView : BaseView {
    /**
     * Setup methods take their choices in different shapes: arrays for goals, difficulties and
     * locations, a list for durations and Realm results for equipment.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupGoals(goals: Array<Goal>, filter: SmartSelectionFilter)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupDifficulties(difficulties: Array<TrainingDifficulty>, filter: SmartSelectionFilter)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupLocations(locations: Array<Location>, filter: SmartSelectionFilter)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupDuration(timeIntervals: List<SmartSelectionFilter.Companion.TimeInterval>, filter: SmartSelectionFilter)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupEquipments(equipments: RealmResults<ExerciseEquipmentRealm>, filter: SmartSelectionFilter)

    /**
     * This is the one refresh that takes the filter; every other refresh takes no arguments.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateEquipmentSelectedItems(filter: SmartSelectionFilter)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateGoalSelectionIndicator()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateLevelSelectionIndicator()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateLocationSelectionIndicator()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateDurationSelectionIndicator()

    /**
     * Visibility refreshes cover levels, locations, durations and equipment; goals have none.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateLevelVisibility()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateLocationVisibility()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateDurationVisibility()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateEquipmentsVisibility()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateBtnFilterAvailability()

    /**
     * Closes the dialog once the filter is applied; run once, never replayed.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun dismiss()
}
