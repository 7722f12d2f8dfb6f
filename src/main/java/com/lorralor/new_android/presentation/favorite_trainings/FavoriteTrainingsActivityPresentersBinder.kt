/*
 * Tells Moxy how to supply and attach the presenter of FavoriteTrainingsActivity.
 * getPresenterFields lists a single field. That field's providePresenter creates a new
 * FavoriteTrainingsPresenter on each call, and bind stores it in the activity's presenter
 * property.
 */
package com.lorralor.new_android.presentation.favorite_trainings

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `FavoriteTrainingsActivity$$PresentersBinder` : PresenterBinder<FavoriteTrainingsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<FavoriteTrainingsActivity>> {
        val presenters = ArrayList<PresenterField<FavoriteTrainingsActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * The field is declared by the name "presenter", with LOCAL type, a null tag and the
     * FavoriteTrainingsPresenter class.
     */
    inner class presenterBinder : PresenterField<FavoriteTrainingsActivity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        FavoriteTrainingsPresenter::class.java
    ) {

        override fun bind(
            target: FavoriteTrainingsActivity,
            presenter: MvpPresenter<*>?
        ) {
            target.presenter = presenter as FavoriteTrainingsPresenter
        }

        override fun providePresenter(delegateTag: FavoriteTrainingsActivity): MvpPresenter<*> {
            return FavoriteTrainingsPresenter()
        }
    }
}
