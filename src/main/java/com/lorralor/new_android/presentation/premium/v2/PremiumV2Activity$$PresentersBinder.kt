/*
 * Tells the MVP library which presenter field PremiumV2Activity has and how to fill it. One local,
 * untagged field named "presenter" is listed. When the activity is bound, it is given a new
 * PremiumV2Presenter, cast from the generic presenter type.
 */
package com.lorralor.new_android.presentation.premium.v2

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PremiumV2Activity$$PresentersBinder` : PresenterBinder<PremiumV2Activity>() {
    override fun getPresenterFields() = ArrayList<PresenterField<PremiumV2Activity>>()
        .apply { add(presenterBinder()) }

    /**
     * The null argument is the tag, so no custom tag is given for this field. LOCAL type ties the
     * presenter's lifetime to this activity rather than sharing it globally.
     */
    inner class presenterBinder : PresenterField<PremiumV2Activity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        PremiumV2Presenter::class.java
    ) {
        override fun bind(activity: PremiumV2Activity, presenter: MvpPresenter<*>) {
            // The cast succeeds because providePresenter below is the only source of the instance
            // for this field.
            activity.presenter = presenter as PremiumV2Presenter
        }

        override fun providePresenter(activity: PremiumV2Activity) = PremiumV2Presenter()
    }
}
