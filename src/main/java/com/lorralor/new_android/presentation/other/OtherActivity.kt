/*
 * Renders the "more" screen by inflating the layout and sending each row and social-button tap to
 * a matching presenter call. It also carries out the presenter's view commands: showing the user
 * id, toggling the Intercom row, opening an email client and opening the Intercom messenger.
 * setupView binds presenter::onOfficialSiteClick right away, so the presenter must already be
 * injected when setupView runs. Bottom-sheet sizing is deferred to the first layout pass because
 * it needs measured heights.
 */
package com.lorralor.new_android.presentation.other

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.utils.setOnClickListener
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.visibleIf

import io.intercom.android.sdk.Intercom

import kotlinx.android.synthetic.main.activity_other.*

import org.jetbrains.anko.email

class OtherActivity : BaseActivityView(), OtherView {

    @InjectPresenter
    lateinit var presenter: OtherPresenter

    override fun getLayoutResID() = R.layout.activity_other

    override fun setupView(savedInstanceState: Bundle?) {
        // Adds the status bar height to the toolbar's top margin so the toolbar starts below the
        // status bar.
        toolbar.setTopMargin(statusBarHeight())

        setupOfficialSite()

        btnBack.setOnClickListener { onBackPressed() }
        itemCopyUserId.setOnClickListener { presenter.onUserIdClick() }
        itemPrivacyPolicy.setOnClickListener { presenter.onPrivacyPolicyClick() }
        itemTermOfUse.setOnClickListener { presenter.onTermsOfUseClick() }
        itemDevelopersAndGreetings.setOnClickListener { presenter.onDevelopersAndGreetingsClick() }
        itemEmail.setOnClickListener { presenter.onEmailClick() }
        itemIntercom.setOnClickListener { presenter.onIntercomClick() }
        btnInstagram.setOnClickListener { presenter.onInstagramClick() }
        btnVk.setOnClickListener { presenter.onVkClick() }
        btnTelegram.setOnClickListener { presenter.onTelegramClick() }
        btnFb.setOnClickListener { presenter.onFbClick() }

        // Bottom sheet fills the screen below the status bar and peeks just under the toolbar
        root.doOnLayout {
            // doOnLayout waits until root has a measured height. For example, root 2000 px, status
            // bar 80 and toolbar 160 give a sheet height of 1920 and a peek of 1760. The cast
            // fails with ClassCastException if bottomSheet does not have a BottomSheetBehavior.
            bottomSheet.layoutParams = (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).apply {
                height = (root.height - statusBarHeight())
                (behavior as BottomSheetBehavior<View>).peekHeight = (root.height - statusBarHeight()) - toolbar.height
            }
        }
    }

    override fun setVisibilityIntercomBtn(visible: Boolean) {
        itemIntercom.visibleIf(visible)
    }

    override fun setupUserId(userId: String) {
        tvUserId.text = userId
    }

    override fun openEmailClient(email: String) {
        email(email)
    }

    override fun openIntercomChat() {
        Intercom.client().displayMessenger()
    }

    private fun setupOfficialSite() {
        val visit = SpannableString("Fitly.example v3.6.3")
        // The range 0 to 20 spans the whole 20-character label, so the end index must change
        // whenever the text does.
        visit.setOnClickListener(getColor(R.color.dark), true, 0, 20, presenter::onOfficialSiteClick)
        tvOffSite.text = visit
        // Without LinkMovementMethod the TextView does not pass taps to the clickable span.
        tvOffSite.movementMethod = LinkMovementMethod.getInstance()
    }
}
