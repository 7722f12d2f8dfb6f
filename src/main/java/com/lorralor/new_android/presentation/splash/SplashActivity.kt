/*
 * Runs the launch screen. It reports app opens to analytics, and as the SplashView it routes to
 * sign-up, onboarding, main, training or author screens, finishing itself each time. After
 * onAuthSuccess it resolves the launching intent through Firebase Dynamic Links and applies
 * install_source. It then hands the first of training_id, exercise_id or author_id to the
 * presenter. When there is no data, the link is empty, the lookup fails or no key is found, it
 * calls onDynamicLinkEmpty.
 */
package com.lorralor.new_android.presentation.splash

import android.app.TaskStackBuilder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import com.amplitude.api.Amplitude
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.get_started.GetStartedActivity
import com.lorralor.new_android.presentation.sign_up.SignUpActivity
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.utils.AuthManager
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.isExistNavigationBar
import com.lorralor.new_android.utils.setTopMargin
import com.yandex.metrica.YandexMetrica
import org.jetbrains.anko.startActivity
import timber.log.Timber

class SplashActivity : BaseActivityView(), SplashView {

    @InjectPresenter
    lateinit var presenter: SplashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh launch rather than a recreation after a configuration
        // change, so each open is counted once.
        if (savedInstanceState == null) {
            YandexMetrica.reportAppOpen(this)
        }
    }

    /**
     * Intents delivered to an already running instance skip onCreate, so they are reported here
     * instead.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            YandexMetrica.reportAppOpen(it)
        }
    }

    override fun getLayoutResID() = R.layout.activity_splash

    override fun setupView(savedInstanceState: Bundle?) {

        Amplitude.getInstance().logEvent("APP START")
        Timber.d("app start")

        if (isExistNavigationBar(this)) {
            setTopMargin(findViewById<ImageView>(R.id.ivLogo), 48.dpToPxInt())
        }
    }

    override fun onAuthSuccess() {
        handleDynamicLinks()
    }

    override fun openSignUpScreen() {
        startActivity<SignUpActivity>()
        finish()
    }

    override fun openMainScreen() {
        Timber.tag("MActivity").d("openMainScreen")
        super.openMainScreen()
        finish()
    }

    override fun openOnboarding() {
        startActivity<GetStartedActivity>()
        finish()
    }

    override fun authAnonymousUser() {
        // The presenter must implement AuthManager.AuthCallback or this cast throws
        // ClassCastException; it is passed as the callback for the anonymous login.
        AuthManager(this, presenter as AuthManager.AuthCallback).loginAnonymously()
    }

    override fun openTrainingDetailsScreen(trainingId: String) {
        // Builds the task from the manifest parent chain of TrainingDetailsActivity so Back goes
        // up through those parents, then finishAffinity removes this activity and the rest of its
        // task.
        TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(TrainingDetailsActivity.createIntent(this, trainingId))
                .startActivities()
        finishAffinity()
    }

    override fun openAuthorDetailsScreen(authorId: String) {
        TaskStackBuilder.create(this)
            .addNextIntentWithParentStack(AuthorDetailsActivity.createIntent(this, authorId, "deeplink"))
            .startActivities()
        finishAffinity()
    }

    /** handle clicks on links */
    private fun handleDynamicLinks() {
        // Without a data URI there is nothing to resolve, so the asynchronous Firebase lookup is
        // skipped.
        if (intent.data == null) {
            presenter.onDynamicLinkEmpty()
        } else {
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                    .addOnSuccessListener(this) { pendingDynamicLinkData ->
                        Timber.d("deepLink=$pendingDynamicLinkData")
                        val deepLink = pendingDynamicLinkData?.link
                        if (deepLink == null) {
                            presenter.onDynamicLinkEmpty()
                        } else {
                            // install_source is applied for any resolved link and does not stop
                            // the target checks below.
                            parseParams(deepLink, "install_source", presenter::applyInstallSource)
                            // Only the first key present is processed, in the order training_id,
                            // exercise_id, author_id; a link with both training_id and author_id
                            // calls processTraining only.
                            if (parseParams(deepLink, "training_id", presenter::processTraining));
                            else if (parseParams(deepLink, "exercise_id", presenter::processExercise));
                            else if (parseParams(deepLink, "author_id", presenter::processAuthorId));
                            else presenter.onDynamicLinkEmpty()
                        }
                    }
                    .addOnFailureListener(this) { e ->
                        Timber.e(e)
                        presenter.onDynamicLinkEmpty()
                    }
        }
    }

    private fun parseParams(uri: Uri, param: String, success: (String) -> Unit): Boolean {
        // Presence is tested with getBooleanQueryParameter, so a value of false or 0 (for example
        // training_id=0) counts as absent and the next key is tried.
        return if (isExistQueryParameter(uri, param)) {
            uri.getQueryParameter(param)?.let { success(it) }
            true
        } else {
            false
        }
    }

    private fun isExistQueryParameter(uri: Uri?, field: String): Boolean {
        return uri?.let {
            it.getBooleanQueryParameter(field, false)
        } ?: false
    }

}
