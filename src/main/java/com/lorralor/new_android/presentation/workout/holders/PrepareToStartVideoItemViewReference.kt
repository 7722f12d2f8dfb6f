/*
 * Property reference fixed to one BaseExerciseHolder. Its get reads the holder's itemView at call
 * time instead of holding a copy, and the nullable type requires callers to check for null.
 */
package com.lorralor.new_android.presentation.workout.holders

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PrepareToStartVideoItemViewReference(holder: BaseExerciseHolder) :
    PropertyReference0(holder) {
    override fun get(): WorkoutExerciseViewHolder? = (receiver as BaseExerciseHolder).itemView

    override val name: String get() = "itemView"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(BaseExerciseHolder::class.java)

    /**
     * This signature names getItemView and its return type, matching the reference to the holder's
     * itemView property for reflection.
     */
    override fun getSignature(): String =
        "getItemView()Lcom/lorralor/new_android/presentation/workout/holders/WorkoutExerciseViewHolder;"
}
