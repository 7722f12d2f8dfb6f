/*
 * Gives FullScreenVideoPresenter its view state, creating a new FullScreenVideoView$$State on
 * every getViewState call.
 */
package com.lorralor.new_android.presentation.video_fullscreen

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FullScreenVideoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FullScreenVideoView$$State`()
    }
}
