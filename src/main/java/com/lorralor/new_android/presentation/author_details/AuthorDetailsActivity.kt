/*
 * Shows an author's profile screen whose content is driven by AuthorDetailsPresenter: the
 * presenter is built from the author id and origin carried in the launching intent, and it then
 * calls back into this view to fill in the author's info, follow state, tabs or a blocked-author
 * layout. Button clicks are forwarded to the presenter. Sizing the bottom sheet and placing the
 * tab badges both need measured view sizes. Each of them therefore runs at once if its anchor view
 * is already laid out, and otherwise waits for a one-shot layout listener. Whether the programs
 * and workouts badges are shown is stored in Preferences, and a badge is hidden once its tab is
 * selected.
 */
package com.lorralor.new_android.presentation.author_details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.lorralor.new_android.Preferences
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.utils.getPluralFormatString
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.screenWidth
import com.lorralor.new_android.utils.toShortNumberString
import com.lorralor.new_android.utils.getLargest
import com.lorralor.new_android.utils.dpToPx
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.setDelayedOnClickListener
import com.lorralor.new_android.utils.visibleIf
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.show
import com.lorralor.new_android.utils.hide
import com.lorralor.new_android.utils.doOnPageScrolled
import com.lorralor.new_android.utils.doOnTabSelected

import kotlinx.android.synthetic.main.activity_author_details.*

import org.jetbrains.anko.share

class AuthorDetailsActivity : BaseActivityView(), AuthorDetailsView {

    override fun getLayoutResID(): Int {
        return R.layout.activity_author_details
    }

    @InjectPresenter
    lateinit var presenter: AuthorDetailsPresenter

    @ProvidePresenter
    fun providePresenter(): AuthorDetailsPresenter {
        // Missing extras become empty strings, so the presenter always receives non-null values.
        // The "author_id" key must match the one written in createIntent.
        val authorId = intent.getStringExtra("author_id") ?: ""
        val openedFrom = intent.getStringExtra(OPENED_FROM) ?: ""
        return AuthorDetailsPresenter(authorId, openedFrom)
    }

    companion object {
        private const val OPENED_FROM = "opened_from"

        /**
         * The keys written here are the ones providePresenter reads back when the presenter is
         * created.
         */
        fun createIntent(context: Context, authorId: String, openedFrom: String): Intent {
            return Intent(context, AuthorDetailsActivity::class.java)
                .putExtra("author_id", authorId)
                .putExtra(OPENED_FROM, openedFrom)
        }
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Pushes the toolbar down by the status bar height so it sits below the status bar.
        toolbar.setTopMargin(statusBarHeight())
        btnBack.setOnClickListener { onBackPressed() }
        btnShare.setOnClickListener { presenter.onShareClick() }
        btnFollow.setDelayedOnClickListener { presenter.onFollowClick() }
        btnFollowing.setDelayedOnClickListener { presenter.onFollowingClick() }
        btnUnfollow.setDelayedOnClickListener { presenter.onUnfollowClick() }
    }

    override fun setupInfo(
        author: AuthorRealm,
        onAvatarLoaded: () -> Unit
    ) {
        tvName.text = author.name

        tvNickname.text = author.nickname

        tvNoActiveNickname.text = author.nickname

        // The bottom sheet is sized only after the avatar image callback fires, and onAvatarLoaded
        // runs after that. The URL comes from getLargest() and may be null.
        ivAvatar.loadWithGlide(author.background.getLargest()?.url, {
            setupBottomSheet(author.isNoActive)
            onAvatarLoaded()
        }, false)

        tvLocation.text = author.location
        // The short number and the plural word are built from the same count. The count is
        // converted to Int for plural selection.
        tvFollowers.text =
            author.followerCount.toShortNumberString() + " " + getPluralFormatString(
                R.plurals.followers,
                author.followerCount.toInt()
            )
        tvTrainingsCount.text =
            getPluralFormatString(R.plurals.trainings, author.trainingsCount)

        tvTrainingsCount.setOnClickListener { presenter.onTrainingsCountClick() }

    }

    override fun setupSubscriptionStatus(followed: Boolean) {
        // Exactly one of the two buttons is visible. The other one is given View.INVISIBLE as its
        // hidden state, so both keep their space in the layout.
        btnFollow.visibleIf(followed.not(), View.INVISIBLE)
        btnFollowing.visibleIf(followed, View.INVISIBLE)
    }

    override fun hideButtons() {
        btnFollow.gone()
        btnFollowing.gone()
        // With both buttons gone, tvLocation's bottom is tied to the parent's bottom with a 48dp
        // margin, which keeps the spacing at the bottom of the info block.
        ConstraintSet().apply {
            clone(infoActiveAuthor)
            connect(com.lanberix.trainer.R.id.tvLocation, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPxInt(48))
        }.applyTo(infoActiveAuthor)
    }

    override fun showFollowProgress(visible: Boolean) {
        btnFollow.setProgress(visible)
    }

    override fun showFollowingProgress(visible: Boolean) {
        btnFollowing.setProgress(visible)
    }

    override fun share(message: String) {
        (this as Context).share(message)
    }

    override fun changeVisibilityBtnUnfollow(visible: Boolean) {
        btnUnfollow.visibleIf(visible, View.INVISIBLE)
    }

