package com.lorralor.new_android.presentation.sign_up

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.model.dto.BaseUserInfo
import com.lorralor.new_android.presentation.base.BaseView

/**
 * Sign-in by a social network and where the screen goes once the account is known.
 */
interface SignUpView : BaseView {

    /**
     * Login starts run once; replaying one when the view reattaches would launch the social login
     * again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun loginViaVk()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun loginViaFacebook()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun loginViaGoogle()

    /**
     * A new account first gets its name and photo on the profile editor.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openEditProfileScreen(userInfo: BaseUserInfo?, isSignUpForPurchaseTraining: Boolean)

    /**
     * Returns RESULT_OK to the screen that asked for the sign-up and closes this one.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeWithSuccess()
}
