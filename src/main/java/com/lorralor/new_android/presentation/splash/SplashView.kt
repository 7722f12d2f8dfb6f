/*
 * Declares the splash screen's navigation and auth callbacks for Moxy; each is marked to run once
 * on an attached view and then dropped, not replayed like persistent state.
 */
package com.lorralor.new_android.presentation.splash

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface SplashView : BaseView {
    /**
     * Under OneExecutionStateStrategy, a call made while no view is attached waits and runs on the
     * next attach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSignUpScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openOnboarding()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onAuthSuccess()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun authAnonymousUser()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTrainingDetailsScreen(trainingId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAuthorDetailsScreen(authorId: String)
}
