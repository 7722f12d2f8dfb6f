/*
 * Keeps only the given ViewGroup privately, declares no methods and implements no interface.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.delegates

import android.view.ViewGroup

class StepperDelegate(
    private val itemView: ViewGroup
) {

}
