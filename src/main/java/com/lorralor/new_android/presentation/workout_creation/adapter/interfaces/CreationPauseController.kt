/*
 * Controller interface for pause items; it declares no callbacks.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter.interfaces

interface CreationPauseController {
}
