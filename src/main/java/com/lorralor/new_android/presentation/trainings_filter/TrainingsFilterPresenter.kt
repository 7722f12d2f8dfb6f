/*
 * Drives the trainings filter screen. On creation, the presenter is injected and subscribes to the
 * shared TrainingsFilter. It then sends the view every difficulty, duration interval, tag and
 * equipment option, plus the current filter. Selection callbacks from the view add or remove
 * single entries on the filter, and the filter calls onTrainingFilterUpdated back to refresh the
 * applied-options count. Reset and apply log analytics events carrying the screen title from
 * setAnalyticsTitleScreen, which otherwise keeps its initial value.
 */
package com.lorralor.new_android.presentation.trainings_filter

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.filter.TrainingsFilter
import com.lorralor.new_android.interfaces.TrainingsFilterListener
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.ExerciseEquipmentRealm
import com.lorralor.new_android.model.db.ExerciseTagRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getAllEquipments
import com.lorralor.new_android.repos.getAllExerciseTags
import com.lorralor.new_android.repos.getEquipmentById
import com.lorralor.new_android.utils.withString
import javax.inject.Inject

@InjectViewState
class TrainingsFilterPresenter : BasePresenter<TrainingsFilterView>(),
    TrainingsFilterListener {

    @Inject
    lateinit var filter: TrainingsFilter

    private var analyticsTitleScreen = ""

    init {
        // Injection must run first because filter is lateinit, and reading it before injection
        // throws UninitializedPropertyAccessException.
        App.appComponent.inject(this)
        filter.subscribe(this)
        viewState.setupDifficulties(TrainingDifficulty.values())
        viewState.setupDuration(TrainingsFilter.getTimeIntervals())
        viewState.setupTags(realm.getAllExerciseTags())
        viewState.setupEquipments(realm.getAllEquipments())
        viewState.setupFilter(filter)
    }

    override fun onDestroy() {
        // Drops the subscription made in init so the filter stops calling back into a destroyed
        // presenter.
        filter.unsubscribe(this)
        super.onDestroy()
    }

    override fun onTrainingFilterUpdated() {
        viewState.updateFilterOptionsCount(filter.getAppliedItemsCount())
    }

    fun onClearFilterClick() {
        filter.reset()
        // The filter is sent again so the view's controls show the reset selection.
        viewState.setupFilter(filter)
        App.analytics.logEvent("user reset filters",
            Bundle().withString("screen", analyticsTitleScreen))
    }

    fun onDifficultySelectionChanged(diff: TrainingDifficulty, selected: Boolean) {
        if (selected) {
            filter.selectDifficulty(diff)
        } else {
            filter.deselectDifficulty(diff)
        }
    }

    fun onTagSelectionChanged(tag: ExerciseTagRealm, selected: Boolean) {
        if (selected) {
            filter.selectTag(tag.id)
        } else {
            filter.deselectTag(tag.id)
        }
    }

    fun onEquipmentSelectionChanged(equipment: ExerciseEquipmentRealm, selected: Boolean) {
        if (selected) {
            filter.selectEquipment(equipment.id)
        } else {
            filter.deselectEquipment(equipment.id)
        }
    }

    fun onDurationSelectionChanged(interval: TrainingsFilter.Companion.TimeInterval, selected: Boolean) {
        if (selected) {
            filter.selectTimeInterval(interval)
        } else {
            filter.deselectTimeInterval(interval)
        }
    }

    fun onApplyFilterClick() {
        filter.apply()
        // Equipment ids are resolved to English names. An id that is missing from realm, or has no
        // English name, leaves an empty slot, e.g. "Mat;;Bench".
        val equipments = filter.equipments.joinToString(";") {
            realm.getEquipmentById(it)?.name?.en ?: ""
        }
        val difficulties = filter.difficulties.joinToString(";") { it.name }
        // Each interval becomes "from-to", so 10 to 20 minutes gives "10-20".
        val durations = filter.timeIntervals.joinToString(";") { "${it.fromMinutes}-${it.toMinutes}" }
        App.analytics.logEvent("User install filter",
            Bundle()
                .withString("equipments", equipments)
                .withString("difficulties", difficulties)
                .withString("durations", durations)
                .withString("screen", analyticsTitleScreen)
        )
    }

    fun onOpenedFilter() {
        // Opening and closing both re-send the filter so the view matches its current state.
        viewState.setupFilter(filter)
    }

    fun onClosedFilter() {
        viewState.setupFilter(filter)
    }

    fun setAnalyticsTitleScreen(title: String) {
        analyticsTitleScreen = title
    }

}
