/*
 * Feed screen that extends BaseFeedsFragment and has Moxy inject a FeedsPresenter through
 * @InjectPresenter.
 */
package com.lorralor.new_android.presentation.feed.feeds

import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.presentation.feed.base.BaseFeedsFragment

open class FeedsFragment : BaseFeedsFragment() {

    @InjectPresenter
    override lateinit var presenter: FeedsPresenter
}
