/*
 * Activity that only supplies the activity_test layout and does nothing in setupView.
 */
package com.lorralor.new_android.presentation

import android.os.Bundle

import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseActivityView

class TestActivity : BaseActivityView() {

    override fun getLayoutResID(): Int = R.layout.activity_test

    override fun setupView(savedInstanceState: Bundle?) {

    }
}
