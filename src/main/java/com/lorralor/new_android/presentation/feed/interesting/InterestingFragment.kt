/*
 * Interesting screen that reuses BaseFeedsFragment and has Moxy inject an InterestingPresenter
 * through @InjectPresenter.
 */
package com.lorralor.new_android.presentation.feed.interesting

import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.presentation.feed.base.BaseFeedsFragment

class InterestingFragment : BaseFeedsFragment() {
	
	@InjectPresenter
	override lateinit var presenter: InterestingPresenter
	
}
