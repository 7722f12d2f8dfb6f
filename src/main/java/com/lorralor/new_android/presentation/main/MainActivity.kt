/*
 * Runs a five-tab bottom-navigation screen whose tab choice is decided by MainPresenter. Button
 * clicks and MainScreensRouter requests are passed to the presenter, while the MainView
 * show*Screen methods switch tabs through showTab, so exactly one container is visible and one
 * icon is selected. Lifecycle events are forwarded to the presenter, which is built from an intent
 * flag that controls the welcome banner. The banner slides in, stays until a timeout or a tap,
 * then slides out. A fragment that implements ProfileOpeningCallback is notified when the profile
 * tab is first shown.
 */
package com.lorralor.new_android.presentation.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.bottom_nav.BottomNavIcon
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.profile.ProfileOpeningCallback
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.isVisible
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.withString

class MainActivity : BaseActivityView(), MainView, MainScreensRouter {
    companion object {
        /**
         * Shared by createIntent and providePresenter, so both read and write the same extra.
         */
        private const val SHOWING_WELCOME_MESSAGE = "showing_welcome_message"

        fun createIntent(context: Context, showingWelcomeMessage: Boolean) =
            Intent(context, MainActivity::class.java)
                    .putExtra(SHOWING_WELCOME_MESSAGE, showingWelcomeMessage)
    }

    public override fun getLayoutResID() = R.layout.activity_main

    @InjectPresenter
    lateinit var presenter: MainPresenter

    private var profileOpeningCallback: ProfileOpeningCallback? = null
    /**
     * Cleared on the first showProfileScreen call, whether or not a callback was attached, so the
     * notification is tried at most once per activity instance.
     */
    private var profileFirstOpened = true

