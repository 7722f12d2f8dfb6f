/*
 * Builds the sections of the workout collection screen and keeps them in step with the Realm data.
 * It also turns taps on those sections into navigation calls on the view and analytics events. At
 * construction it injects its managers and assembles the sections in a fixed order. It then gives
 * the adapter to the view and registers change listeners on live query results, so each section is
 * rebuilt or refreshed in place when its data changes. The presenter passes itself as every
 * listener and provider the sections take, so clicks and lookups from the adapter come back to it.
 * It subscribes to favourite changes in init and unsubscribes in onDestroy.
 */
package com.lorralor.new_android.presentation.workout_collection

import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.enums.Location
import com.lorralor.new_android.enums.TrainingCategory
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.ProductPriceProvider
import com.lorralor.new_android.interfaces.ProgramSelectionListener
import com.lorralor.new_android.interfaces.TrainingPaidStatusProvider
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.base.Price
import com.lorralor.new_android.model.db.TrainingCategoryRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.model.dto.author.AuthorRelationship
import com.lorralor.new_android.presentation.authors.AuthorSelectionListener
import com.lorralor.new_android.presentation.authors.AuthorSubscriptionProvider
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.presentation.workout_collection.view_model.CategoriesClickListener
import com.lorralor.new_android.presentation.workout_collection.view_model.IntroClickListener
import com.lorralor.new_android.presentation.workout_collection.view_model.OnGoalClickListener
import com.lorralor.new_android.presentation.workout_collection.view_model.OnLocationClickListener
import com.lorralor.new_android.presentation.workout_collection.view_model.OnToolbarItemsClickListener
import com.lorralor.new_android.presentation.workout_collection.view_model.OnViewAllAuthorsClickListener
import com.lorralor.new_android.presentation.workout_collection.view_model.OnViewAllProgramsClickListener
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionAdapter
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionViewModel
import com.lorralor.new_android.presentation.workout_collection.view_model.goals.GoalModel
import com.lorralor.new_android.repos.getActiveAuthors
import com.lorralor.new_android.repos.getAllExerciseTags
import com.lorralor.new_android.repos.getAllTrainingCategories
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getAvailablePrograms
import com.lorralor.new_android.repos.getExerciseTagById
import com.lorralor.new_android.repos.getNotEmptyTrainingCategoriesSortedByOrder
import com.lorralor.new_android.repos.getProfiles
import com.lorralor.new_android.repos.getProgramById
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.getTrainingCategoryById
import com.lorralor.new_android.utils.AuthorSubscriptionManager
import com.lorralor.new_android.utils.FavoriteTrainingsManager
import com.lorralor.new_android.utils.TrainingsCategoryUtils
import com.lorralor.new_android.utils.copyFromRealm
import com.lorralor.new_android.utils.doOnChanged
import com.lorralor.new_android.utils.sortByFollowing
import com.lorralor.new_android.utils.withBool
import com.lorralor.new_android.utils.withString
import java.util.ArrayList
import javax.inject.Inject

