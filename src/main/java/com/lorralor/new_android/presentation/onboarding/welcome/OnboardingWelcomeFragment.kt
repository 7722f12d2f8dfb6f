/*
 * Shows the onboarding welcome layout as a fragment; setupView is empty, so the screen has no
 * extra behaviour.
 */
package com.lorralor.new_android.presentation.onboarding.welcome

import android.os.Bundle

import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseFragmentView

class OnboardingWelcomeFragment : BaseFragmentView() {

    override fun getLayoutResID()= R.layout.fragment_onboarding_welcome

    override fun setupView(savedInstanceState: Bundle?) {}
}
