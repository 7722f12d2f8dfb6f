package com.lorralor.new_android.presentation.training_details

import android.os.Bundle
import android.os.Parcelable

import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.InjectViewState
import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.RestrictionsUtils
import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.enums.WorkoutType
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.ExerciseListener
import com.lorralor.new_android.interfaces.FavoritesTrainingProvider
import com.lorralor.new_android.interfaces.OnAuthorClickListener
import com.lorralor.new_android.interfaces.OnFavoritesTrainingSelectionListener
import com.lorralor.new_android.interfaces.OnLikeTrainingClickListener
import com.lorralor.new_android.interfaces.PlannedWorkoutRelaxTimeProvider
import com.lorralor.new_android.interfaces.ProductPriceProvider
import com.lorralor.new_android.interfaces.TagProvider
import com.lorralor.new_android.interfaces.TrainingPaidStatusProvider
import com.lorralor.new_android.model.base.Price
import com.lorralor.new_android.model.db.ExerciseTagRealm
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.model.dto.GooglePlayPurchaseInfo
import com.lorralor.new_android.presentation.training_details.adapter.Day
import com.lorralor.new_android.presentation.training_details.adapter.Description
import com.lorralor.new_android.presentation.training_details.adapter.Equipment
import com.lorralor.new_android.presentation.training_details.adapter.Exercise
import com.lorralor.new_android.presentation.training_details.adapter.PreviewTrainingDetailsAdapter
import com.lorralor.new_android.presentation.training_details.adapter.Round
import com.lorralor.new_android.presentation.training_details.adapter.Title
import com.lorralor.new_android.presentation.training_details.adapter.TrainingDetailsAdapter
import com.lorralor.new_android.presentation.training_details.view_holder.PlannedWorkoutSelectedListener
import com.lorralor.new_android.presentation.training_details.view_holder.WorkoutSelectionListener
import com.lorralor.new_android.presentation.workout_preview.base.BaseWorkoutPreviewPresenter
import com.lorralor.new_android.presentation.workout_preview.list.WorkoutPreviewModel
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getCompletedWorkoutsForWorkout
import com.lorralor.new_android.repos.getEquipmentById
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.repos.getExerciseTagById
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.saveProfile
import com.lorralor.new_android.utils.FavoriteTrainingsManager
import com.lorralor.new_android.utils.LikeUtils
import com.lorralor.new_android.utils.ProfileUtils
import com.lorralor.new_android.utils.ProgramFreeUsageController
import com.lorralor.new_android.utils.PurchaseUtils
import com.lorralor.new_android.utils.currentTimeInMillis
import com.lorralor.new_android.utils.doOnChanged
import com.lorralor.new_android.utils.getFormatDuration
import com.lorralor.new_android.utils.withBool
import com.lorralor.new_android.utils.withString
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.roundToInt

