/*
 * Shows one feed post in a bottom sheet. The presenter is built from the "feed_id" extra, and
 * setupView routes clicks to it. The presenter sends data back through setupFeedInfo and the open…
 * navigation methods. setupFeedInfo fills the author row, the post body, the note list, an
 * optional training card and the like button. Release-notes posts take their own branch for the
 * label, like button and update controls. Note rows in llNotes are reused and trimmed, so repeated
 * calls stay in step with the current list.
 */
package com.lorralor.new_android.presentation.feed_details

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.difficulty.DifficultyIndicator
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.model.db.NoteFeedRealm
import com.lorralor.new_android.model.db.TrainingMinimalInfoRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.utils.getPluralFormatString
import com.lorralor.new_android.utils.inDateFormat
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.selfLikesCount
import com.lorralor.new_android.utils.getMinutesSecondsTime
import com.lorralor.new_android.utils.currentTimeInMillis
import com.lorralor.new_android.utils.screenWidth
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getLargest
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.getForView
import com.lorralor.new_android.utils.openFullScreenImages
import com.lorralor.new_android.utils.setColor
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.loadWithGlideError
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.visibleIf
import com.lorralor.new_android.utils.isVisible

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_feed_details.*
import kotlinx.android.synthetic.main.layout_note_feed.view.*

class FeedDetailsActivity : BaseActivityView(), FeedDetailsView {
    companion object {
        /**
         * The "feed_id" key must match the one read in providePresenter, or the presenter receives
         * an empty id.
         */
        fun createIntent(context: Context, feedId: String) =
            Intent(context, FeedDetailsActivity::class.java)
                .putExtra("feed_id", feedId)
    }

    @InjectPresenter
    lateinit var presenter: FeedDetailsPresenter

    @ProvidePresenter
    fun providePresenter(): FeedDetailsPresenter {
        // A missing extra becomes an empty string, so the presenter is never given null.
        val feedId = intent.getStringExtra("feed_id").orEmpty()
        return FeedDetailsPresenter(feedId)
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_feed_details
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // The toolbar is pushed below the status bar by that bar's height.
        toolbar.setTopMargin(statusBarHeight())
        btnBack.setOnClickListener { onBackPressed() }
        // The value given by the like listener is passed to the presenter unchanged.
        btnLike.setOnLikeClickListener { presenter.onLikeClick(it) }
        trainingContainer.setOnClickListener { presenter.onTrainingClick() }
        ivCover.setOnClickListener { presenter.onCoverClick() }

        setupBottomSheet()
    }

    override fun setupFeedInfo(feed: FeedRealm, author: AuthorRealm?, gender: String) {
        // A null author skips the author block, which keeps whatever state the layout gives it.
        author?.let { setupAuthorInfo(it) }
        setupFeedInfo(feed)
        setupNotes(feed.note)
        setupTrainingInfo(feed, gender)

        btnLike.setupValue(feed.liked.selfLikesCount(), feed.likesCount)
    }

    override fun openTrainingDetailsScreen(trainingId: String) {
        startActivity(TrainingDetailsActivity.createIntent(this, trainingId))
    }

    override fun openAuthorDetailsScreen(authorId: String) {
        startActivity(AuthorDetailsActivity.createIntent(this, authorId, "feed"))
    }

    override fun openFullscreenCover(urls: List<String>, selectedPosition: Int) {
        openFullScreenImages(urls, selectedPosition)
    }

