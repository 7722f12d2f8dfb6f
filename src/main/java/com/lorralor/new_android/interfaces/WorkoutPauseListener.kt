/*
 * Callback that receives the pause record before that pause starts.
 */
package com.lorralor.new_android.interfaces

import com.lorralor.new_android.model.db.PauseRealm

interface WorkoutPauseListener {
    fun onPauseWillStart(pause: PauseRealm)
}
