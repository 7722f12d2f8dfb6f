package com.lorralor.new_android.presentation.onboarding.age

import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.onboarding.OnboardingBaseFragment
import com.lorralor.new_android.utils.TypefaceHelper
import com.shawnlin.numberpicker.NumberPicker

/**
 * Age step of onboarding. It forwards each picker change to the presenter and passes the resulting
 * age to the onboarding data handler.
 */
class OnboardingAgeFragment : OnboardingBaseFragment(), OnboardingAgeView {

    /**
     * Moxy fills this field through the generated binder below. Do not read it before the
     * presenter is attached.
     */
    @InjectPresenter
    lateinit var presenter: OnboardingAgePresenter

    override fun getLayoutResID(): Int = R.layout.fragment_onboarding_age

    override fun setupView(savedInstanceState: Bundle?) {
        // view!! assumes setupView runs after the fragment's view exists. Calling it earlier
        // throws.
        with(view!!.findViewById<NumberPicker>(R.id.agePicker)) {
            typeface = TypefaceHelper.bold
            setSelectedTypeface(TypefaceHelper.bold)
            // Every scroll step reports the new value, so the presenter sees each intermediate
            // age.
            setOnValueChangedListener { picker, oldVal, newVal ->
                presenter.onAgeSelected(newVal)
            }
            // 25 is the same default as the presenter's selectedAge, so the picker and the stored
            // age start out equal.
            value = 25
            minValue = 18
        }
    }

    /**
     * Shows the age on the picker (a rebuilt view starts it at 25; on a scroll step it already
     * shows it, and setting the same value does nothing) and pushes it to the data handler, if any.
     */
    override fun setupSelectedAge(selectedAge: Int) {
        view!!.findViewById<NumberPicker>(R.id.agePicker).value = selectedAge
        dataHandler?.onAgeSelected(selectedAge)
    }
}