    @ProvidePresenter
    public fun providePresenter() =
            MainPresenter(intent.getBooleanExtra(SHOWING_WELCOME_MESSAGE, true))

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Holds the most recently attached matching fragment; a later one replaces an earlier one.
        if (fragment is ProfileOpeningCallback)
            profileOpeningCallback = fragment
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // The URL is opened only when the extra is present and set to true.
        if (intent.hasExtra("show_app_url") && intent.getBooleanExtra("show_app_url", false))
            openUrl("https://play.google.com/store/apps/details?id=com.example.fitness")
        // Push the welcome text below the status bar
        val tvWelcome = findViewById<TextView>(R.id.tvWelcome)
        // Adds to the existing top padding, for example 16 px plus a 72 px status bar gives 88 px.
        tvWelcome.setPadding(tvWelcome.paddingLeft,
                tvWelcome.paddingTop + statusBarHeight(),
                tvWelcome.paddingRight,
                tvWelcome.paddingBottom
        )
        setupBottomNavView()
    }

    override fun setupWelcomeMessage(message: String) {
        findViewById<TextView>(R.id.tvWelcome).text = message
        findViewById<View>(R.id.overlayWelcomeMessage).visible()
        // The slide waits 500 ms, moves to the layout position over 600 ms, then schedules a hide
        // after 5000 ms, so without a tap the banner starts leaving about 6.1 s after this call.
        findViewById<TextView>(R.id.tvWelcome).animate()
                .translationY(0f)
                .setDuration(600)
                .setInterpolator(FastOutSlowInInterpolator())
                .withEndAction { hideWelcomeMessage(5000) }
                .setStartDelay(500).start()
        // A tap hides the banner at once with zero delay.
        findViewById<View>(R.id.overlayWelcomeMessage).setOnClickListener { hideWelcomeMessage() }
    }

    private fun hideWelcomeMessage(delay: Long = 0) {
        findViewById<TextView>(R.id.tvWelcome).animate().apply {
            // Moves the text up by its own measured height, and the overlay is set to gone only
            // when that slide ends.
            translationY(-findViewById<TextView>(R.id.tvWelcome).height.toFloat())
            duration = 400
            startDelay = delay
            interpolator = FastOutSlowInInterpolator()
        }.withEndAction { findViewById<View>(R.id.overlayWelcomeMessage).gone() }
                .start()
    }

    override fun showFeedScreen() {
        showTab(findViewById<FrameLayout>(R.id.feedContainer), findViewById<BottomNavIcon>(R.id.btnFeed))
    }

    override fun showHomeScreen() {
        App.analytics.logScreen("HOME_SCREEN")
        showTab(findViewById<FrameLayout>(R.id.homeContainer), findViewById<BottomNavIcon>(R.id.btnHome))
    }

    override fun showWorkoutsScreen() {
        App.analytics.logScreen("TRAININGS_LIST")
        showTab(findViewById<FrameLayout>(R.id.workoutsContainer), findViewById<BottomNavIcon>(R.id.btnWorkouts))
    }

    override fun showStatisticScreen() {
        // The tab name is read before showTab runs, so it names the tab being left; for example,
        // switching from home logs "home".
        App.analytics.logScreen("STATISTIC_SCREEN", Bundle().withString("screen", getOpenedTabName()))
        showTab(findViewById<FrameLayout>(R.id.statisticContainer), findViewById<BottomNavIcon>(R.id.btnStatistic))
    }

    override fun showProfileScreen() {
        App.analytics.logScreen("PROFILE_SCREEN", Bundle().withString("screen", getOpenedTabName()))
        showTab(findViewById<FrameLayout>(R.id.profileContainer), findViewById<BottomNavIcon>(R.id.btnProfile))
        if (profileFirstOpened) {
            // The callback runs after showTab, so the profile container is already visible when
            // the fragment is notified.
            profileOpeningCallback?.onProfileFirstOpened()
            profileFirstOpened = false
        }
    }

    override fun showDeviceProtectionDialog(component: ComponentName?) {
        val intent = Intent()
        intent.component = component
        // The dialog is shown only if some activity resolves the component; otherwise nothing is
        // shown. A launch refused by the target activity is ignored.
        val appInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // The confirmation launches the same intent that was just resolved.
        if (!appInfo.isEmpty()) {
            AlertDialog.Builder(this)
                    .setMessage(R.string.msg_device_protection)
                    .setPositiveButton(R.string.btn_setting) { _, _ ->
                        try {
                            startActivity(intent)
                        } catch (e: SecurityException) {
                        }
                    }
                    .show()
        }
    }

    /**
     * Router requests go through the presenter instead of calling showTab directly, so tab changes
     * from child screens follow the same path as button clicks.
     */
    override fun openWorkoutCollectionScreenRequest() = presenter.onWorkoutsScreenSelected()

    override fun openStatisticScreenRequest() = presenter.onStatisticScreenSelected()

    private fun setupBottomNavView() {
        // Unlike the other four buttons, the feed button logs no click event.
        findViewById<BottomNavIcon>(R.id.btnFeed).setOnClickListener { presenter.onFeedScreenSelected() }
        findViewById<BottomNavIcon>(R.id.btnHome).setOnClickListener {
            // Home and workouts clicks attach the current tab name; statistic and profile clicks
            // do not, because their show methods log it instead.
            App.analytics.logButtonClick("HOME button", Bundle().withString("screen", getOpenedTabName()))
            presenter.onHomeScreenSelected()
        }
        findViewById<BottomNavIcon>(R.id.btnWorkouts).setOnClickListener {
            App.analytics.logButtonClick("WORKOUT COLLECTION button", Bundle().withString("screen", getOpenedTabName()))
            presenter.onWorkoutsScreenSelected()
        }
        findViewById<BottomNavIcon>(R.id.btnStatistic).setOnClickListener {
            App.analytics.logButtonClick("STATISTIC button")
            presenter.onStatisticScreenSelected()
        }
        findViewById<BottomNavIcon>(R.id.btnProfile).setOnClickListener {
            App.analytics.logButtonClick("PROFILE button")
            presenter.onProfileScreenSelected()
        }
    }

    /**
     * All five containers are hidden and all icons deselected before the target is shown, so
     * earlier state never leaves two tabs visible.
     */
    private fun showTab(tabView: View, btn: View) {
        findViewById<FrameLayout>(R.id.feedContainer).gone()
        findViewById<FrameLayout>(R.id.homeContainer).gone()
        findViewById<FrameLayout>(R.id.statisticContainer).gone()
        findViewById<FrameLayout>(R.id.workoutsContainer).gone()
        findViewById<FrameLayout>(R.id.profileContainer).gone()
        deselectAllIcons()
        btn.isSelected = true
        tabView.visible()
    }

    private fun deselectAllIcons() {
        findViewById<BottomNavIcon>(R.id.btnFeed).isSelected = false
        findViewById<BottomNavIcon>(R.id.btnHome).isSelected = false
        findViewById<BottomNavIcon>(R.id.btnWorkouts).isSelected = false
        findViewById<BottomNavIcon>(R.id.btnStatistic).isSelected = false
        findViewById<BottomNavIcon>(R.id.btnProfile).isSelected = false
    }

    /**
     * Checks run in this order, and the feed container is not checked, so a visible feed tab or no
     * visible tab both give an empty string.
     */
    private fun getOpenedTabName() =
            when {
                findViewById<FrameLayout>(R.id.homeContainer).isVisible() -> "home"
                findViewById<FrameLayout>(R.id.workoutsContainer).isVisible() -> "workout catalog"
                findViewById<FrameLayout>(R.id.statisticContainer).isVisible() -> "statistic"
                findViewById<FrameLayout>(R.id.profileContainer).isVisible() -> "profile"
                else -> ""
            }
}
