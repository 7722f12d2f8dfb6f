/*
 * Base activity for Moxy screens that answers every BaseView command itself. Progress commands go
 * through one ProgressController per activity, so a second showProgress while the dialog is up
 * adds no new dialog. Toasts go through the shared Context.showToast helper. The activity is its
 * own Context, so no command here is skipped for want of one.
 */
package com.blakit.common.ui

import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import com.arellomobile.mvp.MvpAppCompatActivity
import com.lorralor.new_android.R

/**
 * Activity that hosts Moxy presenters: sets the layout from getLayoutResID, then lets the
 * subclass set up its views in setupView.
 */
abstract class BaseActivityView : MvpAppCompatActivity(), BaseView {

    private val progressController = ProgressController()

    @LayoutRes
    abstract fun getLayoutResID(): Int

    abstract fun setupView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupView runs, so that views looked up in setupView
        // already exist.
        setContentView(getLayoutResID())
        setupView(savedInstanceState)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy, so the dialog is closed while the activity's window
        // still exists.
        progressController.hide()
        super.onDestroy()
    }

    override fun showProgress() {
        progressController.show(this)
    }

    override fun hideProgress() {
        progressController.hide()
    }

    override fun toastShort(message: String) {
        showToast(message, Toast.LENGTH_SHORT)
    }

    override fun toastShort(messageId: Int) {
        showToast(getString(messageId), Toast.LENGTH_SHORT)
    }

    override fun toastLong(message: String) {
        showToast(message, Toast.LENGTH_LONG)
    }

    override fun toastLong(messageId: Int) {
        showToast(getString(messageId), Toast.LENGTH_LONG)
    }

    override fun showNoInternetConnectionError() {
        toastLong(R.string.msg_no_internet_connection)
    }
}
