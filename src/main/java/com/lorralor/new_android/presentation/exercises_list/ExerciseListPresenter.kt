/*
 * Presenter for an exercise picker screen that lists exercises by category chip, supports text
 * search and returns the chosen exercise through setResultAndExit. Init order matters: injection
 * first, then prepareCategories, which also picks the default category (Favorites if any favorites
 * exist, otherwise All), then adapter wiring, the favorites subscription and the first
 * selectCategory. Favorites changes from FavoritesExerciseManager refresh both the category list
 * adapter and the search adapter until onDestroy unsubscribes. Search mode swaps in
 * searchResultAdapter, and a back press restores the normal adapter and reapplies
 * selectedCategory.
 */
package com.lorralor.new_android.presentation.exercises_list

import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.presentation.exercises_list.categories.CategoriesAdapter
import com.lorralor.new_android.presentation.exercises_list.categories.CategorySelectedListener
import com.lorralor.new_android.presentation.exercises_list.categories.CategoryViewModel
import com.lorralor.new_android.presentation.exercises_list.exercises.ExerciseListener
import com.lorralor.new_android.presentation.exercises_list.exercises.ExercisesAdapter
import com.lorralor.new_android.presentation.exercises_list.exercises.FavoritesProvider
import com.lorralor.new_android.presentation.exercises_list.search.SearchResultsAdapter
import com.lorralor.new_android.repos.getAllExerciseCategories
import com.lorralor.new_android.repos.getCustomExercises
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.repos.getExercisesForCategory
import com.lorralor.new_android.repos.getFavoritesExercises
import com.lorralor.new_android.repos.getMyCoachAndCustomExercises
import com.lorralor.new_android.utils.FavoritesExerciseManager
import com.lorralor.new_android.utils.withString

import io.realm.RealmResults

import javax.inject.Inject

/**
 * addedCustomExercisesCount is only read in onExerciseSelected, where it is compared against 3 to
 * limit custom exercises for non-premium users.
 */
