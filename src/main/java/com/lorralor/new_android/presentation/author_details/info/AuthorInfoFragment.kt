/*
 * Fragment for an author's info list. newInstance stores the author id in the arguments, and Moxy
 * builds the presenter through providePresenter, which reads that id back. The presenter then
 * drives this view: it hands over the list adapter and asks it to open feed or training detail
 * screens.
 */
package com.lorralor.new_android.presentation.author_details.info

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.presentation.feed_details.FeedDetailsActivity
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity

class AuthorInfoFragment : BaseFragmentView(), AuthorInfoView {
    override fun getLayoutResID(): Int = R.layout.fragment_author_info
    @InjectPresenter
    lateinit var presenter: AuthorInfoPresenter

    @ProvidePresenter
    fun providePresenter(): AuthorInfoPresenter {
        // With no arguments or no id under the key, the presenter gets an empty author id instead
        // of failing.
        val authorId = arguments?.getString(PARAM_AUTHOR_ID) ?: ""
        return AuthorInfoPresenter(authorId)
    }

    override fun setupView(savedInstanceState: Bundle?) = Unit

    override fun setupAdapter(adapter: AuthorInfoAdapter) {
        // Needs the fragment's view to exist: view!! throws if called before the view is created
        // or after it is destroyed.
        view!!.findViewById<RecyclerView>(R.id.rvInfo).adapter = adapter
    }

    override fun openFeedDetails(feedId: String) {
        // requireContext throws IllegalStateException if the fragment is not attached when the
        // presenter asks for navigation.
        startActivity(FeedDetailsActivity.createIntent(requireContext(), feedId))
    }

    override fun openTrainingDetailsScreen(trainingId: String) {
        startActivity(TrainingDetailsActivity.createIntent(requireContext(), trainingId))
    }

    companion object {
        fun newInstance(authorId: String): AuthorInfoFragment {
            val fragment = AuthorInfoFragment()
            val args = Bundle()
            args.putString(PARAM_AUTHOR_ID, authorId)
            fragment.arguments = args

            return fragment
        }

        /**
         * The one key shared by newInstance, which writes the id, and providePresenter, which
         * reads it.
         */
        private const val PARAM_AUTHOR_ID = "author_id"
    }
}
