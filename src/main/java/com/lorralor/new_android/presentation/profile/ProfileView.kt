/*
 * Declares the commands a presenter sends to the profile screen, each tagged with a Moxy state
 * strategy that decides whether the command is replayed. An AddToEndSingle call replaces an
 * earlier call of the same method in the view-state queue, so a re-created view receives only the
 * last arguments of each. A OneExecution call is delivered once to the attached view and then
 * dropped, or held in the queue until a view attaches.
 */
package com.lorralor.new_android.presentation.profile

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.interfaces.AddedProgramProvider
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.base.BaseView
import io.realm.RealmResults

/**
 * Profile tab: the setup calls keep the latest state for a view that attaches later; navigation
 * runs once.
 */
interface ProfileView : BaseView {
    /**
     * One-shot, so a view that attaches after this call has run does not receive it again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateBottomSheetPeekHeight()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupProfile(anonymous: Boolean, profile: ProfileRealm)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun visibilityBtnMarks(visible: Boolean)

    /**
     * Replayed with the stored arguments, withAnimation included, so a view that attaches later
     * gets the last value passed for it.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupWeeklyActivity(
        lastWeekValueInMinutes: Long,
        currentWeekValueInMinutes: Long,
        max: Long,
        withAnimation: Boolean
    )

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupFollowingInfo(authors: List<AuthorRealm>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupTotalActivity(
        completedWorkouts: List<CompletedWorkoutRealm>,
        gender: String,
        provider: AddedProgramProvider
    )

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupMyPurchases(programs: RealmResults<ProgramRealm>, isFemale: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openLoginScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openEditProfileScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMyFitnessDataScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTimeNotificationDialog()

    /**
     * These three are separate methods, so each keeps its own last call in the queue; a later
     * setupSwitchNotification does not drop an earlier setupTimeNotification.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupTimeNotification(time: String, enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupSwitchNotification(checked: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateItemTimeNotification(checked: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openOtherScreen()

    /**
     * The message is delivered once; a view that attaches after delivery does not show the share
     * dialog again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openShareDialog(msg: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openFavoritesScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openFollowingScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openStatisticScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openWorkoutCollectionScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMyPurchasesScreen()
}
