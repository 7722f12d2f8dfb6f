/*
 * Renders the user's profile screen and forwards every user action to ProfilePresenter, which
 * calls back into this fragment's setup and open methods. Those calls fill in the profile header,
 * weekly activity, followed authors, completed-workout totals and purchases, or start other
 * screens. setupView wires the listeners and then sizes the bottom sheet once the root has been
 * laid out. Each preview section resets its three image slots before filling them with up to three
 * randomly chosen items, so repeated presenter calls replace the previews rather than add to them.
 * Statistics and workout collection are opened through the host activity when it implements
 * MainScreensRouter; the other screens use startActivity.
 */
package com.lorralor.new_android.presentation.profile

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.interfaces.AddedProgramProvider
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.presentation.favorite_trainings.FavoriteTrainingsActivity
import com.lorralor.new_android.presentation.following.FollowingActivity
import com.lorralor.new_android.presentation.main.MainScreensRouter
import com.lorralor.new_android.presentation.my_fitness_data.MyFitnessDataActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_profile.EditProfileActivity
import com.lorralor.new_android.presentation.my_purchases.MyPurchasesActivity
import com.lorralor.new_android.presentation.other.OtherActivity
import com.lorralor.new_android.presentation.profile.workout_time_notification.WorkoutTimeNotificationDialog
import com.lorralor.new_android.presentation.sign_up.SignUpActivity
import com.lorralor.new_android.utils.getForView
import com.lorralor.new_android.utils.getSmallest
import com.lorralor.new_android.utils.getTimerText
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.loadWithGlideError
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.visibleIf

import io.realm.RealmResults

import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong

import kotlinx.android.synthetic.main.fragment_profile.*

import org.jetbrains.anko.share

/**
 * Acts both as the ProfileView the presenter drives and as the ProfileOpeningCallback whose
 * first-open notice is passed back to the presenter.
 */
class ProfileFragment : BaseFragmentView(), ProfileView, ProfileOpeningCallback {

    /**
     * Assigned by the MVP library's binder. The listeners and callbacks below read it, so using it
     * before binding throws for an uninitialised lateinit.
     */
    @InjectPresenter
    lateinit var presenter: ProfilePresenter

    override fun getLayoutResID() = R.layout.fragment_profile

    /**
     * Set only when the host context implements MainScreensRouter. Otherwise it stays null, and
     * the statistic and workout collection requests do nothing.
     */
    private var mainScreensRouter: MainScreensRouter? = null

    override fun setupView(savedInstanceState: Bundle?) {
        toolbar.setTopMargin(statusBarHeight())

        btnFavorites.setOnClickListener { presenter.onFavoritesClick() }
        btnLogin.setOnClickListener { presenter.onLoginClick() }
        btnEdit.setOnClickListener { presenter.onEditClick() }
        btnBecomeProMember.setOnClickListener { presenter.onBecomeProMemberClick() }
        itemBecomeProMember.setOnClickListener { presenter.onBecomeProMemberClick() }
        itemMyFitnessData.setOnClickListener { presenter.onMyFitnessDataClick() }

        switchNotification.setOnCheckedChangeListener { _, isChecked ->
            presenter.onNotificationChanged(isChecked)
        }

        // The restore purchase row is always hidden and gets no listener.
        itemRestorePurchase.gone()
        itemInviteFriend.setOnClickListener { presenter.onInviteFriendClick() }
        itemMore.setOnClickListener { presenter.onMoreClick() }

        weeklyActivityContainer.setOnClickListener { presenter.onWeeklyActivityClick() }
        comletedWorkoutsContainer.setOnClickListener { presenter.onCompletedWorkoutsClick() }
        activeTimeContainer.setOnClickListener { presenter.onActiveTimeClick() }
        caloriesContainer.setOnClickListener { presenter.onCaloriesClick() }
        purchasesContainer.setOnClickListener { presenter.onPurchasesClick() }


        // Called last, after every listener is set. The actual sizing waits for the next layout
        // pass of root.
        updateBottomSheetPeekHeight()
    }

