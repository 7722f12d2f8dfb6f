/*
 * Presents a list of training programs picked by one of four inputs (category, goal, exercise tag,
 * or a category id) and keeps it in step with the shared filter, the chosen subcategory and the
 * user's coach subscriptions. Construction runs in a set order: dependencies are injected, the
 * adapter is built from the unfiltered programs, and the second init block registers listeners and
 * pushes the title, subcategories and adapter to the view. Filter updates and subcategory picks
 * both re-run programsQuery through the filter, then rebuild the program list and the trainers
 * block. Follow and unfollow actions go through AuthorSubscriptionManager and refresh single rows
 * in the adapter.
 */
package com.lorralor.new_android.presentation.trainings_category

import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.enums.TrainingCategory
import com.lorralor.new_android.filter.TrainingsFilter
import com.lorralor.new_android.interfaces.TrainingsFilterListener
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.model.dto.author.AuthorRelationship
import com.lorralor.new_android.presentation.authors.AuthorSelectionListener
import com.lorralor.new_android.presentation.authors.AuthorSubscriptionProvider
import com.lorralor.new_android.presentation.trainings_category.subcategories.OnSubcategorySelectionListener
import com.lorralor.new_android.presentation.trainings_category.subcategories.SubcategoriesAdapter
import com.lorralor.new_android.presentation.trainings_category.subcategories.SubcategoryViewModel
import com.lorralor.new_android.presentation.workout_collection.view_model.OnViewAllAuthorsClickListener
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionViewModel
import com.lorralor.new_android.repos.getActiveAuthors
import com.lorralor.new_android.repos.getActiveAuthorsWithIds
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getExerciseTagById
import com.lorralor.new_android.repos.getSubcategoriesByCategoryIdSortedByOrder
import com.lorralor.new_android.repos.getTrainingCategoryById
import com.lorralor.new_android.repos.getProgramsByGoal
import com.lorralor.new_android.repos.getAvailablePrograms
import com.lorralor.new_android.repos.getProgramById
import com.lorralor.new_android.repos.getActualQuery
import com.lorralor.new_android.utils.AuthorSubscriptionManager
import com.lorralor.new_android.utils.TrainingsCategoryUtils
import com.lorralor.new_android.utils.sortByFollowing
import com.lorralor.new_android.utils.withString
import com.lorralor.new_android.utils.withBool
import com.lorralor.new_android.utils.doOnChanged
import com.lorralor.new_android.utils.copyFromRealm

import io.realm.RealmQuery
import io.realm.RealmResults

import javax.inject.Inject

/**
 * Category selection rules are checked in priority order, the same in programs and programsQuery:
 * a non-ALL category wins, then goal, then a non-blank exerciseTagId, then all available programs.
 * The categoryId default is empty, so no category narrowing is requested unless one is passed.
 */
