/*
 * Maps each kind of WorkoutCreationItem to the row layout, view holder and bind call that display
 * it in the workout creation list. Each constant pairs four things: a layout resource used as the
 * adapter view type, a factory for its holder, a type test for items, and a bind step that casts
 * both arguments. The companion lookups go in two directions. They map an item to its constant
 * when the adapter needs a view type, and map a view type back to its constant when a holder must
 * be created.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter

import android.view.View
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.workout_creation.adapter.holders.WorkoutCreationAddExerciseViewHolder
import com.lorralor.new_android.presentation.workout_creation.adapter.holders.WorkoutCreationExerciseViewHolder
import com.lorralor.new_android.presentation.workout_creation.adapter.holders.WorkoutCreationPauseViewHolder
import com.lorralor.new_android.presentation.workout_creation.adapter.holders.WorkoutCreationRoundViewHolder

enum class WorkoutCreationItemCellType {
    ROUND {
        // The layout resource ID doubles as the view type, so get(viewType) can map it back to
        // this constant, and each constant's value stays distinct from the others.
        override val viewType: Int
            get() = R.layout.item_workout_creation_round

        override fun holder(
            itemView: View
        ): WorkoutCreationRoundViewHolder {
            return WorkoutCreationRoundViewHolder(itemView)
        }

        override fun isSuitable(item: WorkoutCreationItem): Boolean {
            return item is WorkoutCreationItem.CreationRoundItem
        }

        // Relies on get(item) having picked this constant for the item, and on the holder having
        // come from this constant's holder(); any other pairing fails the casts with
        // ClassCastException.
        override fun bind(holder: BaseViewHolder, item: WorkoutCreationItem) {
            (holder as WorkoutCreationRoundViewHolder).bind(
                item = item as WorkoutCreationItem.CreationRoundItem
            )
        }

    },
    EXERCISE {
        override val viewType: Int
            get() = R.layout.item_workout_creation_exercise

        override fun holder(itemView: View): WorkoutCreationExerciseViewHolder {
            return WorkoutCreationExerciseViewHolder(itemView)
        }

        override fun isSuitable(item: WorkoutCreationItem): Boolean {
            return item is WorkoutCreationItem.CreationExerciseItem
        }

        override fun bind(holder: BaseViewHolder, item: WorkoutCreationItem) {
            (holder as WorkoutCreationExerciseViewHolder).bind(
                item = item as WorkoutCreationItem.CreationExerciseItem
            )
        }

    },
    PAUSE {
        override val viewType: Int
            get() = R.layout.item_workout_creation_pause

        override fun holder(itemView: View): WorkoutCreationPauseViewHolder {
            return WorkoutCreationPauseViewHolder(itemView)
        }

        override fun isSuitable(item: WorkoutCreationItem): Boolean {
            return item is WorkoutCreationItem.CreationPauseItem
        }

        override fun bind(holder: BaseViewHolder, item: WorkoutCreationItem) {
            (holder as WorkoutCreationPauseViewHolder).bind(
                model = item as WorkoutCreationItem.CreationPauseItem
            )
        }

    },
    ADD_EXERCISE {
        override val viewType: Int
            get() = R.layout.item_workout_creation_add_exercise

        override fun holder(itemView: View): WorkoutCreationAddExerciseViewHolder {
            return WorkoutCreationAddExerciseViewHolder(itemView)
        }

        override fun isSuitable(item: WorkoutCreationItem): Boolean {
            return item is WorkoutCreationItem.CreationAddExerciseItem
        }

        override fun bind(holder: BaseViewHolder, item: WorkoutCreationItem) {
            (holder as WorkoutCreationAddExerciseViewHolder).bind(
                item = item as WorkoutCreationItem.CreationAddExerciseItem
            )
        }

    };

    abstract val viewType: Int

    abstract fun holder(itemView: View): BaseViewHolder

    abstract fun bind(holder: BaseViewHolder, item: WorkoutCreationItem)

    abstract fun isSuitable(item: WorkoutCreationItem): Boolean

    companion object {
        /**
         * Scans constants in declaration order; a view type that no constant declares throws
         * NoSuchElementException rather than returning null.
         */
        fun get(viewType: Int) = values().first { it.viewType == viewType }
        /**
         * Returns the first constant, in declaration order, whose isSuitable accepts the item; an
         * item that is none of the four checked subclasses throws NoSuchElementException.
         */
        fun get(item: WorkoutCreationItem) = values().first { it.isSuitable(item) }
    }
}