@InjectViewState
class TrainingDetailsPresenter(private val programId: String) :
    BaseWorkoutPreviewPresenter<TrainingDetailsView>(programId),
    AuthorProvider,
    TagProvider,
    OnAuthorClickListener,
    FavoritesTrainingProvider,
    OnFavoritesTrainingSelectionListener,
    TrainingPaidStatusProvider,
    ExerciseListener,
    WorkoutSelectionListener,
    PlannedWorkoutSelectedListener,
    OnLikeTrainingClickListener,
    ProductPriceProvider,
    PlannedWorkoutRelaxTimeProvider {

    @Inject
    lateinit var favoriteTrainingsManager: FavoriteTrainingsManager
    @Inject
    lateinit var billingManager: BillingManager
    @Inject
    override lateinit var programFreeUsageController: ProgramFreeUsageController

    private var adapter: RecyclerView.Adapter<*>? = null

    private var profile: ProfileRealm? = null

    private var confirmPurchaseTimes = 0

    private var buyWithPremiumClick = false

    init {
        // The profile must be read before setupInfo's listener registration can use it.
        profile = getSelfProfile(realm)
        App.appComponent.inject(this)
        App.analytics.logScreen(
            "TrainingDetailsActivity",
            Bundle()
                .withString("trainingId", program?.id ?: "")
                .withString("trainingName", program?.name?.en ?: "")
                .withBool("isProgram", program?.isOneDayWorkout() == false)
        )
        // Warm-up is switched off for this one specific training, keyed by the added program's id.
        setupWarmUp()
    }

    private val isAnonymousUser: Boolean
        get() = FirebaseAuth.getInstance().currentUser?.isAnonymous == true

    override fun setupInfo() {
        updateTrainingInfo()
        program?.doOnChanged {
            when {
                // The change listener can fire after the program is deleted, so reads are guarded
                // by the isValid check.
                program?.isValid == true -> {
                    updateTrainingInfo()
                    updateDescriptionInfo()
                }
            }
        }
        profile?.doOnChanged {
            viewState.updatePaidButtons(isPremiumUser())
        }
    }

    override fun getAuthorById(id: String): AuthorRealm? {
        return getAuthorById(realm, id)
    }

    override fun getTagById(tagId: String): ExerciseTagRealm? {
        return getExerciseTagById(realm, tagId)
    }

    override fun onAuthorClick(authorId: String) {
        viewState.openAuthorDetailsScreen(authorId)
    }

    override fun isFavoriteTraining(trainingId: String): Boolean {
        return favoriteTrainingsManager.isFavoriteTraining(trainingId)
    }

    override fun onAddTrainingToFavorites(trainingId: String) {
        favoriteTrainingsManager.addToFavorites(trainingId)
        updateDescriptionInfo()
        // The first favourite gets a longer hint about where favourites appear. Later ones get a
        // short toast. A size of 0 after adding shows nothing.
        if (favoriteTrainingsManager.favoriteTrainings.size == 1) {
            viewState.toastLong(R.string.message_training_added_to_favorites_you_see_in_profile)
        } else if (favoriteTrainingsManager.favoriteTrainings.size > 1) {
            viewState.toastShort(R.string.message_training_added_to_favorites)
        }
    }

    override fun onRemoveTrainingToFavorites(trainingId: String) {
        favoriteTrainingsManager.removeFromFavorites(trainingId)
        updateDescriptionInfo()
    }

    private fun updateDescriptionInfo() {
        // Only the adapter types that have a description row are refreshed. With no adapter yet,
        // this does nothing.
        when (val adapter = this.adapter) {
            is PreviewTrainingDetailsAdapter -> adapter.descriptionChanged()
            is TrainingDetailsAdapter -> adapter.notifyDescriptionChanged()
        }
    }

    override fun trainingPaid(trainingId: String): Boolean {
        // Reads the profile fresh instead of using the cached field, so purchases saved after init
        // are seen.
        return getSelfProfile(realm)
            ?.purchasedTrainings
            ?.any { it.trainingId == trainingId } == true
    }

    override fun onExerciseSelected(exerciseId: String) {
        App.analytics.logEvent(
            "exercise video play",
            Bundle()
                .withString("workout_name", addedProgram?.name?.get() ?: "")
                .withString("exercise_name", getExerciseById(realm, exerciseId)?.name?.get() ?: "")
                .withString("exercise_id", exerciseId)
        )
        viewState.openFullScreenVideo(exerciseId)
    }

    override fun onWorkoutSelected(workout: WorkoutRealm) {
        when (workout.type) {
            WorkoutType.ACTIVE_REST,
            WorkoutType.REST -> {
                viewState.openRelaxDayScreen(programId, workout.id, isCurrentWorkout = false)
            }
            else -> {
                viewState.openWorkoutInfo(programId, workout.id)
            }
        }
    }

    override fun onPlannedWorkoutSelected(plannedWorkout: PlannedWorkoutRealm) {
        val isCurrentWorkout = plannedWorkout.id == addedProgram?.currentWorkoutId
        when (plannedWorkout.type) {
            WorkoutType.ACTIVE_REST,
            WorkoutType.REST -> {
                viewState.openRelaxDayScreen(programId, plannedWorkout.workoutId, isCurrentWorkout)
            }
            else -> {
                viewState.openWorkoutPreview(addedProgram?.id ?: "", plannedWorkout.id, isCurrentWorkout)
            }
        }
    }

    override fun onLikeTrainingClick(trainingId: String, likesCount: Int) {
        LikeUtils.tryToLikeTraining(trainingId, getUserId(), likesCount)
    }

    override fun getPriceByProductId(id: String): Price? {
        return billingManager.getPriceByProductId(id)
    }

    override fun onAddToPlanClick() {
        super.onAddToPlanClick()
        updateTrainingInfo()
    }

    override fun onRelaxDayDone() {
        super.onRelaxDayDone()
        updateAdapter()
    }

    override fun setupAddedProgramInfo() {
        super.setupAddedProgramInfo()
        // Counts distinct exercise ids across all rounds. The count is not updated when no program
        // has been added.
        addedProgram?.plannedWorkouts
            ?.flatMap { it.rounds }
            ?.flatMap { it.exercises }
            ?.distinctBy { it.exerciseId }
            ?.size
            ?.also {
                viewState.setupExerciseCount(it)
            }
        updateAdapter()
    }

    override fun onWorkoutsLoaded(workouts: List<WorkoutRealm>) {
        super.onWorkoutsLoaded(workouts)
        workouts
            .flatMap { it.rounds }
            .flatMap { it.exercises }
            .distinctBy { it.exerciseId }
            .size
            .also {
                viewState.setupExerciseCount(it)
            }
        updateAdapter()
    }

    override fun onProgramAddedToPlan() {
        updateAdapter()
    }

    override fun getRelaxTime(plannedWorkout: PlannedWorkoutRealm): String? {
        // For a one-day workout the pause is counted from this workout's own last completion.
        // Otherwise it is counted from the previous planned workout, and with no previous workout
        // there is no pause to show.
        val workout = if (addedProgram?.isOneDayWorkout() == true) {
            plannedWorkout
        } else {
            addedProgram?.plannedWorkouts?.firstOrNull { it.id == plannedWorkout.prevWorkoutId } ?: return null
        }

        // Only the first completion record returned is used. Nothing shows when the workout was
        // never completed.
        val completedWorkoutRealm = getCompletedWorkoutsForWorkout(realm, workout.workoutId)
            .firstOrNull()
        val completionTimeMillis = completedWorkoutRealm?.completionTimeMillis ?: return null
        // Hours are truncated, so 5h59m since completion counts as 5 and still falls inside a
        // 6-hour pause.
        val timePassed = TimeUnit.MILLISECONDS.toHours(currentTimeInMillis() - completionTimeMillis)
        return if (timePassed < workout.pauseAfterHours) {
            ((TimeUnit.HOURS.toMillis(workout.pauseAfterHours) - (currentTimeInMillis() - completionTimeMillis)) / 1000).getFormatDuration()
        } else {
            null
        }
    }

    fun onBuyClick(activity: TrainingDetailsActivity) {
        buyWithPremiumClick = false
        App.analytics.logButtonClick(
            "coach workout buy",
            Bundle()
                .withBool("is_program", program?.isOneDayWorkout() != true)
                .withString("training_id", program?.id ?: "")
                .withString("training_name", (program?.name?.en ?: ""))
                .withString("authorId", program?.authorId ?: "")
        )
        if (isAnonymousUser) {
            viewState.openSignUpScreen()
        } else {
            tryToBuyTraining(activity)
        }
    }

    fun onBuyWithProClick(activity: TrainingDetailsActivity) {
        buyWithPremiumClick = true
        App.analytics.logButtonClick(
            "coach workout buy pro",
            Bundle()
                .withBool("is_program", program?.isOneDayWorkout() != true)
                .withString("training_id", program?.id ?: "")
                .withString("training_name", (program?.name?.en ?: ""))
                .withString("authorId", program?.authorId ?: "")
        )
        if (isPremiumUser()) {
            if (isAnonymousUser) {
                viewState.openSignUpScreen()
            } else {
                tryToBuyTrainingWithPremium(activity)
            }
        } else {
            // Proposal dialog is shown only when both prices are known from billing. Otherwise the
            // tap does nothing.
            val price = getPriceByProductId(program?.androidPremiumProductId ?: "")
            val priceWithoutPremium = getPriceByProductId(program?.androidProductId ?: "")
            if (price != null && priceWithoutPremium != null) {
                // Percent saved by the premium product over the plain one, rounded. For example, a
                // premium price of 7.49 and a plain price of 9.99 give 7.49*100/9.99 = 74.97,
                // which rounds to 75, so the discount is 25. A plain price of zero makes the
                // division non-finite.
                val discount = 100 - (price.price * 100 / priceWithoutPremium.price).roundToInt()
                viewState.showBuyTrainingWithPremiumProposalDialog(discount, gender, {
                    logEventShowingBuyTrainingWithPremiumProposalDialog("get pro")
                    openPremiumScreen("TrainingDetails")
                }, {
                    logEventShowingBuyTrainingWithPremiumProposalDialog("cancel")
                })
            }
        }
    }

    fun onSignUpSuccessful(activity: TrainingDetailsActivity) {
        viewState.showProgress()
        ProfileUtils.loadProfile(getUserId(), { profile ->
            viewState.hideProgress()
            saveProfile(realm, profile)
            // After sign-up, the freshly loaded profile may already own this training. In that
            // case the screen is refreshed instead of starting a second purchase.
            val purchasedTraining = profile.purchasedTrainings.firstOrNull { task ->
                task.trainingId == programId
            }
            if (purchasedTraining != null) {
                updateDescriptionInfo()
                updateTrainingInfo()
                updateAdapter()
            } else {
                // Resumes whichever buy button the user pressed before being sent to sign-up.
                if (buyWithPremiumClick) {
                    tryToBuyTrainingWithPremium(activity)
                } else {
                    tryToBuyTraining(activity)
                }
            }
        })
    }

    private fun setupWarmUp() {
        if (addedProgram?.trainingId == "81474583-cb25-4f42-8c26-b60302b06988") {
            preferences.saveWarmUpState(addedProgram?.id ?: "", false)
        }
    }

    private fun tryToBuyTraining(activity: TrainingDetailsActivity) {
        tryToBuyProduct(program?.androidProductId ?: "", activity)
    }

    private fun tryToBuyTrainingWithPremium(activity: TrainingDetailsActivity) {
        tryToBuyProduct(program?.androidPremiumProductId ?: "", activity)
    }

    private fun logEventShowingBuyTrainingWithPremiumProposalDialog(answer: String) {
        App.analytics.logScreen(
            "coach workout subscribe",
            Bundle().withString("answer", answer)
        )
    }

    private fun tryToBuyProduct(productId: String, activity: TrainingDetailsActivity) {
        billingManager.buyTraining(activity, productId, this::confirmPurchaseTraining)
    }

    private fun confirmPurchaseTraining(googlePlayPurchaseInfo: GooglePlayPurchaseInfo) {
        viewState.showProgress()
        PurchaseUtils.purchaseTraining(getUserId(), programId, googlePlayPurchaseInfo, {
            handleSuccessBoughtTraining()
        }) {
            viewState.hideProgress()
            // The confirmation call is retried with the same purchase info up to 3 more times (4
            // attempts in total). The counter is bumped after the recursive call returns, which
            // works only because the callback runs later, not inside the call. It is reset to 0
            // only after the final failure.
            if (confirmPurchaseTimes < 3) {
                confirmPurchaseTraining(googlePlayPurchaseInfo)
                confirmPurchaseTimes++
            } else {
                confirmPurchaseTimes = 0
                handleErrorBuyTraining()
            }
        }
    }

    private fun handleSuccessBoughtTraining() {
        ProfileUtils.loadProfile(getUserId(), { profile ->
            App.analytics.logEvent(
                "coach workout bought",
                Bundle()
                    .withBool("is_program", program?.isOneDayWorkout() != true)
                    .withString("training_id", program?.id ?: "")
                    .withString("training_name", (program?.name?.en ?: ""))
                    .withString("authorId", program?.authorId ?: "")
            )
            // The profile is saved before refreshing, because updateAdapter and updateTrainingInfo
            // read the purchase from Realm.
            saveProfile(realm, profile)
            viewState.hideProgress()
            viewState.showSuccessBoughtTrainingDialog()
            updateDescriptionInfo()
            updateTrainingInfo()
            updateAdapter()
        })
    }

    private fun handleErrorBuyTraining() {
        viewState.showErrorBuyTrainingDialog { viewState.openMoreScreen() }
    }

    private fun updateTrainingInfo() {
        // A deleted Realm object is invalid and must not be read. A null program still passes
        // through and is handled by the view.
        if (program?.isValid == false) {
            return
        }
        val trainingPaid = getSelfProfile(realm)
            ?.purchasedTrainings
            ?.any { trainingRealm -> trainingRealm.trainingId == program?.id } == true

        viewState.setupTrainingInfo(
            program,
            plannedWorkout,
            addedProgram,
            gender,
            trainingPaid = trainingPaid || addedProgram != null
        )
        if (program?.paidType == "PAID") {
            setupPrice(program!!)
        }
        setupLabelPro()
        viewState.updatePaidButtons(isPremiumUser())
    }

    private fun setupLabelPro() {
        // The PRO label is hidden for paid, missing, custom, non-MyCoach-owned, or free-listed
        // programs. It is shown only for the remaining ones.
        val shouldShowLabelPro = !(
            program?.paidType == "PAID" ||
                program == null ||
                program?.isCustom() == true ||
                program?.isMyCoachOwner() == false ||
                RestrictionsUtils.getFreeWorkoutsIds(levelOfTrainings).contains(program?.id)
            )

        viewState.setVisibilityLabelPro(shouldShowLabelPro)
    }

    private fun setupPrice(program: ProgramRealm) {
        // Either price missing leaves the price view unchanged.
        val price = getPriceByProductId(program.androidProductId)
            ?: return
        val priceWithPremium = getPriceByProductId(program.androidPremiumProductId)
            ?: return
        viewState.setupPrice(price, priceWithPremium)
    }

    private fun updateAdapter() {
        // Everything except a paid program the profile has not bought gets the full adapter.
        // Unpaid and free programs are always shown in full.
        val isAvailable = !(program?.paidType == "PAID" && !trainingPaid(programId))
        if (isAvailable) {
            // The added program's own one-day flag takes precedence. The catalogue program's flag
            // is used only when nothing has been added to the plan.
            setupAvailableProgramAdapter(addedProgram?.isOneDayWorkout() ?: program?.isOneDayWorkout() == true)
        } else {
            setupPreviewProgramAdapter()
        }
    }

    private fun setupPreviewProgramAdapter() {
        program?.let { program ->
            PreviewTrainingDetailsAdapter(
                buildPreviewItems(program),
                this,
                this,
                this,
                this,
                this,
                this,
                this
            ).apply {
                adapter = this
                viewState.setupAdapter(this)
            }
        }
    }

    private fun setupAvailableProgramAdapter(isOneDayWorkout: Boolean) {
        TrainingDetailsAdapter(
            buildItems(isOneDayWorkout),
            isPremiumUser(),
            addedProgram?.currentWorkoutId ?: "",
            programId,
            levelOfTrainings,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            preferences::isWarmUpEnabled,
            this::onWarmUpStateChanged
        ).apply {
            adapter = this
            viewState.setupAdapter(this)
        }
    }

    private fun buildItems(isOneDayWorkout: Boolean): List<Any> {
        val items = mutableListOf<Any>()
        items += buildDescriptionInfo()
        if (isOneDayWorkout) {
            if (addedProgram != null) {
                addedProgram?.plannedWorkouts
                    ?.flatMap { getWorkoutInfo(it) }
                    ?.let { items += it }
            } else {
                items += workouts.flatMap { getWorkoutInfo(it) }
            }
        } else {
            items += Title(applicationContext.getString(R.string.label_overview))
            if (addedProgram != null) {
                items += addedProgram?.plannedWorkouts.orEmpty()
            } else {
                items += workouts
            }
        }
        return items
    }

    @Suppress("UNCHECKED_CAST")
    private fun buildPreviewItems(
        program: ProgramRealm
    ): List<ExpandableGroup<Parcelable>> {
        val items = mutableListOf<ExpandableGroup<Parcelable>>()
        // Unchecked cast: this assumes every description item is an ExpandableGroup for the
        // preview adapter.
        items += buildDescriptionInfo() as List<ExpandableGroup<Parcelable>>
        if (program.isOneDayWorkout()) {
            items += Day(
                applicationContext.getString(R.string.label_author_training_details),
                workouts.map { getWorkoutExercisesByDay(it) }.firstOrNull().orEmpty()
            )
        } else {
            val dayLabel = applicationContext.getString(R.string.label_day)
            workouts.forEachIndexed { index, workout ->
                val exercises = getWorkoutExercisesByDay(workout)
                if (exercises.isNotEmpty()) {
                    // Day numbers follow the position in the workouts list. Empty workouts are
                    // skipped, so the numbering can have gaps.
                    items += Day("$dayLabel ${index + 1}", exercises)
                }
            }
        }
        return items
    }

    private fun buildDescriptionInfo(): List<Any> {
        val items = mutableListOf<Any>()
        items += Description(program, addedProgram)
        // The added program's equipment overrides the catalogue list unless it is null or empty.
        val trainingEquipment = if (addedProgram?.equipment.isNullOrEmpty()) {
            program?.equipment
        } else {
            addedProgram?.equipment
        }
        trainingEquipment?.let { equipment ->
            equipment
                .mapNotNull { equipmentId ->
                    getEquipmentById(realm, equipmentId)?.name?.get()?.trim()
                }.distinct()
                .also {
                    // Unknown ids are dropped and names are de-duplicated; for example, "Mat" and
                    // "Bands " become "Mat, bands.".
                    if (it.isNotEmpty()) {
                        items += Equipment(
                            it
                                .joinToString(separator = ", ", postfix = ".")
                                .toLowerCase()
                                .capitalize()
                        )
                    }
                }
        }
        return items
    }

    private fun getWorkoutExercisesByDay(workout: WorkoutRealm): List<Parcelable> {
        val items = mutableListOf<Parcelable>()
        val roundLabel = applicationContext.getString(R.string.label_round)
        workout.rounds.forEachIndexed { index, round ->
            items += Round("$roundLabel ${index + 1}")
            round.exercises.forEach { exercise ->
                getExerciseById(realm, exercise.exerciseId)?.let {
                    items += Exercise(it.name?.get() ?: "")
                }
            }
        }
        return items
    }

    private fun getWorkoutInfo(workout: WorkoutRealm): List<Any> {
        val items = mutableListOf<Any>()
        val workoutRounds = workout.rounds
        workoutRounds.forEachIndexed { index, round ->
            items += WorkoutPreviewModel.RoundViewModel(round, index, workoutRounds.size)
            round.exercises.forEach { exercise ->
                if (exercise != null) {
                    getExerciseById(realm, exercise.exerciseId)?.let { exerciseRealm ->
                        items += WorkoutPreviewModel.ExerciseViewModel(
                            exercise = exercise,
                            exerciseInfo = exerciseRealm,
                            exerciseListener = this
                        )
                    }
                }
            }
        }
        return items
    }

    private fun getWorkoutInfo(workout: PlannedWorkoutRealm): List<Any> {
        val items = mutableListOf<Any>()
        val workoutRounds = workout.rounds
        workoutRounds.forEachIndexed { index, round ->
            items += WorkoutPreviewModel.RoundViewModel(round, index, workoutRounds.size)
            round.exercises.forEach { exercise ->
                if (exercise != null) {
                    getExerciseById(realm, exercise.exerciseId)?.let { exerciseRealm ->
                        items += WorkoutPreviewModel.ExerciseViewModel(
                            exercise = exercise,
                            exerciseInfo = exerciseRealm,
                            exerciseListener = this
                        )
                    }
                }
            }
        }
        return items
    }
}
