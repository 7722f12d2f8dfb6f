/*
 * Renders a feed entry that presents a workout: date, a label, the post description, and a card
 * with the training name, description, difficulty, gender-based cover and either a day count or an
 * average duration. The default label and difficulty are captured from the inflated layout once,
 * so each bind can fall back to them when the feed lacks a value. Tapping the card passes the
 * training id and the feed id to the feed listener.
 */
package com.lorralor.new_android.presentation.feed.view_holders

import android.view.View
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.OnAuthorClickListener
import com.lorralor.new_android.interfaces.OnLikeFeedClickListener
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.model.db.TrainingMinimalInfoRealm
import com.lorralor.new_android.presentation.author_details.info.OnFeedClickListener
import com.lorralor.new_android.presentation.feed.base.BaseFeedViewHolder
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.getMinutesSecondsTime
import com.lorralor.new_android.utils.getPluralFormatString
import com.lorralor.new_android.utils.inDateFormat
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.screenWidth
import com.lorralor.new_android.utils.visibleIf
import kotlinx.android.synthetic.main.item_feed_training.view.*
import java.util.Date

open class FeedTrainingViewHolder(
        itemView: View,
        listener: OnFeedClickListener?,
        authorClickListener: OnAuthorClickListener? = null,
        likeFeedClickListener: OnLikeFeedClickListener? = null
) : BaseFeedViewHolder(itemView, listener, authorClickListener, likeFeedClickListener) {

    /**
     * Read at construction, before any bind, so it holds the layout's own text rather than a
     * previous feed's title.
     */
    private val defaultLabel: CharSequence = itemView.tvLabelNewWorkout.text
    /**
     * The same applies to the difficulty indicator, which restores this value whenever fromName
     * yields null.
     */
    private val defaultDifficulty = itemView.difficultyIndicator.difficulty

    init {
        itemView.trainingContainer.clipToOutline = true
    }

    fun bind(
            feed: FeedRealm,
            gender: String,
            authorProvider: AuthorProvider?
    ) {
        super.bind(feed, authorProvider)
        with(itemView) {
            tvDate.text = Date(feed.createdAt).inDateFormat(context)

            // The new-workout label is replaced only by a non-empty title; otherwise the layout's
            // original text is shown.
            itemView.tvLabelNewWorkout.text = feed.title?.get()?.takeIf { it.isNotEmpty() } ?: defaultLabel

            tvDescription.text = feed.description?.get() ?: ""
            tvTitle.text = feed.trainingMinimalInfo?.name?.get() ?: ""
            tvTrainingDescription.text = feed.trainingMinimalInfo?.description?.get() ?: ""
            // An unknown or missing difficulty restores the indicator's original value.
            difficultyIndicator.difficulty = TrainingDifficulty.fromName(feed.trainingMinimalInfo?.difficulty ?: "")
                    ?: defaultDifficulty

            // Cover and duration are refreshed only when training info exists; without it, these
            // views are hidden.
            feed.trainingMinimalInfo?.apply {
                itemView.setupCover(this, gender)
                itemView.setupDuration(this)
            } ?: run {
                // Hiding all three keeps a recycled holder from showing the previous training's
                // cover and duration.
                ivCover.visibleIf(false)
                tvDaysCount.visibleIf(false)
                tvDuration.visibleIf(false)
            }
            // Without training info, the training id passed is an empty string, while the feed id
            // is always passed.
            trainingContainer.setOnClickListener { listener?.onTrainingClick(feed.trainingMinimalInfo?.id ?: "", feed.id) }
        }
    }

    private fun View.setupCover(training: TrainingMinimalInfoRealm, gender: String) {
        val userGender = gender
        // Only a gender string equal to the FEMALE enum name selects the female cover; any other
        // value uses the generic horizontal cover.
        val coverUrl = if (userGender == Gender.FEMALE.name) training.coverFemaleHorizontal else training.coverHorizontal
        var imageUrl = coverUrl.getForSize(screenWidth(), dpToPxInt(140))?.url
        ivCover.apply {
            loadWithGlide(imageUrl)
            visibleIf(!imageUrl.isNullOrBlank())
        }
    }

    private fun View.setupDuration(training: TrainingMinimalInfoRealm) {
        // The days count and the duration are mutually exclusive: 3 training days shows the plural
        // days text, while 1 or 0 shows the time.
        tvDaysCount.visibleIf(training.trainingDaysCount > 1)
        tvDuration.visibleIf(training.trainingDaysCount <= 1)
        with(context) {
            when {
                // The else branch multiplies averageTime by 60 as a Long before formatting it, so
                // 25 becomes 1500.
                training.trainingDaysCount > 1 -> tvDaysCount.text = getPluralFormatString(R.plurals.days, training.trainingDaysCount)
                else -> (training.averageTime * 60L).getMinutesSecondsTime(context).apply { tvDuration.text = this }
            }
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_feed_training
    }

}
