/*
 * Shows the trainings for one category, goal or exercise tag as a training list, an optional
 * horizontal subcategory list and a filter fragment in a bottom sheet. The presenter is built from
 * the launching intent's extras and drives the screen through the view methods here: it hands over
 * adapters, asks for scrolling or closing the filter, and asks to open other screens. Bottom-sheet
 * setup needs the root's measured height, so it runs either at once or on the first layout pass.
 * After that, sheet state changes go to the filter fragment and, on expansion, to the presenter.
 * closeFilter relies on behavior, which is assigned only once that setup has run.
 */
package com.lorralor.new_android.presentation.trainings_category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.hideSearchBar
import com.lorralor.new_android.custom_view.showSearchBar
import com.lorralor.new_android.enums.TrainingCategory
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity
import com.lorralor.new_android.presentation.authors.AuthorsActivity
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.presentation.trainings_category.search.SearchTrainingsActivity
import com.lorralor.new_android.presentation.trainings_category.subcategories.SubcategoriesAdapter
import com.lorralor.new_android.presentation.trainings_filter.TrainingsFilterFragment
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.visible
import kotlinx.android.synthetic.main.activity_trainings_category.*
import kotlin.math.min

class TrainingsCategoryActivity : BaseActivityView(), TrainingsCategoryView {

    /**
     * Holds the first attached fragment that implements FilterStateCallback when setupView runs,
     * or null if there is none. When it is null, sheet state changes reach only the presenter.
     */
    private var filterStateCallback: FilterStateCallback? = null

    @InjectPresenter
    lateinit var presenter: TrainingsCategoryPresenter

    /**
     * Assigned inside the bottom-sheet setup, either immediately or from the layout listener, and
     * not before.
     */
    private lateinit var behavior: BottomSheetBehavior<View>

    @ProvidePresenter
    fun providePresenter(): TrainingsCategoryPresenter {
        // Missing extras fall back to category ALL, empty ids and a null goal. For example, an
        // intent from createIntent(context, goal) gives category ALL, categoryId "", that goal and
        // exerciseTagId "".
        return TrainingsCategoryPresenter(
            category = intent.getSerializableExtra(TRAINING_CATEGORY) as? TrainingCategory
                ?: TrainingCategory.ALL,
            categoryId = intent.getStringExtra(CATEGORY_ID) ?: "",
            goal = intent.getSerializableExtra(GOAL) as? Goal,
            exerciseTagId = intent.getStringExtra(EXERCISE_TAG) ?: ""
        )
    }

    override fun getLayoutResID(): Int = R.layout.activity_trainings_category

