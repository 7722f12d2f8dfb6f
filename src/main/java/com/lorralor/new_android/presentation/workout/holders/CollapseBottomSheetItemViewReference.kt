/*
 * Read-only property reference bound to one BaseExerciseHolder at construction, so every get reads
 * that holder's itemView as it is at call time.
 */
package com.lorralor.new_android.presentation.workout.holders

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class CollapseBottomSheetItemViewReference(holder: BaseExerciseHolder) :
    PropertyReference0(holder) {
    override fun get(): WorkoutExerciseViewHolder = (receiver as BaseExerciseHolder).itemView

    override val name: String get() = "itemView"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(BaseExerciseHolder::class.java)

    /**
     * Name, owner and this getter signature together make reflection report the reference as
     * BaseExerciseHolder.itemView.
     */
    override fun getSignature(): String =
        "getItemView()Lcom/lorralor/new_android/presentation/workout/holders/WorkoutExerciseViewHolder;"
}
