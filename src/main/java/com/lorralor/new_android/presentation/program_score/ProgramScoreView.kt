/*
 * Declares the two like-screen commands. AddToEndSingleStrategy keeps only the latest call of each
 * and replays it to views that attach later.
 */
package com.lorralor.new_android.presentation.program_score

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface ProgramScoreView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateLikeView(likeCount: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupDescription(maxLikeCount: Int)
}