    override fun setupViewPager(authorId: String, preferences: Preferences) {
        // Reverses what setupBlockedInfo hides, so the active-author layout is shown.
        unavailableCoach.gone()
        infoActiveAuthor.visible()
        btnShare.visible()
        info.visible()

        viewPager.adapter =
            AuthorDetailsPagerAdapter(this, authorId, supportFragmentManager)
        tabLayout.setupWithViewPager(viewPager)
        // Splits the width left after 56dp evenly across the tabs. For example, a 1080px screen at
        // density 3 leaves 1080 - 168 = 912px, which gives 304px per tab with three tabs.
        val indicatorWidth = (screenWidth() - dpToPx(56)) / tabLayout.tabCount
        tabIndicator.layoutParams.width = indicatorWidth.toInt()
        viewPager.doOnPageScrolled { position, positionOffset, _ ->
            tabIndicator.translationX = indicatorWidth * (positionOffset + position)
        }

        tabLayout.getTabAt(1)?.view?.apply {
            // Tab 1's view gets 4dp left padding and 2dp bottom padding.
            setPadding(dpToPxInt(4), paddingTop, paddingBottom, dpToPxInt(2))
        }

        // Badge placement reads each tab view's x and width, so it waits until info has been laid
        // out.
        if (ViewCompat.isLaidOut(info) && !info.isLayoutRequested) {
            setupBadges(tabLayout, preferences)
        } else {
            info.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // Removing the listener first makes the badges get set up only once.
                    v.removeOnLayoutChangeListener(this)
                    setupBadges(tabLayout, preferences)
                }
            })
        }
    }

    override fun setupBlockedInfo() {
        btnShare.gone()
        info.gone()
        infoActiveAuthor.gone()
        infoNoActiveAuthor.visible()
        unavailableCoach.visible()
        ivBlockedAvatar.visible()
    }

    override fun openProgramsPage() {
        // page 1 is the programs tab
        viewPager.setCurrentItem(1, true)
    }

    private fun setupBottomSheet(noActiveUser: Boolean) {
        // The heights below use header.height and root.height, so they are computed only after
        // layout.
        if (ViewCompat.isLaidOut(header) && !header.isLayoutRequested) {
            (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).let {
                if (noActiveUser) {
                    // For an inactive author, the sheet's height equals its peek height. The peek
                    // starts 32dp above the header's bottom. For example, with root 2000px, header
                    // 800px and density 3, that is 2000 - 800 + 96 = 1296px.
                    it.height = root.height - header.height + dpToPxInt(32)
                    (it.behavior as BottomSheetBehavior<*>).peekHeight =
                        root.height - header.height + dpToPxInt(32)
                } else {
                    // For an active author, the sheet can expand to the full height below the
                    // status bar, while still peeking at the same height as the inactive case.
                    it.height = root.height - statusBarHeight()
                    (it.behavior as BottomSheetBehavior<*>).peekHeight =
                        root.height - header.height + dpToPxInt(32)
                }

                // Assigning the params back makes the new height take effect in the next layout
                // pass.
                bottomSheet.layoutParams = it
            }
            bottomSheet.show()
        }else{
            header.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // Runs the same sizing once, after the header's first layout.
                    v.removeOnLayoutChangeListener(this)
                    (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).let {
                        if (noActiveUser) {
                            it.height = root.height - header.height + dpToPxInt(32)
                            (it.behavior as BottomSheetBehavior<*>).peekHeight =
                                root.height - header.height + dpToPxInt(32)
                        } else {
                            it.height = root.height - statusBarHeight()
                            (it.behavior as BottomSheetBehavior<*>).peekHeight =
                                root.height - header.height + dpToPxInt(32)
                        }

                        bottomSheet.layoutParams = it
                    }
                    bottomSheet.show()
                }
            })
        }
    }

    // tab 1 holds the programs, tab 2 the workouts
    private fun setupBadges(tabLayout: TabLayout, preferences: Preferences) {
        // When both badges have been seen, no badge is shown and no tab listener is registered.
        if (preferences.isViewedAuthorPrograms && preferences.isViewedAuthorWorkouts) return

        if (preferences.isViewedAuthorPrograms.not()) {
            // An early return here also skips the workouts badge and the selection listener.
            val tab = tabLayout.getTabAt(1) ?: return
            val view = tab.view ?: return
            badgePrograms.visible()
            // Centers the badge over the tab. For a tab at x = 300 that is 300px wide, a 40px
            // badge lands at 300 + 150 - 20 = 430. translationY lifts the badge by its height
            // minus 1dp.
            badgePrograms.x = view.x + (view.width / 2f) - badgePrograms.layoutParams.width / 2f
            badgePrograms.translationY =
                -(badgePrograms.layoutParams.height - dpToPxInt(1)).toFloat()
        }

        if (preferences.isViewedAuthorWorkouts.not()) {
            val tab = tabLayout.getTabAt(2) ?: return
            val view = tab.view ?: return
            badgeWorkouts.visible()
            badgeWorkouts.x = view.x + (view.width / 2f) - badgeWorkouts.layoutParams.width / 2f
            badgeWorkouts.translationY =
                -(badgeWorkouts.layoutParams.height - dpToPxInt(1)).toFloat()
        }

        // Selecting tab 1 or tab 2 marks it as viewed and hides its badge. Any other tab index is
        // ignored.
        tabLayout.doOnTabSelected {
            when (it) {
                1 -> {
                    preferences.isViewedAuthorPrograms = true
                    badgePrograms.hide(0, 200L)
                }

                2 -> {
                    preferences.isViewedAuthorWorkouts = true
                    badgeWorkouts.hide(0, 200L)
                }
            }
        }
    }
}
