/*
 * Screen that lists the user's favourite trainings. The presenter builds a ProgramsAdapter and
 * passes it in through setupAdapter. Selecting a program comes back as openProgramDetails, which
 * starts TrainingDetailsActivity for that id.
 */
package com.lorralor.new_android.presentation.favorite_trainings

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter

import kotlinx.android.synthetic.main.activity_favorite_trainings.*

class FavoriteTrainingsActivity : BaseActivityView(), FavoriteTrainingsView {

    // Set through FavoriteTrainingsActivity$$PresentersBinder, which creates a
    // FavoriteTrainingsPresenter and casts it into this field.
    @InjectPresenter
    lateinit var presenter: FavoriteTrainingsPresenter

    override fun getLayoutResID(): Int = R.layout.activity_favorite_trainings

    override fun setupView(savedInstanceState: Bundle?) {
        btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun setupAdapter(adapter: ProgramsAdapter) {
        rvTrainings.adapter = adapter
    }

    override fun openProgramDetails(programId: String) {
        startActivity(TrainingDetailsActivity.createIntent(this, programId))
    }

}
