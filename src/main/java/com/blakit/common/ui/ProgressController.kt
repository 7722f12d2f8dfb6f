package com.blakit.common.ui

import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast
import com.lorralor.new_android.R

/**
 * What the base activity, fragment and dialog share for BaseView: one modal progress dialog per
 * screen and the toasts.
 */
class ProgressController {

    private var progressDialog: ProgressDialog? = null

    fun show(context: Context) {
        // A second show while the dialog is up keeps that one dialog instead of stacking another.
        if (progressDialog?.isShowing == true) return

        progressDialog = ProgressDialog(context).apply {
            setMessage(context.getString(R.string.msg_progress_loading))
            // Back does not dismiss it; only hide() does.
            setCancelable(false)
            show()
        }
    }

    fun hide() {
        progressDialog?.dismiss()
        // Cleared so the next show builds a dialog for the context passed then.
        progressDialog = null
    }
}

internal fun Context.showToast(message: CharSequence, duration: Int) {
    Toast.makeText(this, message, duration).show()
}
