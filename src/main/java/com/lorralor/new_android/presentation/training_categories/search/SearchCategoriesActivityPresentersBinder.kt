/*
 * Tells the MVP library how to fill SearchCategoriesActivity's presenter field. It declares a
 * single LOCAL entry named "presenter" with no tag, which the library creates through
 * providePresenter and then passes to bind for assignment.
 */
package com.lorralor.new_android.presentation.training_categories.search

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SearchCategoriesActivity$$PresentersBinder` : PresenterBinder<SearchCategoriesActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<SearchCategoriesActivity>> {
        val presenterFields = mutableListOf<PresenterField<SearchCategoriesActivity>>()
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder(
    ) : PresenterField<SearchCategoriesActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            SearchCategoriesPresenter::class.java
    ) {
        override fun bind(activity: SearchCategoriesActivity, presenter: MvpPresenter<*>?) {
            // The cast throws if anything other than a SearchCategoriesPresenter arrives,
            // including null.
            activity.presenter = presenter as SearchCategoriesPresenter
        }

        override fun providePresenter(activity: SearchCategoriesActivity): MvpPresenter<*> {
            // Creates a new presenter on every call; the activity argument is not used.
            return SearchCategoriesPresenter()
        }

    }
}
