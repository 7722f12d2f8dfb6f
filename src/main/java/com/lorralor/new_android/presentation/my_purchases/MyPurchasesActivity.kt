/*
 * Screen listing the user's purchased trainings: it receives its presenter by injection, lets the
 * presenter push a ready ProgramsAdapter into the rvPrograms list, and opens the training details
 * screen for a chosen program id.
 */
package com.lorralor.new_android.presentation.my_purchases

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter

class MyPurchasesActivity : BaseActivityView(), MyPurchasesView {
    @InjectPresenter
    lateinit var presenter: MyPurchasesPresenter

    /**
     * Only wires the back button; the list content arrives later through setupAdapter.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.btnBack).setOnClickListener { onBackPressed() }
    }

    override fun setupAdapter(adapter: ProgramsAdapter) {
        val program = findViewById<RecyclerView>(R.id.rvPrograms)
        program.adapter = adapter
    }

    override fun openTrainingDetails(programId: String) {
        startActivity(TrainingDetailsActivity.createIntent(this, programId))
    }

    /**
     * This layout must contain the btnBack and rvPrograms views looked up above.
     */
    override fun getLayoutResID() = R.layout.activity_my_purchases
}
