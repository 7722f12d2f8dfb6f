/*
 * Hosts the onboarding flow as a view driven by OnboardingPresenter. setupStates attaches the
 * pager adapter and sizes the indicator, and each setupState call then toggles the welcome
 * container, moves pager and indicator, and swaps the Next and Done buttons with a scale-and-fade
 * animation. Choices arriving through OnboardingDataHandler are forwarded unchanged to the
 * presenter. Back presses, from the key or the arrow, go to the presenter first.
 */
package com.lorralor.new_android.presentation.onboarding

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.NonScrollableViewPager
import com.lorralor.new_android.custom_view.PagerIndicator
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.hide
import com.lorralor.new_android.utils.isVisible
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.show
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.visibleIf

class OnboardingActivity : BaseActivityView(), OnboardingView, OnboardingDataHandler {

    override fun getLayoutResID(): Int = R.layout.activity_onboarding

    @InjectPresenter
    lateinit var presenter: OnboardingPresenter

    override fun setupView(savedInstanceState: Bundle?) {
        val toolbar = findViewById<FrameLayout>(R.id.toolbar)
        // Pushes the toolbar down by the status bar height.
        toolbar.setTopMargin(statusBarHeight())

        // The on-screen arrow goes through onBackPressed, so the presenter gets the first chance
        // to handle it, just as it does for the system back key.
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<Button>(R.id.btnNext).setOnClickListener {
            presenter.onNextBtnClick()
        }

        findViewById<Button>(R.id.btnDone).setOnClickListener {
            presenter.onDoneBtnClick()
        }
    }

    override fun onStart() {
        super.onStart()
        // Logged on every start, including a return to the activity from the background.
        App.analytics.logScreen("Onboarding screen")
    }

    override fun setupStates(values: Array<OnboardingPresenter.Companion.State>) {
        // Exactly one state is taken to have no page, so seven states give six indicator dots. The
        // adapter is attached here, so this must run before setupState moves the pager.
        val pagesNumber = values.size - 1 //welcome state doesnt have view pager
        findViewById<PagerIndicator>(R.id.pagerIndicator).pagesCount = pagesNumber
        findViewById<NonScrollableViewPager>(R.id.viewPager).adapter = OnboardingPagerAdapter(supportFragmentManager)
    }

    override fun setupState(state: OnboardingPresenter.Companion.State) {

        findViewById<PagerIndicator>(R.id.pagerIndicator).visibleIf(state != OnboardingPresenter.Companion.State.WELCOME)
        findViewById<ImageView>(R.id.btnBack).visibleIf(state != OnboardingPresenter.Companion.State.WELCOME)

        if (state == OnboardingPresenter.Companion.State.WELCOME) { //welcome container is shown only for welcome state
            findViewById<FrameLayout>(R.id.containerWelcome).show()
        } else {
            findViewById<FrameLayout>(R.id.containerWelcome).hide()
        }

        // States with a negative order have no page, so only the visibility changes above apply
        // and the buttons keep their current state.
        if (state.order >= 0) { //viewpager page state

            // order serves as both the indicator index and the pager position, so it must match
            // the page's position in OnboardingPagerAdapter.
            findViewById<PagerIndicator>(R.id.pagerIndicator).selectPage(state.order)
            findViewById<NonScrollableViewPager>(R.id.viewPager).setCurrentItem(state.order, true)

            // Only FINAL_DETAILS swaps Next for Done, and every other page state brings Next back.
            if (state == OnboardingPresenter.Companion.State.FINAL_DETAILS) {
                showDoneButton()
            } else {
                showNextButton()
            }

        }
    }

    override fun openMainScreen() {
        val intent = MainActivity.createIntent(this, false)
        startActivity(intent)
        // finish removes onboarding from the back stack, so backing out of the main screen does
        // not return here.
        finish()
    }


    private fun showDoneButton() {
        hideButton(findViewById<Button>(R.id.btnNext))
        showButton(findViewById<Button>(R.id.btnDone))
    }

    private fun showNextButton() {
        hideButton(findViewById<Button>(R.id.btnDone))
        showButton(findViewById<Button>(R.id.btnNext))
    }

    private fun showButton(button: View) {
        // Skips a button already shown at full opacity, so repeated setupState calls don't replay
        // the pop-in. A partly faded button restarts from zero scale.
        if (button.isVisible && button.alpha == 1f) {
            return
        }

        // Made visible before animating, otherwise the grow and fade-in would play out of sight.
        button.visible()
        button.scaleX = 0f
        button.scaleY = 0f
        button.alpha = 0f
        button
                .animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setInterpolator(FastOutSlowInInterpolator())
                .start()
    }

    private fun hideButton(button: View) {
        if (!button.isVisible && button.alpha == 0f) {
            return
        }

        // The button becomes gone only in the end action, so the shrink stays visible and the
        // freed layout space appears only afterwards.
        button
                .animate()
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .withEndAction { button.gone() }
                .setInterpolator(FastOutSlowInInterpolator())
                .start()
    }

    override fun onBackPressed() {
        //if presenter handle onBackPressed we don't handle it in activity
        if (!presenter.onBackPressed()) {
            super.onBackPressed()
        }
    }



    //OnboardingDataHandler interface

    override fun onGoalSelected(goal: Goal) {
        // Each handler method passes its value straight to the presenter without checks.
        presenter.onGoalSelected(goal)
    }

    override fun onFitnessLevelSelected(level: LevelOfTraining?) {
        presenter.onFitnessLevelSelected(level)
    }

    override fun onGenderSelected(gender: String?) {
        presenter.onGenderSelected(gender)
    }

    override fun onAgeSelected(age: Int) {
        presenter.onAgeSelected(age)
    }

    override fun onHeightSelected(heightCm: Int) {
        presenter.onHeightSelected(heightCm)
    }

    override fun onWeightSelected(weightKg: Int) {
        presenter.onWeightSelected(weightKg)
    }

    override fun onNameBtnNextChanged(name: String) {
        // Takes the same path the presenter uses through changeNameBtnNext, so a page and the
        // presenter both rewrite one label, and the last call wins.
        changeNameBtnNext(name)
    }

    override fun changeNameBtnNext(name: String) {
        findViewById<Button>(R.id.btnNext).text = name
    }

    override fun setEnableButtonNext(enable: Boolean) {
        // Affects Next only; the enabled state of Done is never changed here.
        findViewById<Button>(R.id.btnNext).isEnabled = enable
    }
}
