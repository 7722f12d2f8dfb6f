/*
 * Describes each row of the workout list as a model that knows its layout, how to build its holder
 * and how to bind data into it. The adapter reports each model's layout id as the view type.
 * ListItemModel.getViewHolder turns that id back into a holder, and the model's bind then fills
 * that holder. There are three row kinds: in-progress controls, exercise rows and a trailing blank
 * row.
 */
package com.lorralor.new_android.presentation.workout.list

import android.view.ViewGroup
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.OnExerciseSelectionListener
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.utils.buildView

sealed class ListItemModel {
    companion object {
        /**
         * View types are layout ids, so each branch must match a holder's LAYOUT. Any other id
         * still builds a WorkoutExerciseViewHolder, inflated from whatever layout that id names.
         */
        fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when (viewType) {
                LastItemViewHolder.LAYOUT -> LastItemViewHolder(parent.buildView(viewType))
                CurrentExercicseControlsViewHolder.LAYOUT -> CurrentExercicseControlsViewHolder(parent.buildView(viewType))
                WorkoutExerciseViewHolder.LAYOUT -> WorkoutExerciseViewHolder(parent.buildView(viewType))
                else -> WorkoutExerciseViewHolder(parent.buildView(viewType))
            }
        }
    }

    /**
     * Builds the holder straight from this model's layout. The adapter creates holders through
     * getViewHolder instead.
     */
    abstract fun buildViewHolder(parent: ViewGroup): BaseViewHolder
    abstract fun bind(holder: BaseViewHolder)
    /**
     * Must equal the LAYOUT constant of the holder this model binds. Otherwise getViewHolder
     * builds a different holder class, and the safe casts in bind quietly skip binding.
     */
    abstract val layout: Int

    class CurrentExerciseControlsItem(
        private val workout: PlannedWorkoutRealm
    ) : ListItemModel() {
        override val layout: Int
            get() = R.layout.layout_workout_in_progress_info

        override fun buildViewHolder(parent: ViewGroup): CurrentExercicseControlsViewHolder {
            return CurrentExercicseControlsViewHolder(parent.buildView(layout))
        }

        override fun bind(holder: BaseViewHolder) {
            (holder as? CurrentExercicseControlsViewHolder)?.bind(workout)
        }

    }

    class ExerciseItem(
        private val exercise: WorkoutExerciseRealm,
        private val exerciseInfo: ExerciseRealm,
        private val onExerciseSelectionListener: OnExerciseSelectionListener
    ) : ListItemModel() {
        override val layout: Int
            get() = R.layout.item_workout_in_progress_next_up_exercise

        override fun buildViewHolder(parent: ViewGroup): WorkoutExerciseViewHolder {
            return WorkoutExerciseViewHolder(parent.buildView(layout))
        }

        override fun bind(holder: BaseViewHolder) {
            (holder as? WorkoutExerciseViewHolder)?.bind(exercise, exerciseInfo, onExerciseSelectionListener)
        }

        /**
         * Overload the adapter calls for exercise rows so the holder can mark the current row and
         * dim the earlier ones.
         */
        fun bind(holder: BaseViewHolder, isCurrentExercise: Boolean, isPreviousExercise: Boolean) {
            (holder as? WorkoutExerciseViewHolder)?.bind(exercise, exerciseInfo, onExerciseSelectionListener, isCurrentExercise, isPreviousExercise)
        }

    }

    class LastItem : ListItemModel() {
        override val layout: Int
            get() = R.layout.item_empty_view

        override fun buildViewHolder(parent: ViewGroup): BaseViewHolder {
            return LastItemViewHolder(parent.buildView(layout))
        }

        /**
         * The blank row has no data to bind.
         */
        override fun bind(holder: BaseViewHolder) {
        }
    }
}
