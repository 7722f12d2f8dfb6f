/*
 * Base dialog fragment that answers BaseView commands for a Moxy dialog. The progress dialog and
 * toasts need a Context. While the fragment is not attached, context is null and those commands do
 * nothing, without error. The progress dialog is tied to the view's life rather than the
 * fragment's.
 */
package com.blakit.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import com.arellomobile.mvp.MvpAppCompatDialogFragment
import com.lorralor.new_android.R

/**
 * Dialog fragment that hosts Moxy presenters: inflates getLayoutResID as the dialog's content,
 * then lets the subclass set up its views in setupView once the view exists.
 */
abstract class BaseDialogFragment : MvpAppCompatDialogFragment(), BaseView {

    private val progressController = ProgressController()

    @LayoutRes
    abstract fun getLayoutResID(): Int

    abstract fun setupView(view: View, savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself; the container is passed only for its layout params.
        return inflater.inflate(getLayoutResID(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super and receives the root view, so subclasses can find their views here.
        setupView(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the dialog is dismissed with the view and not
        // later.
        progressController.hide()
        super.onDestroyView()
    }

    override fun showProgress() {
        // With no context (detached fragment) no dialog is shown, and a later hideProgress has
        // nothing to dismiss.
        context?.let { progressController.show(it) }
    }

    override fun hideProgress() {
        progressController.hide()
    }

    override fun toastShort(message: String) {
        context?.showToast(message, Toast.LENGTH_SHORT)
    }

    override fun toastShort(messageId: Int) {
        // The string is resolved with the same context, so a detached fragment skips both the
        // lookup and the toast.
        context?.let { it.showToast(it.getString(messageId), Toast.LENGTH_SHORT) }
    }

    override fun toastLong(message: String) {
        context?.showToast(message, Toast.LENGTH_LONG)
    }

    override fun toastLong(messageId: Int) {
        context?.let { it.showToast(it.getString(messageId), Toast.LENGTH_LONG) }
    }

    override fun showNoInternetConnectionError() {
        toastLong(R.string.msg_no_internet_connection)
    }
}
