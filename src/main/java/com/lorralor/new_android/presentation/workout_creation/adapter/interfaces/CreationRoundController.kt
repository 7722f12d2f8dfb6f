/*
 * Callback for a tap on a round in the workout creation list.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter.interfaces

import com.lorralor.new_android.model.db.RoundRealm

interface CreationRoundController {
    fun onRoundClick(round: RoundRealm)
}
