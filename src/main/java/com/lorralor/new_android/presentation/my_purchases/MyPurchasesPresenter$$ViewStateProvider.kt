/*
 * Hands the Moxy library a new MyPurchasesView$$State, the queue through which the presenter
 * reaches its attached views.
 */
package com.lorralor.new_android.presentation.my_purchases

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MyPurchasesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MyPurchasesView$$State`()
    }
}
