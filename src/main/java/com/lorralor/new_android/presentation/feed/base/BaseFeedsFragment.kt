package com.lorralor.new_android.presentation.feed.base

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.presentation.feed.FeedsAdapter
import com.lorralor.new_android.presentation.feed_details.FeedDetailsActivity
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.utils.visibleIf
import kotlinx.android.synthetic.main.fragment_feeds.*

/**
 * One page of the feed tab: the list of feeds its presenter picks, or the empty label when there
 * are none. Subclasses only declare their presenter.
 */
abstract class BaseFeedsFragment : BaseFragmentView(), BaseFeedsView {

    // Typed to the base view, so every page is driven through the same commands.
    abstract val presenter: BaseFeedsPresenter<BaseFeedsView>

    override fun getLayoutResID(): Int = R.layout.fragment_feeds

    override fun setupView(savedInstanceState: Bundle?) {
        // Only the layout manager is set here; the adapter arrives later from the presenter
        // through setupAdapter.
        rvFeeds.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun setVisibilityEmptyView(visible: Boolean) {
        // The list stays in place and only the label toggles.
        tvEmpty.visibleIf(visible)
    }

    override fun setupAdapter(adapter: FeedsAdapter) {
        rvFeeds.adapter = adapter
    }

    override fun openFeedPostScreen(feedId: String) {
        // Posts open by feed id, while trainings open by training id.
        startActivity(FeedDetailsActivity.createIntent(requireContext(), feedId))
    }

    override fun openTrainingDetailsScreen(trainingId: String) {
        startActivity(TrainingDetailsActivity.createIntent(requireContext(), trainingId))
    }

    /**
     * "feed" tells the author screen where it was opened from, as the feed details screen does.
     */
    override fun openAuthorDetailsScreen(authorId: String) {
        startActivity(AuthorDetailsActivity.createIntent(requireContext(), authorId, "feed"))
    }
}
