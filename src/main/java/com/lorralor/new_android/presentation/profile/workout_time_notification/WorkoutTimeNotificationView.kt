/*
 * Declares the calls a presenter makes to fill the hour, minute and time-format pickers of a
 * notification-time screen.
 */
package com.lorralor.new_android.presentation.profile.workout_time_notification

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.TimeFormat
import com.lorralor.new_android.presentation.base.BaseView

/**
 * Each picker call is kept only in its latest form and replayed to a view that attaches later.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface WorkoutTimeNotificationView : BaseView {
    fun setupHourPicker(min: Int, max: Int, selectedValue: Int)
    fun setupMinutePicker(min: Int, max: Int, selectedValue: Int)
    fun setupTimeFormatPicker(timeFormats: Array<TimeFormat>, selectedValue: TimeFormat)
}
