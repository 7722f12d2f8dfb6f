/*
 * Callback through which a tapped date cell reports its date model.
 */
package com.lorralor.new_android.presentation.statistic.dates

interface DateSelectionListener {

    fun onDateSelected(dateViewModel: DateViewModel)

}
