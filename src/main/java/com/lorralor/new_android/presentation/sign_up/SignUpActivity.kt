/*
 * Runs the sign-in screen: the presenter is built from the two intent extras, button clicks go to
 * the presenter, and the presenter answers through its view state with loginVia* calls that this
 * activity hands to AuthManager. Provider results return through onActivityResult into
 * AuthManager, which reports to the presenter as its callback. The presenter then tells the
 * activity to open the profile editor, close with RESULT_OK, or open the main screen.
 */
package com.lorralor.new_android.presentation.sign_up

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.model.dto.BaseUserInfo
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.my_fitness_data.edit_profile.EditProfileActivity
import com.lorralor.new_android.utils.AuthManager

/**
 * Sign-in with VK, Facebook or Google. Started without extras (from the splash screen) it signs
 * in a fresh user; with isLoginAnonymous the anonymous user is joined to the chosen account.
 */
class SignUpActivity : BaseActivityView(), SignUpView {

    companion object {
        private const val LOGIN_ANONYMOUS = "login_anonymous"
        private const val SIGN_UP_FOR_PURCHASE_TRAINING = "sign_up_for_purchase_training"

        /**
         * isSignUpForPurchaseTraining defaults to false, so callers that pass only the anonymous
         * flag get a plain sign-in.
         */
        fun createIntent(
            context: Context,
            isLoginAnonymous: Boolean,
            isSignUpForPurchaseTraining: Boolean = false
        ): Intent {
            return Intent(context, SignUpActivity::class.java)
                .putExtra(LOGIN_ANONYMOUS, isLoginAnonymous)
                .putExtra(SIGN_UP_FOR_PURCHASE_TRAINING, isSignUpForPurchaseTraining)
        }
    }

    @InjectPresenter
    lateinit var presenter: SignUpPresenter

    @ProvidePresenter
    fun providePresenter(): SignUpPresenter {
        // Missing extras read as false, so an intent without them builds a presenter for a
        // non-anonymous, non-purchase sign-in.
        return SignUpPresenter(
            intent.getBooleanExtra(LOGIN_ANONYMOUS, false),
            intent.getBooleanExtra(SIGN_UP_FOR_PURCHASE_TRAINING, false)
        )
    }

    /**
     * Set in setupView; onActivityResult and the loginVia* methods use it, so they need setupView
     * to have run first.
     */
    private lateinit var authManager: AuthManager

    override fun getLayoutResID(): Int = R.layout.activity_sign_up

    override fun setupView(savedInstanceState: Bundle?) {
        // The presenter is passed as the AuthCallback, so authentication results reach
        // SignUpPresenter directly.
        authManager = AuthManager(this, presenter)
        authManager.checkAnonymousAccount(presenter.isLoginAnonymous)

        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }
        // The presenter logs the click and calls loginViaVk back through its view state, which
        // reaches loginViaVk below.
        findViewById<Button>(R.id.btnVk).setOnClickListener {
            presenter.onVkClick()
        }
        findViewById<Button>(R.id.btnFacebook).setOnClickListener {
            presenter.onFacebookClick()
        }
        findViewById<Button>(R.id.btnGoogle).setOnClickListener {
            presenter.onGoogleClick()
        }
    }

    override fun onStart() {
        super.onStart()
        App.analytics.logScreen("Sign up screen")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result so that a provider login started through authManager can complete.
        authManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun loginViaVk() {
        authManager.vkLogin()
    }

    override fun loginViaFacebook() {
        authManager.fbLogin()
    }

    override fun loginViaGoogle() {
        authManager.loginGoogle()
    }

    override fun openEditProfileScreen(userInfo: BaseUserInfo?, isSignUpForPurchaseTraining: Boolean) {
        startActivity(EditProfileActivity.createIntent(this, userInfo, isSignUpForPurchaseTraining))
        // The caller that waits for the sign-up gets its result once the profile editor closes.
        if (isSignUpForPurchaseTraining) {
            setResult(Activity.RESULT_OK)
        }
        // The sign-up screen leaves the back stack in both cases.
        finish()
    }

    override fun closeWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun openMainScreen() {
        super.openMainScreen()
        // Also finishes the activities below this one in the task, so pressing Back from the main
        // screen does not return to sign-in.
        finishAffinity()
    }
}
