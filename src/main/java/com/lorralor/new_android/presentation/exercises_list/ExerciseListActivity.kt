/*
 * Runs the screen where the user browses exercises by category, searches them, previews a video,
 * or creates a custom exercise, and hands the chosen exercise id back to whoever launched it.
 * ExerciseListPresenter, built from the count passed in the launch intent, drives the screen
 * through the view methods here, which swap adapters between normal and search states and toggle
 * the empty view. Typed queries are debounced and sent to the presenter. Back presses go to the
 * presenter first.
 */
package com.lorralor.new_android.presentation.exercises_list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.custom_exercise.CustomExerciseActivity
import com.lorralor.new_android.presentation.exercises_list.categories.CategoriesAdapter
import com.lorralor.new_android.presentation.exercises_list.exercises.ExercisesAdapter
import com.lorralor.new_android.presentation.exercises_list.search.SearchResultsAdapter
import com.lorralor.new_android.presentation.video_fullscreen.FullScreenVideoActivity
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.hideSoftKeyboard
import com.lorralor.new_android.utils.invisible
import com.lorralor.new_android.utils.rxAfterTextChanged
import com.lorralor.new_android.utils.showKeyboard
import com.lorralor.new_android.utils.visible

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.activity_exercise_list_new.*

import java.util.concurrent.TimeUnit

class ExerciseListActivity : BaseActivityView(), ExerciseListView {

    companion object {
        /**
         * Request code for the custom exercise screen; onActivityResult acts only on results that
         * carry it.
         */
        const val EXERCISE_CREATION_RC = 12

        /**
         * Intent extra key shared by createIntent, which writes it, and providePresenter, which
         * reads it.
         */
        private const val ADDED_CUSTOM_EXERCISES_COUNT = "added_custom_exercises_count"

        fun createIntent(
            context: Context,
            addedCustomExercisesCount: Int
        ): Intent {
            return Intent(context, ExerciseListActivity::class.java)
                .putExtra(ADDED_CUSTOM_EXERCISES_COUNT, addedCustomExercisesCount)
        }
    }

    /**
     * Holds the search subscription so onDestroy can dispose it; stays null until setupSearchBar
     * runs.
     */
    private var searchDisposable: Disposable? = null

    @InjectPresenter
    lateinit var presenter: ExerciseListPresenter

    /**
     * Builds the presenter from the launch intent; a missing extra gives a count of 0.
     */
    @ProvidePresenter
    fun providePresenter(): ExerciseListPresenter {
        val addedCustomExercisesCount = intent.getIntExtra(
            ADDED_CUSTOM_EXERCISES_COUNT, 0)

        return ExerciseListPresenter(addedCustomExercisesCount)
    }

    override fun getLayoutResID(): Int = R.layout.activity_exercise_list_new

    /**
     * Both create-exercise buttons lead to the same presenter call. Layout managers are set here
     * so that scrollToCategory can cast the categories manager.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        btnBack.setOnClickListener { onBackPressed() }

        categoriesRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        exercisesRecyclerView.layoutManager = LinearLayoutManager(this)

        btnSearch.setOnClickListener { presenter.onSearchBtnClick() }
        btnClearSearch.setOnClickListener { etQuery.setText("") }

        btnCreateCustomExercise.setOnClickListener { presenter.onCreateCustomExerciseClick() }

        btnEmptyViewCreateExercise.setOnClickListener { presenter.onCreateCustomExerciseClick() }

        setupSearchBar()
    }

    /**
     * The cast holds because setupView installed a LinearLayoutManager on this list.
     */
    override fun scrollToCategory(indexOfFirst: Int) {
        (categoriesRecyclerView.layoutManager as LinearLayoutManager).scrollToPosition(indexOfFirst)
    }

