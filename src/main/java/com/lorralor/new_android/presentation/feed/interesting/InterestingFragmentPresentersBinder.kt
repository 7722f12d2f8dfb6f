/*
 * Tells Moxy how to build an InterestingPresenter for InterestingFragment and how to assign it to
 * the fragment's presenter field. getPresenterFields returns one binder entry. The library calls
 * providePresenter to create the instance, then calls bind to store it on the fragment.
 */
package com.lorralor.new_android.presentation.feed.interesting

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `InterestingFragment$$PresentersBinder` : PresenterBinder<InterestingFragment>() {
	
	/**
	 * The LOCAL type means each fragment gets its own presenter instead of one that is shared
	 * across screens.
	 */
	inner class presenterBinder : PresenterField<InterestingFragment>("presenter", PresenterType.LOCAL, null, com.lorralor.new_android.presentation.feed.interesting.InterestingPresenter ::class.java) {
		
		override fun bind(target : InterestingFragment, presenter : MvpPresenter<*>) {
			target.presenter = presenter as com.lorralor.new_android.presentation.feed.interesting.InterestingPresenter
		}
		
		override fun providePresenter(delegateProvider : InterestingFragment) : MvpPresenter<*> {
			// A plain constructor call: the presenter injects its own dependencies in init.
			return com.lorralor.new_android.presentation.feed.interesting.InterestingPresenter()
		}
		
	}
	
	override fun getPresenterFields() : List<PresenterField<InterestingFragment>> {
		val result = ArrayList<PresenterField<InterestingFragment>>()
		result.add(presenterBinder())
		return result
	}
	
}
