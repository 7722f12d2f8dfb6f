/*
 * Runs a two-tab feed screen with a pager, a sliding tab indicator, a filter bottom sheet over a
 * dimming overlay, and a label per tab for active filters. setupView does the wiring in order: it
 * pushes the app bar below the status bar, binds the tabs to the pager and hooks up the bottom
 * sheet once the root has a size. Page changes and the sheet settling collapsed or expanded go to
 * the presenter. The two FeedView display methods slide each tab's filter label in or out.
 */
package com.lorralor.new_android.presentation.feed

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.primitives.Floats
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.utils.dpToPx
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.doOnPageScrolled
import com.lorralor.new_android.utils.doOnPageSelected
import com.lorralor.new_android.utils.invisible
import com.lorralor.new_android.utils.isVisible
import com.lorralor.new_android.utils.setEndMargin
import com.lorralor.new_android.utils.setStartMargin
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.screenWidth
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.visibleIf
import kotlinx.android.synthetic.main.fragment_feed.*
import org.jetbrains.anko.withAlpha

class FeedFragment : BaseFragmentView(), FeedView {

    /**
     * Assigned by FeedFragment$$PresentersBinder, which creates a FeedPresenter for this field.
     */
    @InjectPresenter
    lateinit var presenter: FeedPresenter

    override fun setupView(savedInstanceState: Bundle?) {
        appbarLayout.setTopMargin(statusBarHeight())
        setupTabLayout()
        setupBottomSheet()
    }

    override fun getLayoutResID(): Int = R.layout.fragment_feed

    /**
     * Show does nothing when the label is already visible, and hide does nothing when it is
     * already invisible.
     */
    override fun displayingFeedFilterAppliedLabel(visible: Boolean) {
        if (visible) {
            showActiveFiltersLabel(labelActiveFeedFilters)
        } else {
            hideActiveFiltersLabel(labelActiveFeedFilters)
        }
    }

    /**
     * Same as the Feed label, for the Interesting tab's label.
     */
    override fun displayingInterestingFilterAppliedLabel(visible: Boolean) {
        if (visible) {
            showActiveFiltersLabel(labelActiveInterestingFilters)
        } else {
            hideActiveFiltersLabel(labelActiveInterestingFilters)
        }
    }

    /**
     * The sheet's height cap needs root.height, so the setup must not run before the root has been
     * measured.
     */
    private fun setupBottomSheet() {
        val coordinatorRoot = root
        // Set up right away if the root is already laid out, otherwise after its next layout pass
        if (ViewCompat.isLaidOut(coordinatorRoot) && !coordinatorRoot.isLayoutRequested) {
            val filterLayoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            // Keeps the sheet below the status bar: with a 2000 px root, a 72 px status bar and
            // 2400 px asked for, the height becomes 1928 px. MATCH_PARENT is -1, which is smaller
            // than any real height, so it stays as it is.
            filterLayoutParams.height = Math.min(filterLayoutParams.height, root.height - statusBarHeight())
            bottomSheet.layoutParams = filterLayoutParams
            val behavior = filterLayoutParams.behavior as BottomSheetBehavior<*>
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // The offset runs from 0 when collapsed to 1 when expanded, so the overlay darkens
                // as the sheet opens.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    showOverlay(slideOffset)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the collapsed and expanded resting states are reported. Dragging,
                    // settling and hidden are ignored.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        presenter.onFilterCollapsed()
                    } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        presenter.onFilterExpanded()
                    }
                }
            })

            // Tapping the dimmed area collapses the sheet, which then reaches onStateChanged and
            // tells the presenter.
            overlayView.setOnClickListener {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }

        } else {
            coordinatorRoot.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first so the setup runs once, not on every later layout of the root.
                    view.removeOnLayoutChangeListener(this)
                    // Same steps as the branch above, now that root.height is known.
                    val filterLayoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
                    filterLayoutParams.height = Math.min(filterLayoutParams.height, root.height - statusBarHeight())
                    bottomSheet.layoutParams = filterLayoutParams
                    val behavior = filterLayoutParams.behavior as BottomSheetBehavior<*>
                    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            showOverlay(slideOffset)
                        }

                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                                presenter.onFilterCollapsed()
                            } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                                presenter.onFilterExpanded()
                            }
                        }
                    })
                    overlayView.setOnClickListener {
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            })
        }
    }

    /**
     * Turns the sheet's slide offset into the overlay: hidden at 0 or below, otherwise black with
     * its alpha capped at 0.6.
     */
    private fun showOverlay(alpha: Float) {
        overlayView.visibleIf(alpha > 0)
        // An offset of 0.3 gives 255 * 0.3 = 76.5, which truncates to 76. Any offset of 0.6 or
        // more gives 153.
        val alphaInt = (255 * Floats.min(0.6f, alpha)).toInt()
        overlayView.setBackgroundColor(Color.BLACK.withAlpha(alphaInt))
    }

    private fun setupTabLayout() {
        viewPager.adapter = FeedPagerAdapter(childFragmentManager)
        tabLayout.setupWithViewPager(viewPager)
        // The screen width minus 56 dp is split evenly. A 1080 px screen at density 3 with two
        // tabs gives (1080 - 168) / 2 = 456 px per tab.
        val tabWidth = ((screenWidth() - 56.dpToPx()) / tabLayout.tabCount).toFloat()
        tabIndicator.layoutParams.width = tabWidth.toInt()
        setupLabelsActiveFilter(tabIndicator.layoutParams.width)
        viewPager.doOnPageScrolled { position, positionOffset, positionOffsetPixels ->
            val translate = (position + positionOffset) * tabWidth
            tabIndicator.translationX = translate
        }
        viewPager.doOnPageSelected { position ->
            when (position) {
                0 -> {
                    presenter.onFeedSelected()
                }
                1 -> {
                    presenter.onInterestingSelected()
                }
            }
        }
    }

    private fun showActiveFiltersLabel(label: TextView) {
        if (!label.isVisible()) {
            label.visible()
            val filterFrom = label.translationY + 24.dpToPx()
            // Animates back to translationY 0, which undoes the 24 dp upward offset left by the
            // hide animation.
            label.animate()
                .translationY(0f)
                .start()
        }
    }

    private fun hideActiveFiltersLabel(label: TextView) {
        if (label.isVisible()) {
            // The label stays visible while it slides up and turns invisible only at the end, so
            // isVisible stays true during the animation.
            label.animate()
                .translationY((-24).dpToPx())
                .withEndAction {
                    label.invisible()
                }
                .start()
        }
    }

    private fun setupLabelsActiveFilter(tabWidth: Int) {
        // Each label is 16 dp narrower than a tab, so a 456 px tab at density 3 gives 408 px. The
        // Feed label is inset 8 dp at its start and the Interesting label 8 dp at its end.
        val width = tabWidth - 16.dpToPxInt()
        labelActiveFeedFilters.layoutParams.width = width
        labelActiveInterestingFilters.layoutParams.width = width
        labelActiveFeedFilters.setStartMargin(8.dpToPxInt())
        labelActiveInterestingFilters.setEndMargin(8.dpToPxInt())
    }

}
