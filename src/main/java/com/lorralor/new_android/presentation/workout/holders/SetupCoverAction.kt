/*
 * Deferred cover setup: invoking it attaches a SetupCoverLayoutListener to the holder's
 * topInfoSection, so the work waits for that view's next layout.
 */
package com.lorralor.new_android.presentation.workout.holders

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class SetupCoverAction(val holder: BaseExerciseHolder) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        holder.topInfoSection.addOnLayoutChangeListener(SetupCoverLayoutListener(this))
    }

}
