/*
 * Click listener that asks the fragment's presenter to run testPremium on any click.
 */
package com.lorralor.new_android.presentation.profile

import android.view.View

internal class TestPremiumClickListener(
    private val fragment: ProfileFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter.testPremium()
    }
}
