/*
 * Shows the muscle-group tags as chips and forwards chip taps and the clear and apply buttons to
 * the presenter. The selection is kept in companion state that the presenter reads and writes
 * directly. setupTags builds one chip per tag and records each chip in tagViews. selectTags and
 * unselectAllTags later change chip states through that map without rebuilding the chips.
 */
package com.lorralor.new_android.presentation.feed_filter

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.chip.ChipGroup
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.utils.inflate

class FeedFilterFragment : BaseFragmentView(), FeedFilterView {

    /**
     * These companion values belong to the class, not to an instance, so the selection and the
     * applied flag outlive any single fragment.
     */
    companion object {
        var isFilterApplied = false
        val tags = listOf("Abs", "Back", "Biceps", "Calves", "Forearms", "Glutes", "Hamstring", "Neck", "Quadriceps", "Shoulders", "Trapezius", "Triceps")
        val selectedTags: MutableList<String> = mutableListOf()
        /**
         * The presenter invokes this on apply; until other code assigns it, it does nothing.
         */
        var onFilterApply: () -> Unit = { }
    }

    @InjectPresenter
    lateinit var presenter: FeedFilterPresenter

    /**
     * Maps each tag's text to its chip; a repeated tag would replace the earlier chip here.
     */
    private val tagViews = hashMapOf<String, View>()

    override fun getLayoutResID() = R.layout.fragment_feed_filter

    override fun setupView(savedInstanceState: Bundle?) {
        view!!.findViewById<TextView>(R.id.btnClearFilter).setOnClickListener {
            presenter.onCleanOffClick()
        }

        view!!.findViewById<Button>(R.id.btnApplyFilter).setOnClickListener {
            presenter.onApplyFilterClick()
        }
    }

    override fun setupTags(tags: List<String>, selectedTags: List<String>) {
        // Clearing first lets setupTags run again without adding a second set of chips.
        view!!.findViewById<ChipGroup>(R.id.tagsContainer).removeAllViews()

        tags.forEach {
            val view = createFilterItemView(view!!.findViewById(R.id.tagsContainer), it)
            this.view!!.findViewById<ChipGroup>(R.id.tagsContainer).addView(view)

            // The chip flips its own selected flag, then reports the new value so the presenter
            // can add or remove the tag.
            view.setOnClickListener { _ ->
                view.isSelected = !view.isSelected
                presenter.onTagSelectionChanged(it, view.isSelected)
            }

            tagViews[it] = view
            // Restores the stored selection; setting isSelected does not fire the click listener,
            // so the presenter is not notified again.
            view.isSelected = selectedTags.find { tag -> tag == it } != null
        }
    }

    override fun selectTags(tags: List<String>) {
        tagViews.forEach {
            // Any chip whose tag is not in the list is unselected; for example, ["Abs"] leaves
            // only the Abs chip selected.
            it.value.isSelected = tags.find { tag -> tag == it.key } != null
        }
    }

    override fun unselectAllTags() {
        tagViews.forEach {
            it.value.isSelected = false
        }
    }

    private fun createFilterItemView(container: ChipGroup, title: String): TextView {
        // The root of item_filter_chip is cast to TextView, so that layout's root must be a
        // TextView or a subclass of it.
        return (container.inflate(R.layout.item_filter_chip) as TextView).apply {
            this.text = title
        }
    }
}
