/*
 * Pairs one fitness data field with the text shown for it in its row.
 */
package com.lorralor.new_android.presentation.my_fitness_data

import com.lorralor.new_android.enums.MyFitnessData

data class FitnessData(val data: MyFitnessData, val value: String)