    override fun updateBottomSheetPeekHeight() {
        // Sizes the bottom sheet once, after the root has been laid out
        root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself before resizing, so later layouts, including the one
                // requested by the params change below, do not resize the sheet again.
                view.removeOnLayoutChangeListener(this)

                // The cast assumes the sheet's CoordinatorLayout behavior is a
                // BottomSheetBehavior; any other behavior, or none, throws here.
                bottomSheet.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                    // When expanded, the sheet fills the space under the toolbar: a root of 2000,
                    // a status bar of 60 and a toolbar of 140 give a height of 1800.
                    height = root.height - statusBarHeight() - toolbar.height
                    val bottomSheetBehavior = this.behavior as BottomSheetBehavior<*>

                    // When collapsed, the sheet leaves exactly the header visible: a root of 2000
                    // with a 700 header gives a peek height of 1300.
                    bottomSheetBehavior.peekHeight = root.height - headerProfile.height
                }

            }

        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainScreensRouter) mainScreensRouter = context
    }

    override fun setupProfile(anonymous: Boolean, profile: ProfileRealm) {
        ivUserAvatar.loadWithGlideError(
            profile.avatarUrl,
            R.drawable.ic_uikit_avatar_placeholder
        )
        tvName.text = profile.name
        // The login button is for anonymous users only, while the dashboard block is shown only to
        // signed-in ones.
        btnLogin.visibleIf(anonymous)
        containerDashboardInfo.visibleIf(!anonymous)

        setupIsPremium(anonymous, profile)
    }

    override fun visibilityBtnMarks(visible: Boolean) {
        btnFavorites.visibleIf(visible)
    }

    override fun setupWeeklyActivity(
        lastWeekValueInMinutes: Long,
        currentWeekValueInMinutes: Long,
        max: Long,
        withAnimation: Boolean
    ) {
        // Each week becomes a fraction of max, capped at 1, and a zero value skips the division;
        // with max 60, values of 30 and 45 minutes become 0.5 and 0.75.
        val lastWeekPercentValue =
            if (lastWeekValueInMinutes == 0L) 0f else min(
                1f,
                lastWeekValueInMinutes / max.toFloat()
            )
        val currentWeekPercentValue =
            if (currentWeekValueInMinutes == 0L) 0f else min(
                1f,
                currentWeekValueInMinutes / max.toFloat()
            )

        // Both bars animate after 300 ms. The arrow animation below is posted at 400 ms, so it
        // starts after the bars.
        progressLastWeek.postDelayed({
            progressLastWeek.animateValue(lastWeekPercentValue)
            progressCurrentWeek.animateValue(currentWeekPercentValue)
        }, 300)
        // Shown again here because the equal-weeks branch of an earlier call may have hidden it.
        ivArrow.visible()
        // A lower current week flips the arrow vertically with scaleY -1 and tints it with a fixed
        // color. Without animation, the flip is applied directly.
        if (lastWeekPercentValue > currentWeekPercentValue) {
            if (withAnimation) {
                ivArrow.postDelayed({ animateArrow(-1f) }, 400)
            } else {
                ivArrow.scaleY = -1f
            }
            ivArrow.imageTintList = ColorStateList.valueOf(Color.parseColor("#E9E9EC"))
            tvActivityStatus.text = getString(R.string.label_activity_status_less_than_last_week)
        } else if (lastWeekPercentValue < currentWeekPercentValue) {
            if (withAnimation) {
                ivArrow.postDelayed({ animateArrow(1f) }, 400)
            } else {
                ivArrow.scaleY = 1f
            }
            ivArrow.imageTintList = ColorStateList.valueOf(requireContext().getColor(R.color.success))
            tvActivityStatus.text = getString(R.string.label_activity_status_more_than_last_week)
        } else {
            ivArrow.gone()
            tvActivityStatus.text = getString(R.string.label_no_activity)
        }
        // Shows the signed difference in points of max: 0.75 current and 0.5 last give 25%, and
        // the reverse gives -25%.
        tvPercentActivity.text = "${((currentWeekPercentValue - lastWeekPercentValue) * 100).roundToInt()}%"
    }

    /**
     * Starts the arrow transparent and shrunk, already pointing the way of toY's sign. It then
     * grows to full width and to scaleY toY over 300 ms.
     */
    private fun animateArrow(toY: Float) {
        ivArrow.apply {
            alpha = 0f
            scaleX = .2f
            scaleY = if (toY > 0) .3f else -.3f
            animate().scaleX(1f).scaleY(toY).alpha(1f).setDuration(300).start()
        }
    }

    override fun setupFollowingInfo(authors: List<AuthorRealm>) {
        // The listener is reattached on every call, replacing the previous one.
        followingContainer.setOnClickListener { presenter.onFollowingClick() }

        // The right arrow appears only when at least one author is followed.
        tvFollowingCount.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (authors.isEmpty()) 0 else R.drawable.ic_uikit_arrow_right,
            0
        )
        tvFollowingCount.text = "${authors.size}"

        // Resets the three slots before filling them. The first is cleared but left visible; the
        // other two stay hidden until an author fills them.
        ivAvatar3.setImageResource(0)
        ivAvatar2.gone()
        ivAvatar.gone()

        // Picks up to three authors at random. With two authors only ivAvatar3 and ivAvatar2 get
        // images, and an empty list leaves just the cleared first slot.
        authors.shuffled().takeLast(3).forEachIndexed { index, author ->
            when (index) {
                0 -> loadAuthorAvatar(ivAvatar3, author)
                1 -> {
                    ivAvatar2.visible()
                    loadAuthorAvatar(ivAvatar2, author)
                }
                2 -> {
                    ivAvatar.visible()
                    loadAuthorAvatar(ivAvatar, author)
                }
            }
        }
    }

    private fun loadAuthorAvatar(imageView: ImageView, author: AuthorRealm) {
        // Inactive authors get the local placeholder. For the others, the avatar variant is chosen
        // against ivAvatar3's size for every slot, and a missing variant passes null to the
        // loader.
        if (author.isNoActive) {
            imageView.loadWithGlide(R.drawable.ic_avatar_placeholder)
        } else {
            with (author.avatar.getForView(ivAvatar3)?.url) {
                imageView.loadWithGlide(this)
            }
        }
    }

    override fun setupTotalActivity(
        completedWorkouts: List<CompletedWorkoutRealm>,
        gender: String,
        provider: AddedProgramProvider
    ) {
        tvCompletedWorkoutsCount.text = "${completedWorkouts.size}"

        // Uses the same slot scheme as the followed authors: the first cover is cleared but
        // visible, and the other two stay hidden until filled.
        ivCover3.setImageResource(0)
        ivCover2.gone()
        ivCover.gone()

        // Each cover comes from the training that provider finds by id, using the female image set
        // when gender equals the FEMALE name. An unknown training or image falls back to an empty
        // URL.
        completedWorkouts.shuffled().takeLast(3).forEachIndexed { index, workout ->
            val url = provider.getAddedTrainingById(workout.trainingId)
                ?.verticalImage(gender == Gender.FEMALE.name)
                ?.getForView(ivCover3)?.url.orEmpty()

            when (index) {
                0 -> {
                    ivCover3.loadWithGlide(url)
                }
                1 -> {
                    ivCover2.visible()
                    ivCover2.loadWithGlide(url)
                }
                2 -> {
                    ivCover.visible()
                    ivCover.loadWithGlide(url)
                }
            }
        }

        // Total active time is the sum of every workout's elapsedTime, formatted by getTimerText.
        val completedTimeInMillis = completedWorkouts.fold(0L) { acc: Long, completedWorkoutRealm: CompletedWorkoutRealm ->
            acc + completedWorkoutRealm.elapsedTime
        }
        val completedTimeString = completedTimeInMillis.getTimerText()
        tvActiveTime.text = getString(R.string.completed_workout_label_active_time, completedTimeString)

        val completedExercises =
            completedWorkouts.flatMap { it.completedExercises }
        // Calories from every exercise of every workout are summed as doubles and rounded once at
        // the end, so 12.4 and 30.3 show as 43.
        val burnedCalories = completedExercises.fold(0.0) { acc, completedExerciseRealm ->
            acc + completedExerciseRealm.calories
        }.roundToLong()
        tvCalories.text = getString(R.string.completed_workout_label_kcal, burnedCalories)
    }

    override fun setupMyPurchases(programs: RealmResults<ProgramRealm>, isFemale: Boolean) {
        tvTrainingCount.text = "${programs.size}"

        // Uses the same three-slot scheme as above, but takes the smallest vertical image, whose
        // URL may be null.
        ivTraining3.setImageResource(0)
        ivTraining2.gone()
        ivTraining.gone()

        programs.shuffled().takeLast(3).forEachIndexed { index, program ->
            val url = program.verticalImage(isFemale).getSmallest()?.url

            when (index) {
                0 -> {
                    ivTraining3.loadWithGlide(url)
                }
                1 -> {
                    ivTraining2.visible()
                    ivTraining2.loadWithGlide(url)
                }
                2 -> {
                    ivTraining.visible()
                    ivTraining.loadWithGlide(url)
                }
            }
        }
    }

    override fun openLoginScreen() =
        startActivity(SignUpActivity.createIntent(requireContext(), true))

    override fun openEditProfileScreen() =
        startActivity(Intent(requireContext(), EditProfileActivity::class.java))

    override fun openMyFitnessDataScreen() =
        startActivity(Intent(requireContext(), MyFitnessDataActivity::class.java))

    override fun openTimeNotificationDialog() {
        // Shown with no tag, so each call adds a new dialog instance.
        WorkoutTimeNotificationDialog()
            .show(requireFragmentManager(), null)
    }

    override fun setupTimeNotification(time: String, enabled: Boolean) {
        // A disabled notification shows no time at all.
        tvTimeNotification.text = if (!enabled) "" else time
    }

    override fun setupSwitchNotification(checked: Boolean) {
        switchNotification.isChecked = checked
    }

    override fun updateItemTimeNotification(checked: Boolean) {
        tvLabelTimeNotification.isSelected = checked

        if (checked) {
            itemTimeNotification.setOnClickListener { presenter.onTimeNotificationClick() }
        } else {
            // Android's setOnClickListener makes a view clickable even when the listener is null,
            // so clickability is turned off explicitly afterwards.
            itemTimeNotification.setOnClickListener(null)
            itemTimeNotification.isClickable = false
        }
    }

    override fun openOtherScreen() =
        startActivity(Intent(requireContext(), OtherActivity::class.java))

    override fun openShareDialog(msg: String) {
        // Anko's share opens the system chooser with msg as plain text.
        requireContext().share(msg)
    }

    override fun openFavoritesScreen() =
        startActivity(Intent(requireContext(), FavoriteTrainingsActivity::class.java))

    override fun openFollowingScreen() =
        startActivity(Intent(requireContext(), FollowingActivity::class.java))

    override fun openStatisticScreen() {
        mainScreensRouter?.openStatisticScreenRequest()
    }

    override fun openWorkoutCollectionScreen() {
        mainScreensRouter?.openWorkoutCollectionScreenRequest()
    }

    override fun openMyPurchasesScreen() =
        startActivity(Intent(requireContext(), MyPurchasesActivity::class.java))

    override fun onProfileFirstOpened() {
        presenter.onProfileFirstOpened()
    }

    /**
     * Anonymous non-premium users get the list item and signed-in non-premium users get the header
     * button. Premium users get neither, and see the pro label instead of the free one.
     */
    private fun setupIsPremium(anonymous: Boolean, profile: ProfileRealm) {
        btnBecomeProMember.visibleIf(!anonymous && !profile.isPremiumUser)
        tvLabelFreeMember.visibleIf(!profile.isPremiumUser)
        tvLabelProMember.visibleIf(profile.isPremiumUser)
        itemBecomeProMember.visibleIf(anonymous && !profile.isPremiumUser)
    }
}
