/*
 * Defines the row models for the workout preview list and CellType. CellType ties each model class
 * to a layout id, which serves as the view type, plus a view holder factory and a binder. The
 * adapter first resolves a row to a CellType by class to get its view type. It then resolves that
 * view type back to a CellType to create the holder, and finally binds through the row's CellType
 * again. Layout ids must therefore be unique across the entries and must differ from any layout
 * the adapter handles itself.
 */
package com.lorralor.new_android.presentation.workout_preview.list

import android.view.ViewGroup
import com.blakit.common.ui.BaseViewHolder
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.ExerciseListener
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.PauseRealm
import com.lorralor.new_android.model.db.RoundRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.model.dto.Pause

object WorkoutPreviewModel {
    data class WarmUpModel(
            val addedProgramId: String?,
            val enabled: (String) -> Boolean,
            val onWarmUpStateChanged: (Boolean) -> Unit
    )

    /**
     * roundIndex is zero-based within the adapter's round list, and totalRoundsCount is that
     * list's size.
     */
    data class RoundViewModel(val round: RoundRealm,
                              val roundIndex: Int,
                              val totalRoundsCount: Int)

    /**
     * The adapter builds this only after it has resolved exerciseInfo for the exercise.
     */
    data class ExerciseViewModel(val exercise: WorkoutExerciseRealm,
                                 val exerciseInfo: ExerciseRealm,
                                 val exerciseListener: ExerciseListener)


    /**
     * Each constant overrides all four abstract members. Adding a cell kind means adding a
     * constant with its own model class and a layout id not used by any other entry.
     */
    enum class CellType {
        WARM_UP {
            override fun isSuitable(item: Any): Boolean = item is WarmUpModel

            // The holder inflates the same layout that viewType() returns, so holder creation
            // stays in step with the view type lookup.
            override fun holder(parent: ViewGroup): BaseViewHolder = WarmUpViewHolder(BaseRecyclerViewAdapter.buildView(parent, viewType()))

            override fun bind(holder: BaseViewHolder, item: Any) {
                (holder as WarmUpViewHolder).bind(item as WarmUpModel)
            }

            override fun viewType() = R.layout.item_warm_up
        },
        ROUND {
            override fun isSuitable(item: Any): Boolean = item is RoundViewModel

            override fun holder(parent: ViewGroup): RoundViewHolder = RoundViewHolder(BaseRecyclerViewAdapter.buildView(parent, viewType()))

            override fun bind(holder: BaseViewHolder, item: Any) {
                (holder as RoundViewHolder).bind(item as RoundViewModel)
            }

            override fun viewType() = R.layout.item_workout_preview_round
        },
        ROUND_PAUSE {
            override fun isSuitable(item: Any): Boolean = item is Pause

            override fun holder(parent: ViewGroup): RoundPauseViewHolder = RoundPauseViewHolder(BaseRecyclerViewAdapter.buildView(parent, viewType()))

            override fun bind(holder: BaseViewHolder, item: Any) {
                (holder as RoundPauseViewHolder).bind(item as PauseRealm)
            }

            override fun viewType() = R.layout.item_workout_preview_round_pause
        },
        EXERCISE {
            override fun isSuitable(item: Any): Boolean = item is ExerciseViewModel

            override fun holder(parent: ViewGroup): ExerciseViewHolder = ExerciseViewHolder(BaseRecyclerViewAdapter.buildView(parent, viewType()))

            override fun bind(holder: BaseViewHolder, item: Any) {
                (holder as ExerciseViewHolder).bind(item as ExerciseViewModel)
            }

            override fun viewType() = R.layout.item_workout_preview_exercise
        }
        ;

        abstract fun viewType(): Int

        abstract fun bind(holder: BaseViewHolder, item: Any)

        abstract fun isSuitable(item: Any): Boolean

        abstract fun holder(parent: ViewGroup): BaseViewHolder

        companion object {
            /**
             * Returns the first entry whose layout id equals viewType. first throws
             * NoSuchElementException if nothing matches, for example with the description layout,
             * which the adapter handles before calling this.
             */
            operator fun get(viewType: Int) = values().first { it.viewType() == viewType }
            /**
             * Scans the entries in declaration order and returns the first one whose isSuitable
             * accepts the item. An object that matches no entry makes first throw
             * NoSuchElementException.
             */
            operator fun get(item: Any) = values().first { it.isSuitable(item) }
        }
    }

}
