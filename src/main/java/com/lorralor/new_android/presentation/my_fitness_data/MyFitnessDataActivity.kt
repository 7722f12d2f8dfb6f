/*
 * Shows the user's fitness data as a list inside a bottom sheet and opens a separate edit screen
 * for each field. setupView wires the back button and sizes the sheet once the header has a
 * measured height. The presenter hands over the adapter through setupAdapter and decides which
 * open…Screen method to call when a row is tapped. Every edit screen is started with the same
 * request code, and an OK result from any of them makes the presenter rebuild the whole list.
 */
package com.lorralor.new_android.presentation.my_fitness_data

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.my_fitness_data.edit_age.EditAgeActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_goal.EditFitnessGoalActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_level.EditFitnessLevelActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_gender.EditGenderActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_height.EditHeightActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_measuring_system.MeasuringSystemActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_weight.EditWeightActivity
import com.lorralor.new_android.utils.statusBarHeight
import kotlinx.android.synthetic.main.activity_my_fitness_data.*

class MyFitnessDataActivity : BaseActivityView(), MyFitnessDataView {

    companion object {
        /**
         * All seven edit screens share this code, so a result does not say which field changed.
         */
        const val RC_CHANGE_MY_FITNESS_DATA = 3234
    }

    @InjectPresenter
    lateinit var presenter: MyFitnessDataPresenter

    override fun setupView(savedInstanceState: Bundle?) {
        btnBack.setOnClickListener { onBackPressed() }
        // Sizing needs the real heights of root and header. If the header is already laid out with
        // no layout pending, it sizes now; otherwise it waits for the next layout pass.
        if (ViewCompat.isLaidOut(header) && !header.isLayoutRequested)
            setBeakHeight()
        else
            header.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first so the sizing runs only once, not on every
                    // later layout change.
                    header.removeOnLayoutChangeListener(this)
                    setBeakHeight()
                }
            })
    }

    // Stretches the bottom sheet below the status bar and lets it peek up to the header.
    private fun setBeakHeight() {
        val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams

        // For example, a 2000 px root and a 60 px status bar give a 1940 px sheet.
        params.height = root.height - statusBarHeight()

        val behavior = params.behavior as BottomSheetBehavior<View>

        // With a 500 px header the sheet peeks 1500 px, so when collapsed it fills the root except
        // for the header's height.
        behavior.peekHeight = root.height - header.height

        // Assigning the params back makes the view apply the new height.
        bottomSheet.layoutParams = params
    }

    override fun setupAdapter(adapter: MyFitnessDataAdapter) {
        rvMyFitnessData.adapter = adapter
    }

    override fun openEditAgeScreen() {
        startActivityForResult(Intent(this, EditAgeActivity::class.java), RC_CHANGE_MY_FITNESS_DATA)
    }

    override fun openEditGenderScreen() {
        startActivityForResult(Intent(this, EditGenderActivity::class.java), RC_CHANGE_MY_FITNESS_DATA)
    }

    override fun openEditWeightScreen() {
        startActivityForResult(Intent(this, EditWeightActivity::class.java), RC_CHANGE_MY_FITNESS_DATA)
    }

    override fun openEditHeightScreen() {
        startActivityForResult(Intent(this, EditHeightActivity::class.java), RC_CHANGE_MY_FITNESS_DATA)
    }

    override fun openEditFitnessLevelScreen() {
        startActivityForResult(Intent(this, EditFitnessLevelActivity::class.java), RC_CHANGE_MY_FITNESS_DATA)
    }

    override fun openEditFitnessGoalScreen() {
        startActivityForResult(Intent(this, EditFitnessGoalActivity::class.java), RC_CHANGE_MY_FITNESS_DATA)
    }

    override fun openEditMeasuringSystemScreen() {
        startActivityForResult(Intent(this, MeasuringSystemActivity::class.java), RC_CHANGE_MY_FITNESS_DATA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled edits and other request codes leave the list as it is.
        if (requestCode == RC_CHANGE_MY_FITNESS_DATA && resultCode == Activity.RESULT_OK) {
            presenter.notifyMyFitnessData()
        }
    }

    // This layout must contain btnBack, header, bottomSheet, root and rvMyFitnessData, the
    // synthetic views used above.
    override fun getLayoutResID(): Int = R.layout.activity_my_fitness_data
}
