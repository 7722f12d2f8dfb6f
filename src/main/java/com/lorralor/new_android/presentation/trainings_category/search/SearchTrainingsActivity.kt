/*
 * Runs a search screen over training programs. The launch Intent supplies the category, category
 * id, goal and exercise tag, and providePresenter turns them into the presenter. Text from the
 * query field is debounced and passed to the presenter. The presenter then tells the activity
 * whether to show the empty-query state, the empty-results state or the results. The presenter
 * owns the ProgramsAdapter and hands it over through setupAdapter. The text subscription is kept
 * in searchDisposable until onDestroy.
 */
package com.lorralor.new_android.presentation.trainings_category.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.TrainingCategory
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.invisible
import com.lorralor.new_android.utils.rxAfterTextChanged
import com.lorralor.new_android.utils.showKeyboard
import com.lorralor.new_android.utils.visible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_search.*
import java.util.concurrent.TimeUnit

class SearchTrainingsActivity : BaseActivityView(), SearchTrainingsView {

    @InjectPresenter
    lateinit var presenter: SearchTrainingsPresenter

    @ProvidePresenter
    fun providePresenter(): SearchTrainingsPresenter {
        // The cast is non-null, so an Intent without this extra fails here. The presenter's ALL
        // default is never used on this path.
        val category: TrainingCategory =
            intent.getSerializableExtra(TRAINING_CATEGORY) as TrainingCategory
        // This literal key must match the one written in createIntent. A missing value becomes an
        // empty string.
        val categoryId: String = intent.getStringExtra("category_id") ?: ""
        // The safe cast leaves goal null when the extra is absent or null, which is createIntent's
        // default.
        val goal: Goal? = intent.getSerializableExtra(GOAL) as? Goal
        val exerciseTagId: String = intent.getStringExtra(EXERCISE_TAG) ?: ""

        return SearchTrainingsPresenter(category, categoryId, goal, exerciseTagId)
    }

    private var searchDisposable: Disposable? = null

    companion object {

        private const val TRAINING_CATEGORY = "training_category"
        private const val GOAL = "goal"
        private const val EXERCISE_TAG = "exercise_tag"

        /**
         * Builds the only extras layout that providePresenter reads. exerciseTagId has no default,
         * so callers must pass it, even if it is empty.
         */
        fun createIntent(
            context: Context,
            category: TrainingCategory,
            categoryId: String = "",
            goal: Goal? = null,
            exerciseTagId: String
        ): Intent {
            return Intent(context, SearchTrainingsActivity::class.java)
                .putExtra(TRAINING_CATEGORY, category)
                .putExtra("category_id", categoryId)
                .putExtra(GOAL, goal)
                .putExtra(EXERCISE_TAG, exerciseTagId)
        }
    }

    override fun getLayoutResID(): Int = R.layout.activity_search

    override fun setupView(savedInstanceState: Bundle?) {
        btnBack.setOnClickListener { onBackPressed() }

        setupSearchView()

        // Show the keyboard once the content view has been laid out
        val contentView = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
        // If the content view is already laid out with no layout pending, the keyboard opens at
        // once. Otherwise a one-shot listener waits for the next layout pass.
        if (contentView != null) {
            if (ViewCompat.isLaidOut(contentView) && !contentView.isLayoutRequested) {
                showKeyboard(etQuery)
            } else {
                contentView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener first means later layout changes do not open the
                        // keyboard again.
                        v.removeOnLayoutChangeListener(this)
                        this@SearchTrainingsActivity.showKeyboard(etQuery)
                    }
                })
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        // Only the horizontal padding is replaced, with 20 dp on each side. The layout's top and
        // bottom padding stay as they are.
        recyclerView.setPadding(
            20.dpToPxInt(),
            recyclerView.paddingTop,
            20.dpToPxInt(),
            recyclerView.paddingBottom
        )
    }

    /**
     * Called from the presenter's init through viewState, so the list gets its adapter before any
     * search runs.
     */
    override fun setupAdapter(adapter: ProgramsAdapter) {
        recyclerView.adapter = adapter
    }

    override fun openTrainingDetails(programId: String) {
        startActivity(TrainingDetailsActivity.createIntent(this, programId))
    }

    /**
     * For a blank query, neither the empty message nor the list is shown.
     */
    override fun toEmptyQueryState() {
        emptyView.invisible()
        recyclerView.invisible()
    }

    override fun toEmptyResults() {
        emptyView.visible()
        recyclerView.invisible()
    }

    override fun toResults() {
        // Scrolls to the top so a new result set starts at its first item, not at the previous
        // scroll position.
        recyclerView.scrollToPosition(0)
        emptyView.invisible()
        recyclerView.visible()
    }

    private fun setupSearchView() {
        // With a 500 ms debounce, typing "yoga" quickly gives one presenter call with "yoga"
        // instead of four. debounce emits on RxJava's computation scheduler, so observeOn moves
        // delivery back to the main thread before the presenter drives the views.
        searchDisposable = etQuery.rxAfterTextChanged()
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { query -> presenter.onSearchQueryChanged(query) },
                onError = { it.printStackTrace() }
            )

        // This does not call the presenter directly. Any state change after clearing arrives only
        // through the text stream above.
        btnClearSearch.setOnClickListener { etQuery.setText("") }
    }

    override fun onDestroy() {
        // Disposing before super drops any pending debounced query, so it cannot reach the
        // presenter after the screen is gone.
        searchDisposable?.dispose()
        super.onDestroy()
    }
}
