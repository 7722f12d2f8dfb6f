/*
 * Declares the commands a presenter sends to the trainings filter screen: the option lists for
 * difficulty, duration, tags and equipment, the current filter, and a count of options. Each
 * method is marked AddToEndSingleStrategy, so the view state keeps only the latest call of each
 * method and replays it to a view that attaches.
 */
package com.lorralor.new_android.presentation.trainings_filter

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.filter.TrainingsFilter
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.ExerciseEquipmentRealm
import com.lorralor.new_android.model.db.ExerciseTagRealm
import com.lorralor.new_android.presentation.base.BaseView

import io.realm.RealmResults

interface TrainingsFilterView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupDifficulties(difficulties: Array<TrainingDifficulty>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupDuration(timeIntervals: List<TrainingsFilter.Companion.TimeInterval>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupTags(tags: RealmResults<ExerciseTagRealm>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupEquipments(equipments: RealmResults<ExerciseEquipmentRealm>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupFilter(filter: TrainingsFilter)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateFilterOptionsCount(count: Int)
}