    override fun setupView(savedInstanceState: Bundle?) {
        // Only fragments already attached at this point are found. A filter fragment added later
        // is never picked up.
        filterStateCallback =
            supportFragmentManager.fragments.find { it is FilterStateCallback } as? FilterStateCallback
        btnBack.setOnClickListener {
            onBackPressed()
        }
        btnSearch.setOnClickListener {
            presenter.onSearchClick()
        }
        // The bottom sheet must not grow taller than the root minus the status bar
        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
            bottomSheet.layoutParams =
                (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    // Caps the sheet, e.g. a height of 2000 with a root of 1800 and a status bar
                    // of 60 becomes 1740. A MATCH_PARENT height of -1 stays -1 because min picks
                    // it.
                    height = min(height, root.height - statusBarHeight())
                }
            // The cast throws if the sheet's layout params carry a behavior other than
            // BottomSheetBehavior.
            behavior =
                ((bottomSheet.layoutParams) as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the collapsed and expanded states are acted on. Dragging, settling and
                    // the other states are ignored.
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            filterStateCallback?.onClosed()
                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            filterStateCallback?.onOpened()
                            // The fragment is told first, then the presenter.
                            presenter.onFilterExpanded()
                        }
                    }
                }
            })
        } else {
            // Runs the same setup once the root has been laid out and its height is known.
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // Removing the listener first keeps the setup one-shot. Otherwise every later
                    // layout change would shrink the sheet again and register another callback.
                    v.removeOnLayoutChangeListener(this)
                    bottomSheet.layoutParams =
                        (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).apply {
                            height = min(height, root.height - statusBarHeight())
                        }
                    behavior =
                        ((bottomSheet.layoutParams) as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
                    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        }

                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            when (newState) {
                                BottomSheetBehavior.STATE_COLLAPSED -> {
                                    filterStateCallback?.onClosed()
                                }
                                BottomSheetBehavior.STATE_EXPANDED -> {
                                    filterStateCallback?.onOpened()
                                    presenter.onFilterExpanded()
                                }
                            }
                        }

                    })
                }

            })
        }
    }

    override fun onResume() {
        super.onResume()
        // The search bar is shown just before launching the search screen, so it is hidden again
        // whenever this screen returns to the foreground.
        toolbar.hideSearchBar()
    }

    override fun setupTitle(title: String) {
        tvTitle.text = title
    }

    override fun setupSubcategoriesAdapter(adapter: SubcategoriesAdapter) {
        // The subcategory row becomes visible only once the presenter supplies an adapter for it.
        rvSubcategories.visible()
        rvSubcategories.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvSubcategories.adapter = adapter
        rvSubcategories.setHasFixedSize(true)
    }

    override fun setupAdapter(adapter: TrainingsAdapter) {
        rvTrainings.adapter = adapter
        // Without an item animator, item changes are drawn immediately with no change animations.
        rvTrainings.itemAnimator = null
    }

    /**
     * Does nothing when no TrainingsFilterFragment sits in that container.
     */
    override fun setAnalyticsTitleScreen(title: String) {
        (supportFragmentManager.findFragmentById(R.id.fragmentTrainingsFilter) as? TrainingsFilterFragment)?.setAnalyticsTitleScreen(
            title
        )
    }

    override fun scrollToTopTrainings() {
        rvTrainings.scrollToPosition(0)
    }

    override fun closeFilter() {
        // Resets the sheet's scroll to the top before collapsing, so it reopens at its start.
        bottomSheet.smoothScrollTo(0, 0)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun openSearchTrainingsScreen(
        category: TrainingCategory,
        categoryId: String,
        goal: Goal?,
        exerciseTagId: String
    ) {
        // The search screen starts from the callback handed to showSearchBar.
        toolbar.showSearchBar {
            // For the shared-element transition to run, the target screen must use the same
            // "searchBar" transition name.
            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(this, searchBar, "searchBar")
            // All four filters are passed on, so the search stays scoped to what this screen
            // shows.
            startActivity(
                SearchTrainingsActivity.createIntent(
                    this,
                    category,
                    categoryId,
                    goal,
                    exerciseTagId
                ),
                options.toBundle()
            )
        }
    }

    override fun openTrainingDetails(programId: String) {
        startActivity(TrainingDetailsActivity.createIntent(this, programId))
    }

    override fun openAuthorsScreen(categoryId: String) {
        startActivity(AuthorsActivity.createIntent(this, categoryId))
    }

    override fun openAuthorDetails(authorId: String, analyticsTitleScreen: String) {
        startActivity(AuthorDetailsActivity.createIntent(this, authorId, analyticsTitleScreen))
    }

    companion object {
        /**
         * Keys shared by the createIntent builders and providePresenter.
         */
        private const val CATEGORY_ID = "category_id"
        private const val TRAINING_CATEGORY = "training_category"
        private const val GOAL = "goal"
        private const val EXERCISE_TAG = "exercise_tag"

        /**
         * Each builder sets only its own extras, and providePresenter fills in the rest.
         * createIntent(context, "x") resolves to the exercise-tag overload, so a categoryId must
         * come with a category or be passed by name.
         */
        fun createIntent(
            context: Context,
            category: TrainingCategory = TrainingCategory.ALL,
            categoryId: String = ""
        ) =
            Intent(context, TrainingsCategoryActivity::class.java)
                .putExtra(TRAINING_CATEGORY, category)
                .putExtra(CATEGORY_ID, categoryId)

        fun createIntent(context: Context, goal: Goal) =
            Intent(context, TrainingsCategoryActivity::class.java)
                .putExtra(GOAL, goal)

        fun createIntent(context: Context, exerciseTagId: String) =
            Intent(context, TrainingsCategoryActivity::class.java)
                .putExtra(EXERCISE_TAG, exerciseTagId)
    }


}
