/*
 * Declares what the full-screen video screen can be told to do, on top of BaseView. Each method
 * uses AddToEndSingleStrategy, so a view that attaches again gets only the latest call of each
 * kind.
 */
package com.lorralor.new_android.presentation.video_fullscreen

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface FullScreenVideoView : BaseView {

	@StateStrategyType(AddToEndSingleStrategy::class)
	fun setupVideo(videoPath: String)

	@StateStrategyType(AddToEndSingleStrategy::class)
	fun showNoVideoError()

	@StateStrategyType(AddToEndSingleStrategy::class)
	fun showCantDownloadVideoError()

	@StateStrategyType(AddToEndSingleStrategy::class)
	fun showProgressBar(progress: Float)
}
