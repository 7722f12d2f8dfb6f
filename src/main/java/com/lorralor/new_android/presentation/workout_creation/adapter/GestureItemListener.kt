/*
 * Receives a row move from one position to another and a row deletion request.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter

interface GestureItemListener {

    fun onItemMove(fromPosition: Int, toPosition: Int)

    fun onDeleteItemRequested(position: Int)
}
