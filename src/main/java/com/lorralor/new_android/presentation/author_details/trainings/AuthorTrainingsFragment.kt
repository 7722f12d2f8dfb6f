/*
 * Shows one author's trainings in a RecyclerView and opens a training's details screen when the
 * presenter asks for it. newInstance stores the author id and a Type in the fragment arguments,
 * and providePresenter reads both back to build the presenter. That presenter then hands its
 * adapter back through setupAdapter.
 */
package com.lorralor.new_android.presentation.author_details.trainings

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter

class AuthorTrainingsFragment : BaseFragmentView(), AuthorTrainingsView {

    @InjectPresenter
    lateinit var presenter: AuthorTrainingsPresenter

    @ProvidePresenter
    fun providePresenter(): AuthorTrainingsPresenter {
        // A missing argument becomes an empty author id, so the presenter's query matches on an
        // empty string rather than failing.
        val authorId = arguments?.getString("author_id") ?: ""
        // The non-null cast needs the TYPE entry to be present, so the fragment must be built
        // through newInstance or this throws.
        val type = arguments?.getSerializable(TYPE) as Type
        return AuthorTrainingsPresenter(
            authorId,
            type
        )
    }

    override fun setupAdapter(adapter: ProgramsAdapter) {
        // requireView throws unless the fragment's view already exists, so this only works once
        // the layout has been inflated.
        requireView().findViewById<RecyclerView>(R.id.rvTrainings).adapter = adapter
    }

    override fun getLayoutResID() = R.layout.fragment_author_trainings

    override fun setupView(savedInstanceState: Bundle?) {

    }

    override fun openTrainingDetails(programId: String) {
        startActivity(TrainingDetailsActivity.createIntent(requireContext(), programId))
    }

    enum class Type {
        PROGRAMS, WORKOUTS;
    }

    companion object {

        /**
         * Only the type key is a constant; the "author_id" literal is repeated in newInstance and
         * providePresenter and must match in both.
         */
        private const val TYPE = "type"

        fun newInstance(authorId: String, type: Type): AuthorTrainingsFragment {
            return AuthorTrainingsFragment().apply {
                arguments = Bundle().apply {
                    putString("author_id", authorId)
                    putSerializable(TYPE, type)
                }
            }
        }
    }

}
