/*
 * Keeps the age being edited, starting from the stored profile or 0 when there is none, and sends
 * each change back to the view through setupAge. onSaveClick writes the age into the profile in
 * one transaction, logs it, then asks the view to close with RESULT_OK.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_age

import android.app.Activity
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.withInt

@InjectViewState
class EditAgePresenter : BasePresenter<EditAgeView>() {

    /**
     * 0 stands for no profile.
     */
    private var selectedAge = 0

    init {
        val selfProfile = getSelfProfile(realm)
        selectedAge = selfProfile?.age ?: 0
        // No activity is attached yet during init, so this call is only queued in the view state
        // and replayed when the activity attaches.
        viewState.setupAge(selectedAge)
    }

    fun onAgeSelected(age: Int) {
        selectedAge = age
        // Echoing the age makes it the newest queued setupAge. For example, with no profile, init
        // sends 0, the view raises it to 18 and calls back with 18, and setupAge(18) then matches
        // the picker, so the exchange stops.
        viewState.setupAge(age)
    }

    fun onSaveClick() {
        realm.executeTransaction {
            // The profile is read again inside the transaction block so that the age is written
            // where writes are allowed; with no profile nothing is stored, but the event is still
            // logged and the screen still closes.
            val selfProfile = getSelfProfile(realm)
            selfProfile?.age = selectedAge
        }
        App.analytics.logEvent(
            "Fitness Data changed",
            Bundle().withInt("age", selectedAge)
        )
        viewState.finishWithResult(Activity.RESULT_OK)
    }
}
