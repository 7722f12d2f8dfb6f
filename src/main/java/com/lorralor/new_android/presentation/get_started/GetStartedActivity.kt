/*
 * Shows the get-started layout and logs the screen each time it starts. A tap on the button logs
 * the click, opens onboarding and closes this screen.
 */
package com.lorralor.new_android.presentation.get_started

import android.os.Bundle
import android.widget.Button
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.onboarding.OnboardingActivity
import org.jetbrains.anko.startActivity

/**
 * First screen of a user who has not passed onboarding; its one button leads into onboarding.
 */
class GetStartedActivity : BaseActivityView() {

    override fun getLayoutResID(): Int = R.layout.activity_get_started

    override fun setupView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnGetStarted).setOnClickListener {
            App.analytics.logButtonClick("get started")
            startActivity<OnboardingActivity>()
            // Finishing takes this screen off the back stack, so Back from onboarding does not
            // return here.
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart rather than setupView, so coming back to the screen logs it again.
        App.analytics.logScreen("Get started screen")
    }
}
