/*
 * Shared callback that does nothing, for callers that must pass an action.
 */
package com.lorralor.new_android.presentation.workout.holders

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object EmptyShowGoLabelAction : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {

    }

}