    private fun setupBottomSheet() {
        // Waiting for the header's layout makes its height and root's height real values rather
        // than zero. Example: root 2000px, status bar 60px, header 600px, and 28.dpToPxInt()
        // giving 84 → sheet height 1940, peek 2000−600+84 = 1484.
        header.doOnLayout {
            bottomSheet.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                height = root.height - statusBarHeight()
                (behavior as BottomSheetBehavior<*>).peekHeight =
                    root.height - header.height + 28.dpToPxInt()
            }
        }
    }

    private fun setupFeedInfo(feed: FeedRealm) {
        ivCover.loadWithGlide(feed.image.getLargest()?.url)

        tvDate.text = Date(feed.createdAt).inDateFormat(this)

        // A blank or missing title hides the title view instead of showing an empty line.
        val title = feed.title?.get().orEmpty()
        tvPostTitle?.text = title
        tvPostTitle?.visibleIf(title.isNotBlank())

        if (feed.type != "RELEASE_NOTES") {
            // toDays truncates, so 71 hours gives 2 and the label shows, while 72 hours gives 3
            // and it hides. Release notes skip this test: the label is shown and restyled with the
            // accent tint and update text.
            tvLabelNew?.visibleIf(TimeUnit.MILLISECONDS.toDays(currentTimeInMillis() - feed.createdAt) < 3)
        } else {
            tvLabelNew.visible()
            tvLabelNew.backgroundTintList = ColorStateList.valueOf(getColor(R.color.accent_secondary))
            tvLabelNew.text = getString(R.string.label_upd_post)
            tvLabelNew.isAllCaps = true
        }

        tvDescription.text = feed.description?.get().orEmpty()

        tvLink.text = feed.externalLink
        tvLink.visibleIf(feed.externalLink.isNotBlank())
        // The click sends the link text as captured when this method ran.
        tvLink.setOnClickListener { presenter.onLinkClick(feed.externalLink) }

        btnUpdate.setOnClickListener { presenter.onUpdateClick() }

        btnLike.visibleIf(feed.type != "RELEASE_NOTES")
        // For release notes, exactly one of btnUpdate or tvThisLastVersion is visible, chosen by
        // comparing versionCode with 3603. Other post types show the like button and neither of
        // these two views.
        btnUpdate.visibleIf(feed.type == "RELEASE_NOTES" && feed.versionCode > 3603)
        tvThisLastVersion.visibleIf(feed.type == "RELEASE_NOTES" && feed.versionCode <= 3603)
    }

    private fun setupAuthorInfo(author: AuthorRealm) {
        val ivAvatar = authorContainer.findViewById<CircleImageView>(R.id.ivAvatar)
        ivAvatar.loadWithGlideError(author.avatar.getForView(ivAvatar)?.url, R.drawable.ic_uikit_avatar_placeholder)
        authorContainer.findViewById<TextView>(R.id.tvAuthor).text = author.nickname
        authorContainer.setBackgroundResource(R.drawable.ripple_rounded_rect_accent_12dp)
        authorContainer.setOnClickListener { presenter.onAuthorClick() }
    }

    private fun setupTrainingInfo(feed: FeedRealm, gender: String) {
        // With no training info, nothing here runs, and trainingContainer keeps its current
        // visibility.
        feed.trainingMinimalInfo?.let { training ->
            trainingContainer.clipToOutline = true
            trainingContainer.visible()

            trainingContainer.findViewById<TextView>(R.id.tvTitle).text =
                feed.trainingMinimalInfo?.name?.get().orEmpty()
            trainingContainer.findViewById<TextView>(R.id.tvTrainingDescription).text =
                feed.trainingMinimalInfo?.description?.get().orEmpty()
            // An empty or unmatched difficulty name yields null from fromName, and the indicator
            // is then left unchanged.
            TrainingDifficulty.fromName(feed.trainingMinimalInfo?.difficulty.orEmpty())
                ?.let { trainingContainer.findViewById<DifficultyIndicator>(R.id.difficultyIndicator).difficulty = it }

            trainingContainer.setupCover(training, gender)
            trainingContainer.setupDuration(training)
        }
    }

    private fun View.setupCover(training: TrainingMinimalInfoRealm, gender: String) {
        // ivCover here resolves on the receiver view, so it targets the training card's image.
        // Only the exact Gender.FEMALE name selects the female covers.
        val covers = (if (gender == Gender.FEMALE.name) training.coverFemaleHorizontal else training.coverHorizontal)
        ivCover.loadWithGlide(covers.getForSize(
                screenWidth(),
                140.dpToPxInt()
            )?.url
        )
    }

    private fun View.setupDuration(
        training: TrainingMinimalInfoRealm
    ) {
        val tvDaysCount = findViewById<TextView>(R.id.tvDaysCount)
        val tvDuration = findViewById<TextView>(R.id.tvDuration)
        // The two views are exclusive: more than one day shows the plural day count; 0 or 1 shows
        // averageTime×60 formatted, e.g. 25 → 1500.
        tvDaysCount.visibleIf(training.trainingDaysCount > 1)
        tvDuration.visibleIf(training.trainingDaysCount <= 1)
        if (training.trainingDaysCount > 1) {
            tvDaysCount.text = context.getPluralFormatString(
                R.plurals.days,
                training.trainingDaysCount
            )
        } else {
            tvDuration.text = (training.averageTime * 60L).getMinutesSecondsTime(context)
        }
    }

    private fun setupNotes(note: List<NoteFeedRealm>) {
        llNotes.visibleIf(note.isNotEmpty())

        note.forEachIndexed { index, noteFeed ->
            // Note views start after the first child of llNotes
            val indexView = index + 1

            val createdView = llNotes.getChildAt(indexView)
            if (createdView != null) {
                createdView.bindNote(index, noteFeed)
            } else {
                val newView = View.inflate(this, R.layout.layout_note_feed, null)
                newView.bindNote(index, noteFeed)
                val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                llNotes.addView(newView, indexView, layoutParams)

                // Margins are set only on newly inflated views. The first note gets 2dp, and later
                // ones 20dp or 10dp depending on whether bindNote just made the cover visible.
                newView.setTopMargin((if (index == 0) 2 else if (newView.ivCover.isVisible()) 20 else 10).dpToPxInt())
            }
        }

        // Drop note views left over from a previous, longer list
        val finalIndex = note.lastIndex + 2
        // Example: 3 notes → lastIndex 2, finalIndex 4; with 6 children, 2 are removed. An empty
        // list gives finalIndex 1, which keeps only the first child.
        llNotes.removeViews(finalIndex, (llNotes.childCount - finalIndex))
    }

    private fun View.bindNote(index: Int, note: NoteFeedRealm) {
        // A null or blank URL hides the image, and a click reports this note's position in the
        // list.
        val noteCover = note.image.getForSize(
            screenWidth(),
            300.dpToPxInt()
        )?.url

        ivCover.loadWithGlide(noteCover)
        ivCover.visibleIf(!noteCover.isNullOrBlank())
        ivCover.clipToOutline = true
        ivCover.setOnClickListener { presenter.onNoteCoverClick(index) }

        val noteText = SpannableString("• ${note.description?.get().orEmpty()}")
        // The range 0 to "• ".length colours only the bullet and its space, not the description.
        noteText.setColor(
            getColor(R.color.accent_secondary),
            0,
            "• ".length
        )
        tvDescription.text = noteText
        // Unlimited lines let the full note text show.
        tvDescription.maxLines = Int.MAX_VALUE
    }
}