@InjectViewState
class ExerciseListPresenter(
    private val addedCustomExercisesCount: Int
) : BasePresenter<ExerciseListView>(), CategorySelectedListener,
    FavoritesExerciseManager.Companion.Listener, FavoritesProvider, ExerciseListener {

    companion object {
        /**
         * selectCategory matches these three ids first; any other string is treated as a real
         * category id and queried by id.
         */
        const val CATEGORY_ALL = "ALL"
        const val CATEGORY_CUSTOM = "CUSTOM"
        const val CATEGORY_FAVORITES = "FAVORITES"

        enum class State {
            NORMAL,
            SEARCH
        }
    }

    /**
     * Set by App.appComponent.inject in init, which runs before prepareCategories and subscribe
     * need it; reading it earlier would throw.
     */
    @Inject
    lateinit var favoritesExerciseManager: FavoritesExerciseManager

    /**
     * prepareCategories overwrites this during init, and updateExercises passes it to
     * showEmptyView, so it must be updated before selectCategory runs.
     */
    private var selectedCategory = CATEGORY_ALL
    /**
     * Search always filters this full list, never the currently selected category's exercises.
     */
    private val exercises = getMyCoachAndCustomExercises(realm)
    private val exercisesAdapter = ExercisesAdapter(
        getMyCoachAndCustomExercises(realm),
        this,
        this
    )
    private val searchResultAdapter = SearchResultsAdapter(
        exercises,
        this,
        this
    )

    private var state = State.NORMAL
    private var searchQuery = ""

    /**
     * Both are assigned in init, so nothing may read them before that assignment.
     */
    private var categories: List<CategoryViewModel>
    private var categoriesAdapter: CategoriesAdapter

    init {
        App.appComponent.inject(this)

        // Must run before scrollToCategory and selectCategory, because it decides
        // selectedCategory.
        categories = prepareCategories()
        categoriesAdapter = CategoriesAdapter(categories, this)

        viewState.setupCategoriesAdapter(categoriesAdapter)
        viewState.setupExercisesAdapter(exercisesAdapter)

        // Subscribing after both adapters exist means favorites callbacks always have adapters to
        // update.
        favoritesExerciseManager.subscribe(this)

        // scroll to the category selected by default and show its exercises
        viewState.scrollToCategory(categories.indexOfFirst { it.categoryId == selectedCategory })
        selectCategory(selectedCategory)

        App.analytics.logScreen("EXERCISES_LIST")
    }

    override fun onDestroy() {
        super.onDestroy()
        favoritesExerciseManager.unsubscribe(this)
    }

    override fun onCategorySelectedListener(categoryId: String) {
        App.analytics.logEvent(
            "filter_exercises_by_category",
            Bundle().withString("category", categoryId)
        )

        // The old chip is cleared before the new one is set, so reselecting the same category
        // leaves it selected.
        categoriesAdapter.updateCategorySelection(selectedCategory, false)
        categoriesAdapter.updateCategorySelection(categoryId, true)

        selectedCategory = categoryId

        selectCategory(categoryId)
    }

    /**
     * Both adapters are told, since either may be on screen; the current category query is not
     * rerun here.
     */
    override fun onExerciseAddedToFavorites(exerciseId: String) {
        exercisesAdapter.updateExerciseInFavorites(exerciseId)
        searchResultAdapter.updateExerciseInFavorites(exerciseId)
    }

    override fun onExerciseRemovedFromFavorites(exerciseId: String) {
        exercisesAdapter.updateExerciseInFavorites(exerciseId)
        searchResultAdapter.updateExerciseInFavorites(exerciseId)
    }

    override fun isFavorite(exerciseId: String): Boolean {
        return favoritesExerciseManager.isFavorite(exerciseId)
    }

    /**
     * Example: a non-premium user with addedCustomExercisesCount 3 who picks a custom exercise
     * gets a toast and the premium screen instead of a result. With a count of 2, a non-custom
     * exercise or no exercise found for the id, the id is returned.
     */
    override fun onExerciseSelected(exerciseId: String) {
        if (!isPremiumUser() && addedCustomExercisesCount >= 3) {
            val selectedExercise = getExerciseById(realm, exerciseId)
            if (selectedExercise != null && selectedExercise.isCustom) {
                viewState.toastLong(R.string.message_buy_premium_and_create_custom_workouts_without_limits)
                openPremiumScreen("ExerciseList", "limit_custom_exercises_per_workouts")

                return
            }
        }
        viewState.setResultAndExit(exerciseId)
    }

    override fun onShowVideoClick(exerciseId: String) {
        viewState.showExerciseVideo(exerciseId)
    }

    override fun onAddToFavoritesSelected(exerciseId: String) {
        favoritesExerciseManager.addToFavorites(exerciseId)
    }

    override fun onRemoveFromFavoritesSelected(exerciseId: String) {
        favoritesExerciseManager.removeFromFavorites(exerciseId)
    }

    private fun selectCategory(categoryId: String) {
        when (categoryId) {
            CATEGORY_ALL -> showAllExercises()
            CATEGORY_CUSTOM -> showCustomExercises()
            CATEGORY_FAVORITES -> showFavoritesExercises()
            else -> showExercisesForCategory(categoryId)
        }
    }

    private fun showAllExercises() {
        updateExercises(getMyCoachAndCustomExercises(realm))
    }

    private fun showFavoritesExercises() {
        updateExercises(getFavoritesExercises(realm, favoritesExerciseManager.getFavoriteExercises()))
    }

    private fun showCustomExercises() {
        updateExercises(getCustomExercises(realm))
    }

    private fun showExercisesForCategory(categoryId: String) {
        updateExercises(getExercisesForCategory(realm, categoryId))
    }

    /**
     * The empty view receives selectedCategory rather than anything taken from the results, so
     * callers set selectedCategory before calling selectCategory.
     */
    private fun updateExercises(exercises: RealmResults<ExerciseRealm>) {
        exercisesAdapter.updateData(exercises)
        if (exercises.isEmpty()) {
            viewState.showEmptyView(selectedCategory)
        } else {
            viewState.hideEmptyView()
        }
    }

    /**
     * Side effect: sets selectedCategory. Chips are ordered Favorites, Custom, All, then the
     * categories read from realm; only Favorites and All are given an explicit selected flag.
     * Example: one favorite exercise means Favorites starts selected and All does not.
     */
    private fun prepareCategories(): List<CategoryViewModel> {
        val categories = mutableListOf<CategoryViewModel>()

        val favoriteExercises = getFavoritesExercises(realm, favoritesExerciseManager.getFavoriteExercises())
        selectedCategory = if (favoriteExercises.isNotEmpty()) {
            CATEGORY_FAVORITES
        } else {
            CATEGORY_ALL
        }

        categories += CategoryViewModel(
            categoryId = CATEGORY_FAVORITES,
            title = applicationContext.getString(R.string.exercise_category_favorites),
            listener = this,
            iconResId = R.drawable.ic_uikit_favorite,
            selected = selectedCategory == CATEGORY_FAVORITES
        )

        categories += CategoryViewModel(
            CATEGORY_CUSTOM,
            applicationContext.getString(R.string.exercise_category_custom),
            this,
            R.drawable.ic_uikit_custom_exercises
        )

        categories += CategoryViewModel(
            CATEGORY_ALL,
            applicationContext.getString(R.string.exercise_category_all),
            this,
            selected = selectedCategory == CATEGORY_ALL
        )

        getAllExerciseCategories(realm).forEach {
            categories += CategoryViewModel(
                it.id,
                it.name?.get() ?: "",
                this
            )
        }

        return categories
    }

    /**
     * Switches the view to searchResultAdapter; the results are only recomputed when
     * onSearchQueryChanged runs.
     */
    fun onSearchBtnClick() {
        state = State.SEARCH
        viewState.toSearchState(searchResultAdapter)

        viewState.updateSearchQuery("")
    }

    /**
     * Returns true when the back press was used to leave search; on false the caller should do its
     * normal back handling.
     */
    fun backPressHandled(): Boolean {
        if (state == State.SEARCH) {
            searchQuery = ""
            state = State.NORMAL
            viewState.toNormalState(exercisesAdapter)
            // Reapplies the chosen category so the list and the empty view match it again after
            // search.
            selectCategory(selectedCategory)
            return true
        }
        return false
    }

    fun onSearchQueryChanged(query: String) {
        searchQuery = query
        updateSearchResults()
        viewState.updateSearchQuery(query)
    }

    fun onCreateCustomExerciseClick() {
        App.analytics.logButtonClick("create_custom_exercise_from_exercise_list")
        viewState.openCreateCustomExerciseScreen()
    }

    /**
     * A blank query shows every exercise and logs nothing. Otherwise the query is matched as a
     * case-insensitive substring of the name, and null names never match; for example "push"
     * matches "Push-up".
     */
    private fun updateSearchResults() {
        val items = if (searchQuery.isBlank()) {
            exercises
        } else {
            App.analytics.logEvent("search_exercises_by_text_query", Bundle().withString("query", searchQuery))

            exercises.filter {
                it?.name?.get()?.toLowerCase()?.contains(searchQuery.toLowerCase()) ?: false
            }
        }
        searchResultAdapter.updateItems(items)
        if (items.isEmpty()) {
            // An empty string is passed instead of a category id, because search results do not
            // belong to any category.
            viewState.showEmptyView("")
        } else {
            viewState.hideEmptyView()
        }
    }
}
