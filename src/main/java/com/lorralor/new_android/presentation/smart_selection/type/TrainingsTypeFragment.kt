/*
 * Shows one kind of training list, either programs or one-day workouts, whose content is driven by
 * TrainingsTypePresenter. The type goes into the fragment's arguments bundle and is read back when
 * Moxy asks for the presenter. The presenter then calls the view methods here to attach the
 * adapter, toggle the empty text and scroll. A selected program opens the training details screen
 * with its id.
 */
package com.lorralor.new_android.presentation.smart_selection.type

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter
import com.lorralor.new_android.utils.visibleIf
import kotlinx.android.synthetic.main.fragment_trainings_type.*

class TrainingsTypeFragment : BaseFragmentView(), TrainingsTypeView {

    companion object {
        private const val TYPE = "type"
        /**
         * The fragment must be built through this method, because providePresenter reads the type
         * from the arguments and casts it to a non-null type, so missing arguments throw there.
         */
        fun newInstance(type: TrainingsTypeView.Type): TrainingsTypeFragment {
            return TrainingsTypeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TYPE, type)
                }

            }
        }
    }

    @InjectPresenter()
    lateinit var presenter: TrainingsTypePresenter

    // Called by the generated presenters binder when Moxy needs a new presenter for this fragment.
    @ProvidePresenter
    fun providePresenter(): TrainingsTypePresenter =
        TrainingsTypePresenter(arguments?.getSerializable(TYPE) as TrainingsTypeView.Type)

    override fun getLayoutResID(): Int = R.layout.fragment_trainings_type

    override fun setupView(savedInstanceState: Bundle?) {
    }

    override fun setupAdapter(adapter: ProgramsAdapter) {
        rvTrainings.adapter = adapter
    }

    // Called after a filter change so the new list starts from its first item.
    override fun scrollToTop() {
        rvTrainings.scrollToPosition(0)
    }

    override fun updateEmptyView(visible: Boolean) {
        tvEmptyView.visibleIf(visible)
    }

    override fun openTrainingDetails(programId: String) {
        startActivity(TrainingDetailsActivity.createIntent(requireContext(), programId))
    }
}
