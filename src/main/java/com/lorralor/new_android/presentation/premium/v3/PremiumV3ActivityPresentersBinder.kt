/*
 * Connects the activity's presenter property to the MVP library by declaring one local presenter
 * field. When asked, it creates a new PremiumV3Presenter and assigns it to the activity with a
 * cast.
 */
package com.lorralor.new_android.presentation.premium.v3

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PremiumV3Activity$$PresentersBinder` : PresenterBinder<PremiumV3Activity>() {

  override fun getPresenterFields(): MutableList<PresenterField<PremiumV3Activity>> =
      arrayListOf(
          presenterBinder()
      )

  inner class presenterBinder : PresenterField<PremiumV3Activity>(
      "presenter",
      PresenterType.LOCAL,
      null,
      PremiumV3Presenter::class.java
  ) {

    override fun bind(target: PremiumV3Activity, presenter: MvpPresenter<*>) {
      // The cast holds because providePresenter only creates PremiumV3Presenter instances.
      target.presenter = presenter as PremiumV3Presenter
    }

    override fun providePresenter(delegateTag: PremiumV3Activity): MvpPresenter<*> =
        PremiumV3Presenter()

  }
}
