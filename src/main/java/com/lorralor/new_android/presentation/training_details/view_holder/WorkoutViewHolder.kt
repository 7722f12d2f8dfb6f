/*
 * Fills one row of a workout list from a WorkoutRealm. The title shows the day number, and each
 * click hands the workout to the listener. Rest and active-rest days get their own label, icon and
 * background; every other type shows its estimated time in minutes. Whether the free label shows
 * is worked out last, through callbacks from RestrictionsUtils.
 */
package com.lorralor.new_android.presentation.training_details.view_holder

import android.view.View

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.RestrictionsUtils
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.enums.WorkoutType
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.utils.ProgramFreeUsageController
import com.lorralor.new_android.utils.getMinutesTime
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.visibleIf

import javax.inject.Inject

import kotlinx.android.synthetic.main.list_item_workout.view.*

class WorkoutViewHolder(itemView: View) : BaseViewHolder(itemView) {
    // Set by App.appComponent in init, so it is filled as soon as the holder is constructed.
    @Inject
    lateinit var programFreeUsageController: ProgramFreeUsageController

    init {
        App.appComponent.inject(this)
    }

    fun bind(
        workout: WorkoutRealm,
        isPremiumUser: Boolean,
        programId: String,
        levelOfTraining: LevelOfTraining,
        listener: WorkoutSelectionListener
    ) {
        itemView.setOnClickListener { listener.onWorkoutSelected(workout) }
        // order is zero-based, so a workout with order 0 is shown as day 1.
        itemView.tvTitle.text = itemView.context.getString(
            R.string.label_planned_workout_day,
            workout.order + 1
        )
        // Both rest types show a fixed text instead of a duration; every other type turns
        // estimatedTimeSeconds into a minutes string.
        itemView.tvEstimatedTime.text =
            when (workout.type) {
                WorkoutType.REST -> itemView.context.getString(R.string.label_relax_day)
                WorkoutType.ACTIVE_REST -> itemView.context.getString(R.string.label_active_relax_day)
                else -> workout.estimatedTimeSeconds().getMinutesTime(itemView.context)
            }
        itemView.icon.setImageResource(
            when (workout.type) {
                WorkoutType.REST -> R.drawable.ic_relax
                WorkoutType.ACTIVE_REST -> R.drawable.ic_active_relax
                else -> R.drawable.ic_uikit_workout_status_not_started
            }
        )
        // REST and ACTIVE_REST share the rest-day background; every other type uses the plain one.
        itemView.background = itemView.context.getDrawable(
            if (listOf(WorkoutType.ACTIVE_REST, WorkoutType.REST).contains(workout.type))
                R.drawable.bg_item_planned_workout_rest_day
            else R.drawable.bg_item_planned_workout
        )
        // The free label is worked out again on every bind, so a reused row never keeps an old
        // state.
        setupLabelFree(itemView, workout, isPremiumUser, programId, levelOfTraining)
    }

    private fun setupLabelFree(
        itemView: View,
        workoutRealm: WorkoutRealm,
        isPremium: Boolean,
        programId: String,
        levelOfTraining: LevelOfTraining
    ) {
        // RestrictionsUtils decides which of the two lambdas runs. In the first, `it` is a
        // collection of program ids. For example, a non-premium user whose programId is not in
        // `it` sees the label on orders 0 and 1 but never on order 2.
        RestrictionsUtils.availabilityFreeWorkouts(
            levelOfTraining,
            {
                // Free label: only the first two workouts of a program not yet used for free
                itemView.labelFree.visibleIf(
                    !isPremium && programId !in it && workoutRealm.order < 2
                )
            },
            {
                itemView.labelFree.gone()
            }
        )
    }

    companion object {
        const val LAYOUT = R.layout.list_item_workout

        fun create(itemView: View) = WorkoutViewHolder(itemView)
    }
}
