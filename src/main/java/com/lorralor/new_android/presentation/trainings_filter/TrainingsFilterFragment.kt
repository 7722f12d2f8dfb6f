/*
 * Moxy view for the trainings filter dialog. The presenter calls the setup methods to build chip
 * rows for difficulties, tags and equipment and checkable rows for durations. Each built view is
 * stored in a map keyed by its filter value. A click flips the view's own state and reports the
 * new state to the presenter. setupFilter then resets every stored view and reselects those named
 * in a filter, so it can only mark views that earlier setup calls created. The count badge and the
 * open and close hooks also just relay between the presenter and the screen.
 */
package com.lorralor.new_android.presentation.trainings_filter

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.chip.ChipGroup
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.filter.TrainingsFilter
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.ExerciseEquipmentRealm
import com.lorralor.new_android.model.db.ExerciseTagRealm
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.presentation.trainings_category.FilterStateCallback
import com.lorralor.new_android.utils.inflate

import io.realm.RealmResults

class TrainingsFilterFragment :
    BaseFragmentView(),
    TrainingsFilterView,
    FilterStateCallback {

    /**
     * Assigned by the generated binder, so it must not be read before Moxy has attached the
     * presenter.
     */
    @InjectPresenter
    lateinit var presenter: TrainingsFilterPresenter

    private val goalViews = mutableMapOf<String, View>()
    /**
     * These maps let setupFilter turn filter keys back into views. A key with no entry in its map
     * is skipped without error.
     */
    private val difficultiesViews = mutableMapOf<TrainingDifficulty, View>()
    private val tagViews = mutableMapOf<String, View>()
    private val equipmentsViews = mutableMapOf<String, View>()
    private val durationViews = mutableMapOf<TrainingsFilter.Companion.TimeInterval, View>()

    override fun getLayoutResID() = R.layout.dialog_trainings_filters

    override fun setupView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.btnClearFilter).setOnClickListener {
            presenter.onClearFilterClick()
        }

        requireView().findViewById<Button>(R.id.btnApplyFilter).setOnClickListener {
            presenter.onApplyFilterClick()
        }
    }

    override fun setupDifficulties(difficulties: Array<TrainingDifficulty>) {
        difficulties.forEach { difficulty ->
            val difficultyItemView = createFilterItemView(
                requireView().findViewById(R.id.difficultiesContainer),
                difficulty.associatedLevelOfTraining().toString()
            )
            requireView().findViewById<ChipGroup>(R.id.difficultiesContainer)
                .addView(difficultyItemView)
            difficultyItemView.setOnClickListener {
                // The view's selected flag is the only UI-side state. It is flipped before the
                // call, so the presenter gets the new value: tapping an unselected chip reports
                // true.
                difficultyItemView.isSelected = !difficultyItemView.isSelected

                presenter.onDifficultySelectionChanged(difficulty, difficultyItemView.isSelected)
            }

            difficultiesViews[difficulty] = difficultyItemView
        }
    }

    override fun setupTags(tags: RealmResults<ExerciseTagRealm>) {
        tags.forEach { tag ->
            val tagItemView = createFilterItemView(
                requireView().findViewById(R.id.tagsContainer),
                tag.name?.get() ?: ""
            )
            requireView().findViewById<ChipGroup>(R.id.tagsContainer).addView(tagItemView)
            tagItemView.setOnClickListener {
                tagItemView.isSelected = !tagItemView.isSelected

                presenter.onTagSelectionChanged(tag, tagItemView.isSelected)
            }

            // Keyed by tag id because setupFilter looks up filter.tags by id. Equipment uses the
            // same scheme below.
            tagViews[tag.id] = tagItemView
        }
    }

    override fun setupEquipments(equipments: RealmResults<ExerciseEquipmentRealm>) {
        equipments.forEach { equipment ->
            val equipmentItemView = createFilterItemView(
                requireView().findViewById(R.id.equipmentsContainer),
                equipment.name?.get() ?: ""
            )
            requireView().findViewById<ChipGroup>(R.id.equipmentsContainer)
                .addView(equipmentItemView)
            equipmentItemView.setOnClickListener {
                equipmentItemView.isSelected = !equipmentItemView.isSelected

                presenter.onEquipmentSelectionChanged(equipment, equipmentItemView.isSelected)
            }

            equipmentsViews[equipment.id] = equipmentItemView
        }
    }

    override fun setupDuration(timeIntervals: List<TrainingsFilter.Companion.TimeInterval>) {
        // Clearing first means a repeated call replaces the duration rows instead of adding a
        // second set.
        requireView().findViewById<LinearLayout>(R.id.durationContainer).removeAllViews()

        timeIntervals.forEach { interval ->
            val durationItemView = createDurationItemView(
                requireView().findViewById<LinearLayout>(R.id.durationContainer),
                interval
            )
            requireView().findViewById<LinearLayout>(R.id.durationContainer)
                .addView(durationItemView)

            durationItemView.setOnClickListener {
                // Duration rows keep their state in the inner tvTime's checked flag rather than
                // the row's isSelected. Toggling before reading keeps the value reported to the
                // presenter in step with what is shown.
                durationItemView.findViewById<CheckedTextView>(R.id.tvTime).toggle()

                presenter.onDurationSelectionChanged(
                    interval,
                    durationItemView.findViewById<CheckedTextView>(R.id.tvTime).isChecked
                )
            }

            durationViews[interval] = durationItemView
        }
    }

    /**
     * Clears everything first, then sets only what the filter contains. The result depends only on
     * the filter passed in, so the presenter can push a whole state at once, for example after
     * clearing.
     */
    override fun setupFilter(filter: TrainingsFilter) {
        goalViews.forEach { it.value.isSelected = false }
        difficultiesViews.forEach { it.value.isSelected = false }
        tagViews.forEach { it.value.isSelected = false }
        equipmentsViews.forEach { it.value.isSelected = false }
        durationViews.forEach {
            it.value.findViewById<CheckedTextView>(R.id.tvTime)?.isChecked = false
        }

        filter.goals.forEach { goalKey -> goalViews[goalKey]?.isSelected = true }
        filter.difficulties.forEach { difficulty -> difficultiesViews[difficulty]?.isSelected = true }
        filter.tags.forEach { tagId -> tagViews[tagId]?.isSelected = true }
        filter.equipments.forEach { equipmentId -> equipmentsViews[equipmentId]?.isSelected = true }
        filter.timeIntervals.forEach { timeInterval ->
            durationViews[timeInterval]?.findViewById<CheckedTextView>(R.id.tvTime)?.isChecked =
                true
        }
    }

    private fun createFilterItemView(container: ChipGroup, title: String): TextView {
        // Relies on the root of item_filter_chip being a TextView; if it is not, the cast throws a
        // ClassCastException.
        val filterItemView = container.inflate(R.layout.item_filter_chip) as TextView
        filterItemView.text = title

        return filterItemView
    }

    private fun createDurationItemView(
        container: ViewGroup,
        timeInterval: TrainingsFilter.Companion.TimeInterval
    ): View {
        val durationItemView = container.inflate(
            R.layout.item_filter_duration
        )
        // The label fills filter_duration_format with the interval's fromMinutes and toMinutes.
        // For example, 10 and 20 are passed in that order.
        durationItemView.findViewById<CheckedTextView>(R.id.tvTime).text = getString(
            R.string.filter_duration_format,
            timeInterval.fromMinutes,
            timeInterval.toMinutes
        )

        return durationItemView
    }

    /**
     * Any positive count gets dark text on the accent tint. Zero or a negative count gets white
     * text on a grey tint.
     */
    override fun updateFilterOptionsCount(count: Int) {
        requireView().findViewById<TextView>(R.id.tvFilterOptionsCount).text = count.toString()
        if (count > 0) {

            requireView()
                .findViewById<TextView>(R.id.tvFilterOptionsCount)
                .setTextColor(requireContext().getColor(R.color.dark))

            requireView()
                .findViewById<TextView>(R.id.tvFilterOptionsCount)
                .backgroundTintList =
                ColorStateList.valueOf(
                    requireContext().getColor(
                        R.color.accent_secondary
                    )
                )
        } else {
            requireView()
                .findViewById<TextView>(R.id.tvFilterOptionsCount)
                .setTextColor(requireContext().getColor(R.color.white))

            requireView()
                .findViewById<TextView>(R.id.tvFilterOptionsCount)
                .backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#979797"))
        }
    }

    /**
     * These are the FilterStateCallback hooks. Both only forward to the presenter.
     */
    override fun onOpened() {
        presenter.onOpenedFilter()
    }

    override fun onClosed() {
        presenter.onClosedFilter()
    }

    /**
     * The chip label is toString() of the mapped LevelOfTraining. For example, HARD is shown using
     * PROFY's text. This when has no else branch, so it covers every TrainingDifficulty constant.
     */
    private fun TrainingDifficulty.associatedLevelOfTraining(): LevelOfTraining =
        when (this) {
            TrainingDifficulty.EASY -> LevelOfTraining.BEGINNER
            TrainingDifficulty.MEDIUM -> LevelOfTraining.MEDIUM
            TrainingDifficulty.HARD -> LevelOfTraining.PROFY
        }

    /**
     * Lets the hosting code pass the analytics screen title through to the presenter. The
     * presenter must already be injected when this is called.
     */
    fun setAnalyticsTitleScreen(title: String) {
        presenter.setAnalyticsTitleScreen(title)
    }
}