@InjectViewState
class WorkoutCollectionPresenter : BasePresenter<WorkoutCollectionView>(),
    FavoriteTrainingsManager.OnFavoriteTrainingsChangeListener,
    ProgramSelectionListener, AuthorProvider,
    ProductPriceProvider, TrainingPaidStatusProvider,
    OnViewAllProgramsClickListener, OnGoalClickListener,
    OnViewAllAuthorsClickListener, AuthorSelectionListener,
    AuthorSubscriptionProvider, CategoriesClickListener,
    OnLocationClickListener, OnToolbarItemsClickListener,
    IntroClickListener {

    @Inject
    lateinit var favoriteTrainingsManager: FavoriteTrainingsManager

    @Inject
    lateinit var authorSubscriptionManager: AuthorSubscriptionManager

    @Inject
    lateinit var billingManager: BillingManager

    /**
     * The presenter holds these query results for its whole lifetime, because the listeners
     * registered on them in setupCollectionViewModelsChangeListeners and onAuthorsChanged drive
     * every later section update.
     */
    private val categories = getAllTrainingCategories(realm)

    private val authors = getActiveAuthors(realm)

    private val programs = getAvailablePrograms(realm)

    private val exerciseTags = getAllExerciseTags(realm)

    private val profiles = getProfiles(realm)

    /**
     * Assigned in init before any listener is registered, so every change callback can use it.
     */
    private var adapter: WorkoutCollectionAdapter

    init {
        // Injection has to run first, because building the sections reads favoriteTrainingsManager
        // and authorSubscriptionManager, and these lateinit fields would throw if read before they
        // are set.
        App.appComponent.inject(this)

        adapter = WorkoutCollectionAdapter(buildCollectionViewModels());
        // Listeners are registered only after the adapter exists, because their callbacks look up
        // sections in adapter.getItems().
        setupCollectionViewModelsChangeListeners()
        viewState.setupAdapter(adapter)

        // Adds a second set of listeners that refresh follow status only, without rebuilding any
        // section.
        onAuthorsChanged()

        // Sets the favourites button from the current state before subscribing, so it is right
        // even if no change ever arrives.
        updateVisibilityBtnFavorites()
        favoriteTrainingsManager.subscribe(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Matches the subscribe call in init, so the manager stops calling into this presenter
        // once it is destroyed.
        favoriteTrainingsManager.unsubscribe(this)
    }

    override fun onTrainingAddedToFavorites(trainingId: String) {
        updateVisibilityBtnFavorites()
    }

    override fun onTrainingRemovedFromFavorites(trainingId: String) {
        updateVisibilityBtnFavorites()
    }

    override fun onProgramSelected(programId: String) {
        val program = getProgramById(realm, programId)
        // When the program is unknown or has no author id, the author is looked up by an empty id.
        val author = getAuthorById(program?.authorId ?: "")

        // "is_program" is the negation of isOneDayWorkout, so an unknown program logs true. The
        // coach name is "user" for custom programs and otherwise the author's nickname or empty.
        App.analytics.logEvent(
            "User selected workout from list",
            Bundle().withString(
                "workout_id", programId
            ).withString(
                "workout_name", program?.name?.en ?: ""
            ).withBool(
                "is_program", !(program?.isOneDayWorkout() ?: false)
            ).withString(
                "screen", "most liked collection"
            ).withString(
                "coach id", author?.id ?: ""
            ).withString(
                "coach name", if (program?.isCustom() == true) "user" else author?.nickname ?: ""
            )
        )

        viewState.openProgramDetails(programId)
    }

    /**
     * Resolves to the two-argument repository function with this presenter's realm, not to itself.
     */
    override fun getAuthorById(id: String): AuthorRealm? {
        return getAuthorById(realm, id)
    }

    override fun getPriceByProductId(id: String): Price? {
        return billingManager.getPriceByProductId(id)
    }

    /**
     * A training counts as paid only if the self profile lists a purchase with this id. A missing
     * profile or purchase list gives false.
     */
    override fun trainingPaid(trainingId: String): Boolean {
        return getSelfProfile(realm)?.purchasedTrainings?.any { it.trainingId == trainingId }
            ?: false
    }

    override fun onViewAllProgramsClick() {
        viewState.openTrainingsCategory(TrainingCategory.MOST_LIKED)
        App.analytics.logButtonClick(
            "collection view all",
            Bundle().withString("screen", "most liked")
        )
    }

    override fun onGoalClick(goal: Goal) {
        viewState.openTrainingsByGoal(goal)

        App.analytics.run {
            logButtonClick("collection goal", Bundle().withString(
                "goal", when (goal) {
                    Goal.LOOSE_WEIGHT -> "weight lose"
                    Goal.GAIN_MUSCLES -> "muscles"
                    Goal.GET_FIT -> "to be fit"
                }))
        }
    }

    override fun onViewAllAuthorsClick() {
        viewState.openAuthorsScreen()
        App.analytics.logButtonClick("collection view all", Bundle().withString("screen", "coach"))
    }

    override fun onAuthorSelected(authorId: String) {
        viewState.openAuthorDetails(authorId)

        val author = getAuthorById(authorId)

        App.analytics.logButtonClick(
            "collection coach",
            Bundle().withString(
                "coach id", author?.id ?: ""
            ).withString(
                "coach name", author?.nickname ?: ""
            )
        )
    }

    override fun onFollowingAuthor(authorId: String) {
        App.analytics.logButtonClick(
            "coach follow",
            Bundle().withString(
                "coach id", authorId
            ).withString(
                "coach name", getAuthorById(realm, authorId)?.nickname ?: ""
            ).withString(
                "screen", "collection"
            )
        )

        // The adapter is refreshed only when the manager calls back after subscribing, not at
        // once.
        authorSubscriptionManager.subscribeToAuthor(authorId) {
            adapter.subscriptionStatusChanged(authorId)
        }
    }

    override fun onUnfollowingAuthor(authorId: String) {
        // Unfollowing waits for the user to confirm. After that, both the analytics event and the
        // adapter refresh run only in the manager's callback.
        viewState.showConfirmationUnsubscribeFromAuthorDialog {
            authorSubscriptionManager.unsubscribeFromAuthor(authorId) {

                App.analytics.logButtonClick(
                    "coach following",
                    Bundle().withString(
                        "coach id", authorId
                    ).withString(
                        "coach name", getAuthorById(realm, authorId)?.nickname ?: ""
                    ).withString(
                        "screen", "collection"
                    )
                )

                adapter.subscriptionStatusChanged(authorId)
            }
        }
    }

    override fun getSubscription(authorId: String): AuthorRelationship? {
        return authorSubscriptionManager.getSubscriptionByAuthorId(authorId)
    }

    override fun onViewAllCategoriesClick() {
        viewState.openTrainingCategoriesScreen()
        App.analytics.logButtonClick("collection view all", Bundle().withString(
            "screen", "category"
        ))
    }

    override fun onCategoryClick(categoryId: String) {
        // A category opens the ALL listing filtered by this category id.
        viewState.openTrainingsCategory(TrainingCategory.ALL, categoryId)

        App.analytics.logButtonClick(
            "collection category",
            Bundle().withString("category", getTrainingCategoryById(realm, categoryId)?.name?.en ?: "")
        )
    }

    override fun onLocationClick(id: String) {
        viewState.openTrainingsByLocation(id)
        // Logs the tag's English name in lower case, or empty if the tag is not found.
        App.analytics.logButtonClick(
            "collection location",
            Bundle().withString(
                "location", getExerciseTagById(realm, id)?.name?.en?.toLowerCase() ?: ""
            )
        )
    }

    override fun onFavoritesClick() {
        viewState.openFavoritesScreen()
    }

    override fun onSearchClick(sharedView: View, sharedElementName: String) {
        viewState.openSearchScreen(sharedView, sharedElementName)
    }

    override fun onSmartSelectionTrainingClick() {
        App.analytics.logButtonClick("smart_search_button_pressed button")
        viewState.openSmartSelectionTrainingScreen()
    }

    /** Public API */
    fun hideSearchBar() {
        adapter.hideSearchBar()
    }

    /** Private */

    private fun updateVisibilityBtnFavorites() {
        // The button is shown only while at least one training is a favourite.
        adapter.updateBtnFavorites(favoriteTrainingsManager.favoriteTrainings.isNotEmpty())
    }

    private fun setupCollectionViewModelsChangeListeners() {
        // Any profile change rebuilds the whole list instead of a single section.
        profiles.doOnChanged {
            adapter.updateViewModels(buildCollectionViewModels())
        }

        categories.doOnChanged {
            // Finds the current Categories section by type, so only that slot is replaced.
            val currentIndex =
                adapter.getItems().indexOfFirst { it is WorkoutCollectionViewModel.Categories }
            adapter.updateViewModel(buildCategoriesViewModel(), currentIndex)
        }

        authors.doOnChanged { authors ->
            val currentModel = adapter.getItems().firstOrNull { it is WorkoutCollectionViewModel.Trainers }
                    as? WorkoutCollectionViewModel.Trainers
            val currentAuthors = currentModel?.authors

            // If the Trainers section is missing or has no authors, the whole section is rebuilt
            // through buildAuthorsViewModel, with its follow-based ordering. Otherwise only its
            // author list is refreshed, using detached copies of the results in query order.
            if (currentAuthors.isNullOrEmpty()) {
                val currentIndex =
                    adapter.getItems().indexOfFirst { it is WorkoutCollectionViewModel.Trainers }
                adapter.updateViewModel(buildAuthorsViewModel(), currentIndex)
                return@doOnChanged
            }

            adapter.refreshAuthors(authors.copyFromRealm())
        }

        programs.doOnChanged {
            val currentIndex = adapter.getItems().indexOfFirst { it is WorkoutCollectionViewModel.Programs }
            adapter.updateViewModel(buildProgramsViewModel(), currentIndex)
        }

        exerciseTags.doOnChanged {
            val currentIndex = adapter.getItems().indexOfFirst { it is WorkoutCollectionViewModel.Locations }
            adapter.updateViewModel(buildLocationsViewModel(), currentIndex)
        }
    }

    /**
     * This order is the section order on screen. The listeners find sections by type, not by
     * position.
     */
    private fun buildCollectionViewModels() = mutableListOf<WorkoutCollectionViewModel>(
        buildToolbarViewModel(),
        buildIntroViewModel(),
        buildGoalsViewModel(),
        buildCategoriesViewModel(),
        buildLocationsViewModel(),
        buildAuthorsViewModel(),
        buildProgramsViewModel()
    )

    private fun buildToolbarViewModel() =
        WorkoutCollectionViewModel.Toolbar(
            favoriteTrainingsManager.favoriteTrainings.isNotEmpty(),
            this
        )

    private fun buildIntroViewModel() =
        WorkoutCollectionViewModel.Intro(
            gender,
            this,
            this
        )

    private fun buildGoalsViewModel() =
        WorkoutCollectionViewModel.Goals(
            Goal.values().map {
                // The title comes from the goal's resource. The cover is female only when gender
                // equals Gender.FEMALE.name; any other value, null included, gets the male cover.
                GoalModel(
                    it, applicationContext.getString(it.collectionTitleResId), when (it) {
                        Goal.LOOSE_WEIGHT -> if (gender == Gender.FEMALE.name) R.drawable.cover_female_weight_lose else R.drawable.cover_male_weight_lose
                        Goal.GAIN_MUSCLES -> if (gender == Gender.FEMALE.name) R.drawable.cover_female_muscles else R.drawable.cover_male_muscles
                        Goal.GET_FIT -> if (gender == Gender.FEMALE.name) R.drawable.cover_female_to_be_fit else R.drawable.cover_male_to_be_fit
                    }
                )
            },
            this
        )

    private fun buildCategoriesViewModel(): WorkoutCollectionViewModel.Categories {
        // Detached copies go into an ArrayList so the loop below can remove items as it pairs
        // them.
        val list = ArrayList(getNotEmptyTrainingCategoriesSortedByOrder(realm).copyFromRealm())

        val pairList = mutableListOf<Pair<TrainingCategoryRealm, TrainingCategoryRealm?>>()

        // Groups categories into consecutive pairs, and an odd count leaves a null second in the
        // last pair. Example: [A, B, C] gives (A, B) and then (C, null). Each pass removes one or
        // two items, so the loop ends.
        while (list.isNotEmpty()) {
            val first = list.firstOrNull()
            val second = list.getOrNull(1)

            first?.let {
                pairList.add(Pair(first, second))
                list.remove(first)
            }
            second?.let {
                list.remove(second)
            }
        }

        return WorkoutCollectionViewModel.Categories(
            pairList,
            gender,
            this
        )
    }

    private fun buildAuthorsViewModel() =
        WorkoutCollectionViewModel.Trainers(
            authors.sortByFollowing(authorSubscriptionManager::isFollowed, 3).copyFromRealm(),
            this,
            this,
            this
        )

    private fun buildProgramsViewModel() =
        WorkoutCollectionViewModel.Programs(
            TrainingsCategoryUtils.getMostLikedTrainings(realm).take(5).copyFromRealm(),
            gender,
            isPremiumUser(),
            levelOfTrainings,
            this,
            this,
            this,
            this,
            this
        )

    private fun buildLocationsViewModel() =
        WorkoutCollectionViewModel.Locations(
            Location.values().mapNotNull { item ->
                getExerciseTagById(realm, item.exerciseTagId)?.copyFromRealm()?.let {
                    // Fully qualified because the imported enums.Location already holds the short
                    // name.
                    com.lorralor.new_android.presentation.workout_collection.view_model.locations.Location(
                        it.id,
                        it.name?.get() ?: "",
                        item.iconResId
                    )
                }
            },
            this
        )

    private fun onAuthorsChanged() {
        // On every authors change, status is refreshed for each author id one by one. This runs
        // alongside the section listener set up earlier.
        authors.doOnChanged { items ->
            items
                .map { it.id }
                .forEach {
                    adapter.subscriptionStatusChanged(it)
                }
        }

        // Any change in the subscription manager refreshes all follow statuses at once.
        authorSubscriptionManager.doOnChanged {
            adapter.subscriptionStatusesChanged()
        }
    }
}
