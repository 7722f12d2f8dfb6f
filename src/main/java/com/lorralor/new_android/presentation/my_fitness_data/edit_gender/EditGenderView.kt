/*
 * Declares the gender editing screen's contract for Moxy: selection and button-label calls keep
 * only their latest value for replay, while the dialog and finish calls run once.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_gender

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.presentation.base.BaseView

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface EditGenderView : BaseView {

    fun setupSelectedGender(selectedGender: Gender?)

    fun changeNameBtnCustom(name: String)

    /**
     * Overrides the interface-wide strategy so the dialog is not opened again when a view
     * re-attaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openCustomGenderDialog(gender: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun finishWithResult(result: Int)

}