    private fun setupSearchBar() {
        // Debounce waits 200 ms of quiet, so typing "p", "pu", "push" quickly delivers only
        // "push". Debounce emits off the main thread by default in RxJava, hence observeOn before
        // calling the presenter. After an error the stream ends and later edits are no longer
        // forwarded.
        searchDisposable = etQuery.rxAfterTextChanged()
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    presenter.onSearchQueryChanged(it)
                },
                onError = {
                    it.printStackTrace()
                }
            )
    }

    override fun onDestroy() {
        // Disposing before super stops queued query events from reaching the presenter once the
        // view is gone.
        searchDisposable?.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The presenter gets the first chance to consume the press; the activity closes only when
        // it returns false.
        if (!presenter.backPressHandled()) {
            super.onBackPressed()
        }
    }

    override fun setupCategoriesAdapter(categoriesAdapter: CategoriesAdapter) {
        categoriesRecyclerView.adapter = categoriesAdapter
    }

    override fun setupExercisesAdapter(exercisesAdapter: ExercisesAdapter) {
        exercisesRecyclerView.adapter = exercisesAdapter
    }

    override fun setResultAndExit(exerciseId: String?) {
        // Callers read the id from the "exercise_id" extra, the same key this screen reads back
        // from the custom exercise screen.
        setResult(Activity.RESULT_OK, Intent().putExtra("exercise_id", exerciseId))

        finish()
    }

    override fun showExerciseVideo(exerciseId: String?) {
        // A null id is passed on as an empty string.
        startActivity(FullScreenVideoActivity.createIntent(this, exerciseId ?: ""))
    }

    override fun toSearchState(searchResultAdapter: SearchResultsAdapter) {
        // Search results reuse the exercises RecyclerView; the categories row and the top title
        // are hidden so the results fill the screen.
        exercisesRecyclerView.adapter = searchResultAdapter

        categoriesRecyclerView.gone()
        topTitle.gone()

        titleSearchQuery.visible()

        emptyView.gone()

        showSearchBar()
        showKeyboard(this, etQuery)
    }

    override fun toNormalState(exercisesAdapter: ExercisesAdapter) {
        exercisesRecyclerView.adapter = exercisesAdapter

        categoriesRecyclerView.visible()
        topTitle.visible()

        // Clearing the query means the next search starts empty.
        etQuery.setText("")

        titleSearchQuery.gone()

        hideSoftKeyboard(this)

        hideSearchBar()
    }

    override fun updateSearchQuery(query: String) {
        titleSearchQuery.text = getString(R.string.label_exercises_search_results, query)
    }

    override fun openCreateCustomExerciseScreen() {
        val intent = CustomExerciseActivity.createInstance(this, "")

        // Launched for a result so that the id of the newly created exercise comes back through
        // onActivityResult.
        startActivityForResult(intent, EXERCISE_CREATION_RC)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful creation closes this screen, and it returns the new id, or an empty
        // string if none came back. Other request codes and results fall through to super
        // unchanged.
        if (requestCode == EXERCISE_CREATION_RC && resultCode == Activity.RESULT_OK) {
            val exerciseId = data?.getStringExtra("exercise_id") ?: ""

            setResultAndExit(exerciseId)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showEmptyView(selectedCategory: String) {
        emptyView.visible()

        // Matches on literal category keys. Favorites hides the create button, while custom and
        // every other category show it.
        when(selectedCategory) {
            "CUSTOM" -> setupCustomEmptyView()
            "FAVORITES" -> setupFavoritesEmptyView()
            else -> setupGenericEmptyView()
        }
    }

    private fun setupFavoritesEmptyView() {
        tvEmptyViewTitle.setText(R.string.title_exercises_empty_view_favorites)

        tvEmptyViewSubtitle.setText(R.string.subtitle_exercises_empty_view_favorites)

        btnEmptyViewCreateExercise.gone()
    }

    private fun setupCustomEmptyView() {
        tvEmptyViewTitle.setText(R.string.title_exercises_empty_view_custom)

        tvEmptyViewSubtitle.setText(R.string.subtitle_exercises_empty_view_custom)

        btnEmptyViewCreateExercise.visible()
    }

    private fun setupGenericEmptyView() {
        tvEmptyViewTitle.setText(R.string.title_exercises_empty_view_generic)

        tvEmptyViewSubtitle.setText(R.string.subtitle_exercises_empty_view_generic)

        btnEmptyViewCreateExercise.visible()
    }

    override fun hideEmptyView() { emptyView.gone() }

    private fun hideSearchBar() {
        // The bar shrinks only horizontally and fades, then becomes invisible rather than gone, so
        // it keeps its layout space for the next time it is shown.
        searchBar.animate().scaleX(0f).alpha(0f)
            .withEndAction {
                searchBar.invisible()
            }
            .start()

        btnSearch.visible()
        btnSearch.animate().scaleX(1f).scaleY(1f).alpha(1f).start()

        tvTitle.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .start()
    }

    private fun showSearchBar() {
        searchBar.visible()

        searchBar.scaleX = 0f
        searchBar.alpha = 0f
        // Setting the pivot at the right edge makes the bar grow leftward from that edge as scaleX
        // goes from 0 to 1.
        searchBar.pivotX = searchBar.width.toFloat()

        // The search button and title collapse while the bar expands; hideSearchBar restores them
        // to scale 1 and alpha 1.
        btnSearch.animate().scaleX(0f).scaleY(0f).alpha(0f)
            .withEndAction {
                btnSearch.invisible()
            }
            .start()

        tvTitle.animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .start()

        searchBar.animate().scaleX(1f).alpha(1f).withEndAction {

        }.start()
    }

 }