@InjectViewState
class TrainingsCategoryPresenter(private val category: TrainingCategory = TrainingCategory.ALL,
                                 private val categoryId: String = "",
                                 private val goal: Goal? = null,
                                 private val exerciseTagId: String = "") :
        BaseTrainingsPresenter<TrainingsCategoryView>(), TrainingsFilterListener,
        AuthorSubscriptionProvider, AuthorSelectionListener, OnViewAllAuthorsClickListener,
        OnSubcategorySelectionListener {

    /**
     * Assigned only in setupSubcategories when a subcategory row is actually shown; it stays
     * uninitialised otherwise.
     */
    private lateinit var subcategoriesAdapter: SubcategoriesAdapter
    /**
     * Starts at categoryId, so the "All" subcategory entry, whose id is categoryId, counts as
     * selected at first; filter updates narrow by this value rather than by categoryId.
     */
    private var selectedSubcategoryId: String = categoryId

    @Inject
    lateinit var authorSubscriptionManager: AuthorSubscriptionManager

    @Inject
    override lateinit var billingManager: BillingManager

    @Inject
    lateinit var filter: TrainingsFilter

    /**
     * Live Realm results of active authors; buildTrainersViewModel searches them, and
     * onAuthorsChanged listens to them for changes.
     */
    private val authors: RealmResults<AuthorRealm> = getActiveAuthors(realm)

    /**
     * Stays empty unless setupTitle fills it; it must be set before the second init block sends it
     * to the view and before any analytics callback reads it.
     */
    private var analyticsTitleScreen = ""

    // Dependencies are needed while the adapter below is being built
    init {
        App.appComponent.inject(this)
    }

    /**
     * Built during construction, so programs, buildTrainersViewModel and isPremiumUser run here,
     * before setupTitle or setupSubcategories.
     */
    private val adapter = TrainingsAdapter(programs,
            gender,
            isPremiumUser(),
            levelOfTrainings,
            this,
            this,
            this,
            this,
            buildTrainersViewModel(programs))

    /**
     * Kept as a field so onDestroy can pass the same lambda instance to unsubscribeFromChanges; it
     * refreshes every row's subscription status at once.
     */
    private val subscriptionChangeListener = { _: List<AuthorRelationship> -> adapter.subscriptionStatusesChanged() }

    /**
     * A getter with no backing field, so each read queries Realm again; MOST_LIKED and any other
     * non-ALL value not listed fall to the most-liked trainings.
     */
    private val programs: List<ProgramRealm>
        get() {
            val programs = when {
                category != TrainingCategory.ALL -> {
                    when (category) {
                        TrainingCategory.PULL_UPS -> TrainingsCategoryUtils.getPullUpsTrainings(realm)
                        TrainingCategory.ABDOMINAL_APS -> TrainingsCategoryUtils.getAbdominalApsTrainings(realm)
                        TrainingCategory.PUSH_UPS -> TrainingsCategoryUtils.getPushUpsTrainings(realm)
                        TrainingCategory.BARS -> TrainingsCategoryUtils.getBarsTrainings(realm)
                        TrainingCategory.SQUATS -> TrainingsCategoryUtils.getSquatsTrainings(realm)
                        TrainingCategory.PLANK -> TrainingsCategoryUtils.getPlankTrainings(realm)
                        else -> TrainingsCategoryUtils.getMostLikedTrainings(realm)
                    }
                }
                goal != null -> realm.getProgramsByGoal(goal)
                !exerciseTagId.isBlank() -> TrainingsCategoryUtils.getTrainingsByExerciseTagId(realm, exerciseTagId)
                else -> realm.getAvailablePrograms()
            }
            // Narrowed by the fixed categoryId, not by selectedSubcategoryId, so this list ignores
            // the currently chosen subcategory.
            return programs.applyCategoryFilter(categoryId)
        }


    /**
     * Runs after every property initializer above, so the adapter exists before it is handed to
     * the view and before change listeners that call into it are registered.
     */
    init {
        filter.subscribe(this)
        setupTitle()
        setupSubcategories()
        viewState.setupAdapter(adapter)
        onAuthorsChanged()
        viewState.setAnalyticsTitleScreen(analyticsTitleScreen)
    }

    /**
     * The shared filter is reset before this presenter stops listening, so its cleared state does
     * not call back into this presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        filter.reset()
        filter.unsubscribe(this)
        authorSubscriptionManager.unsubscribeFromChanges(subscriptionChangeListener)
    }

    /**
     * For a program id that is missing, the event still fires: the name and coach fields are empty
     * and is_program is true, because the null isOneDayWorkout defaults to false and is then
     * negated.
     */
    override fun onProgramSelected(programId: String) {
        val program = realm.getProgramById(programId)
        val author = getAuthorById(program?.authorId ?: "")
        App.analytics.logEvent("User selected workout from list", Bundle()
                .withString("workout_id", programId)
                .withString("workout_name", program?.name?.en ?: "")
                .withBool("is_program", !(program?.isOneDayWorkout ?: false))
                .withString("screen", analyticsTitleScreen)
                .withString("coach id", author?.id ?: "")
                .withString("coach name", if (program?.isCustom == true) "user" else author?.nickname ?: ""))
        // Logging happens first, then the base class handles the selection.
        super.onProgramSelected(programId)
    }

    override fun onTrainingFilterUpdated() {
        // Built from the query rather than the programs list, so the filter applies its conditions
        // before the subcategory narrowing by selectedSubcategoryId.
        val filteredPrograms = filter.getFilteredResults(programsQuery()).applyCategoryFilter(selectedSubcategoryId)
        adapter.update(filteredPrograms, buildTrainersViewModel(filteredPrograms))
        viewState.closeFilter()
    }

    override fun onViewAllAuthorsClick() {
        viewState.openAuthorsScreen(categoryId)
    }

    override fun onAuthorSelected(authorId: String) {
        viewState.openAuthorDetails(authorId, analyticsTitleScreen)
    }

    /**
     * The event is logged before the subscription request; the adapter refreshes only that
     * author's row once the manager calls back.
     */
    override fun onFollowingAuthor(authorId: String) {
        App.analytics.logButtonClick("coach follow", Bundle()
                .withString("coach id", authorId)
                .withString("coach name", getAuthorById(realm, authorId)?.nickname ?: "")
                .withString("screen", "collection"))
        authorSubscriptionManager.subscribeToAuthor(authorId, { adapter.subscriptionStatusChanged(authorId) })
    }

    override fun onUnfollowingAuthor(authorId: String) {
        // Nothing changes until the user confirms; the analytics event and the row refresh both
        // wait for the unsubscribe callback.
        viewState.showConfirmationUnsubscribeFromAuthorDialog {
            authorSubscriptionManager.unsubscribeFromAuthor(authorId, {
                App.analytics.logButtonClick("coach following", Bundle()
                        .withString("coach id", authorId)
                        .withString("coach name", getAuthorById(realm, authorId)?.nickname ?: "")
                        .withString("screen", "collection"))
                adapter.subscriptionStatusChanged(authorId)
            })
        }
    }

    override fun getSubscription(authorId: String): AuthorRelationship? {
        return authorSubscriptionManager.getSubscriptionByAuthorId(authorId)
    }

    /**
     * Selections come from the SubcategoryViewModels built in setupSubcategories, which pass this
     * presenter as their listener. Re-tapping the current entry does nothing, so the list is
     * neither rebuilt nor scrolled.
     */
    override fun onSubcategorySelected(viewModel: SubcategoryViewModel) {
        if (selectedSubcategoryId != viewModel.id) {
            selectedSubcategoryId = viewModel.id
            subcategoriesAdapter.selectSubcategory(viewModel)
            // Uses the current filter state plus the new subcategory, so choosing a subcategory
            // keeps any filter options already applied.
            val programs = filter.getFilteredResults(programsQuery()).applyCategoryFilter(viewModel.id)
            adapter.update(programs, buildTrainersViewModel(programs))
            viewState.scrollToTopTrainings()
        }
    }

    fun onSearchClick() {
        viewState.openSearchTrainingsScreen(category, selectedSubcategoryId, goal, exerciseTagId)
    }

    fun onFilterExpanded() {
        App.analytics.logEvent("User open filters list", Bundle()
                .withString("screen", analyticsTitleScreen))
    }

    /**
     * Mirrors the branches of the programs getter but returns an unexecuted query, so the filter
     * can add its own conditions before results are read.
     */
    private fun programsQuery(): RealmQuery<ProgramRealm> {
        return when {
            category != TrainingCategory.ALL -> {
                when (category) {
                    TrainingCategory.PULL_UPS -> TrainingsCategoryUtils.getPullUpsTrainingsQuery(realm)
                    TrainingCategory.ABDOMINAL_APS -> TrainingsCategoryUtils.getAbdominalApsTrainingsQuery(realm)
                    TrainingCategory.PUSH_UPS -> TrainingsCategoryUtils.getPushUpsTrainingsQuery(realm)
                    TrainingCategory.BARS -> TrainingsCategoryUtils.getBarsTrainingsQuery(realm)
                    TrainingCategory.SQUATS -> TrainingsCategoryUtils.getSquatsTrainingsQuery(realm)
                    TrainingCategory.PLANK -> TrainingsCategoryUtils.getPlankTrainingsQuery(realm)
                    else -> TrainingsCategoryUtils.getMostLikedTrainingsQuery(realm)
                }
            }
            // The goal is matched by its enum name against the _goal field.
            goal != null -> realm.getActualQuery().equalTo("_goal", goal.name)
            !exerciseTagId.isBlank() -> TrainingsCategoryUtils.getTrainingsByExerciseTagIdQuery(realm, exerciseTagId)
            else -> realm.getActualQuery()
        }
    }

    /**
     * Title sources follow the same priority as the program lists; each branch also sets the
     * analytics screen name, from the English name lowercased where the data has one.
     */
    private fun setupTitle() {
        val title = when {
            goal != null -> {
                analyticsTitleScreen = buildAnalyticsGoalTitle(goal)
                applicationContext.getString(R.string.label_goal) + ": " + applicationContext.getString(goal.collectionTitleResId)
            }
            categoryId.isNotBlank() -> {
                // The analytics value uses the English name, while the displayed title below uses
                // the localized name from get().
                analyticsTitleScreen = realm.getTrainingCategoryById(categoryId)?.name?.en?.toLowerCase() ?: ""
                realm.getTrainingCategoryById(categoryId)?.name?.get() ?: ""
            }
            !exerciseTagId.isBlank() -> {
                analyticsTitleScreen = realm.getExerciseTagById(exerciseTagId)?.name?.en?.toLowerCase() ?: ""
                applicationContext.getString(R.string.title_workout_collection_location) + ": " +
                        (realm.getExerciseTagById(exerciseTagId)?.name?.get() ?: "")
            }
            else -> {
                // Only MOST_LIKED gets an analytics name in this branch; ALL and the exercise
                // categories leave it empty.
                if (category == TrainingCategory.MOST_LIKED) {
                    analyticsTitleScreen = "most liked"
                }
                applicationContext.getString(when (category) {
                    TrainingCategory.ALL -> R.string.title_all_trainings
                    TrainingCategory.MOST_LIKED -> R.string.title_workout_collection_most_liked
                    TrainingCategory.PULL_UPS -> R.string.title_pull_ups
                    TrainingCategory.SQUATS -> R.string.title_squats
                    TrainingCategory.BARS -> R.string.title_bars
                    TrainingCategory.PUSH_UPS -> R.string.title_push_ups
                    TrainingCategory.ABDOMINAL_APS -> R.string.title_abdominal_abs
                    TrainingCategory.PLANK -> R.string.title_plank
                })
            }
        }

        viewState.setupTitle(title)
    }

    /**
     * An exhaustive when over Goal; for example GAIN_MUSCLES gives "muscles".
     */
    private fun buildAnalyticsGoalTitle(goal: Goal): String =
            when (goal) {
                Goal.LOOSE_WEIGHT -> "weight lose"
                Goal.GAIN_MUSCLES -> "muscles"
                Goal.GET_FIT -> "to be fit"
            }

    /**
     * Two separate triggers refresh subscription state: any change to the active-author results
     * updates every author row by id, and any change reported by the subscription manager calls
     * subscriptionChangeListener.
     */
    private fun onAuthorsChanged() {
        authors.doOnChanged { authors ->
            authors.map { it.id }.forEach { adapter.subscriptionStatusChanged(it) }
        }

        authorSubscriptionManager.doOnChanged(subscriptionChangeListener)
    }

    /**
     * Returns null when no author is found, so the trainers block can be left out.
     */
    private fun buildTrainersViewModel(programs: List<ProgramRealm>): WorkoutCollectionViewModel.Trainers? {
        val authorsList = arrayListOf<AuthorRealm>()

        // Because selectedSubcategoryId starts as categoryId, this branch is taken whenever a
        // category id was passed. Only programs tagged with that subcategory count, and authors
        // are kept in first-seen order with duplicates dropped by id.
        if (selectedSubcategoryId.isNotBlank()) {
            programs.forEach { program ->
                if (program.categories.contains(selectedSubcategoryId)) {
                    val author = authors.firstOrNull { it.id == program.authorId }
                    if (author != null) {
                        if (!authorsList.any { it.id == author.id }) {
                            authorsList += author
                        }
                    }
                }
            }
        } else {
            // With no subcategory, every distinct author id of the listed programs is looked up;
            // the results are copied out of Realm.
            val authorIds = programs.map { it.authorId }.distinct()
            val programAuthors = getActiveAuthorsWithIds(realm, authorIds).copyFromRealm()
            authorsList += programAuthors
        }

        // The list is sorted with followed authors first and a limit of 3; the last flag is true
        // only above three authors, so five gives true and three gives false.
        if (authorsList.isNotEmpty()) {
            val sortedFirst = authorsList.sortByFollowing(authorSubscriptionManager::isFollowed, 3)
            return WorkoutCollectionViewModel.Trainers(sortedFirst,
                    this,
                    this,
                    this,
                    authorsList.size > 3)
        }

        return null
    }

    private fun setupSubcategories() {
        // Subcategory chips are built only for the ALL and MOST_LIKED categories.
        if (category !in listOf(TrainingCategory.ALL, TrainingCategory.MOST_LIKED)) {
            return
        }

        // Holds the distinct subcategory ids used by at least one listed program, so empty
        // subcategories are not offered.
        val programsSubcategories = programs.map { it.categories.toList() }
                .flatten().distinct()

        val subcategories = arrayListOf<SubcategoryViewModel>().apply {
            // The first entry means "all" and is preselected; it reuses categoryId as its id, so
            // picking it resets selectedSubcategoryId to categoryId.
            add(SubcategoryViewModel(categoryId,
                    applicationContext.getString(R.string.training_category_all),
                    true,
                    this@TrainingsCategoryPresenter))
            getSubcategoriesByCategoryIdSortedByOrder(realm, categoryId).forEach {
                if (programsSubcategories.contains(it.id)) {
                    add(SubcategoryViewModel(it.id, it.name?.get() ?: "", false,
                            this@TrainingsCategoryPresenter))
                }
            }
        }

        // Covers the case where only the "all" entry was added; the row is then hidden for a set
        // category id. With a blank categoryId the adapter is still set up.
        if (categoryId.isNotBlank() && subcategories.all { it.id == categoryId }) {
            return
        }

        subcategoriesAdapter = SubcategoriesAdapter(subcategories)

        viewState.setupSubcategoriesAdapter(subcategoriesAdapter)
    }
}
