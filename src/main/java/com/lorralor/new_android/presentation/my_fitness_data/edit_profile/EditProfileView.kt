/*
 * Lists the calls a presenter makes on the edit-profile screen, each with a strategy that decides
 * whether the call is kept for replay to a view attached later.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_profile

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface EditProfileView : BaseView {

    /**
     * Only the latest call of each setter below is kept, so a view that attaches again gets the
     * current values.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupBtnLogout(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupName(name: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAvatar(url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openImagePicker()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openConfirmationLogoutDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSignUpScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()

}
