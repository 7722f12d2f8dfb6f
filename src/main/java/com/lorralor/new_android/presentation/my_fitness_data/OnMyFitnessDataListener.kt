/*
 * Callback through which a tapped row reports its MyFitnessData entry.
 */
package com.lorralor.new_android.presentation.my_fitness_data

import com.lorralor.new_android.enums.MyFitnessData

interface OnMyFitnessDataListener {
    fun onMyFitnessDataClick(item: MyFitnessData)
}
