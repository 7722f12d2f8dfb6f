/*
 * Tells Moxy how to create a FeedsPresenter for FeedsFragment and how to write it into the
 * fragment's presenter field. getPresenterFields returns a single entry. The library calls
 * providePresenter when it needs a new instance and bind to assign it.
 */
package com.lorralor.new_android.presentation.feed.feeds

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `FeedsFragment$$PresentersBinder` : PresenterBinder<FeedsFragment>() {
	
	/**
	 * PresenterType.LOCAL ties the presenter to this fragment rather than sharing it globally.
	 */
	inner class presenterBinder : PresenterField<FeedsFragment>("presenter", PresenterType.LOCAL, null, FeedsPresenter ::class.java) {
		
		override fun bind(target : FeedsFragment, presenter : MvpPresenter<*>) {
			// The cast throws ClassCastException if any other presenter type is passed in.
			target.presenter = presenter as com.lorralor.new_android.presentation.feed.feeds.FeedsPresenter
		}
		
		override fun providePresenter(delegateProvider : FeedsFragment) : MvpPresenter<*> {
			return com.lorralor.new_android.presentation.feed.feeds.FeedsPresenter()
		}
		
	}
	
	override fun getPresenterFields() : List<PresenterField<FeedsFragment>> {
		val result = ArrayList<PresenterField<FeedsFragment>>()
		result.add(presenterBinder())
		return result
	}
	
}
