/*
 * Renders one program card: a cover chosen by gender, title, difficulty, duration, author, and a
 * price or PRO badge, with a click that reports the program id. bind fills everything.
 * updatePaidState reruns only the paid-info step, so price or purchase changes can refresh a card
 * without reloading its images. The paid-info step first hides every price view and resets the
 * cover margin, then shows only what the paid type and purchase state call for. Because of that
 * reset, a recycled card drops the badges of the program it showed before.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.programs

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.RestrictionsUtils
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.ProductPriceProvider
import com.lorralor.new_android.interfaces.ProgramSelectionListener
import com.lorralor.new_android.interfaces.TrainingPaidStatusProvider
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.utils.ProgramFreeUsageController
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.getForView
import com.lorralor.new_android.utils.getPluralFormatString
import com.lorralor.new_android.utils.getMinutesSecondsTime
import com.lorralor.new_android.utils.screenWidth
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.loadWithGlideError
import com.lorralor.new_android.utils.setDrawableStart
import com.lorralor.new_android.utils.setMargin
import com.lorralor.new_android.utils.visible
import kotlinx.android.synthetic.main.item_wc_program.view.*
import javax.inject.Inject

class ProgramViewHolder(itemView: View) : BaseViewHolder(itemView) {

    @Inject
    lateinit var programFreeUsageController: ProgramFreeUsageController

    init {
        App.appComponent.inject(this)
        // Both the card and its cover image clip their drawing to their outlines.
        itemView.clipToOutline = true
        itemView.ivCover.clipToOutline = true
    }

    fun bind(
        program: ProgramRealm,
        gender: String,
        isPremium: Boolean,
        levelOfTraining: LevelOfTraining?,
        productPriceProvider: ProductPriceProvider?,
        trainingPaidStatusProvider: TrainingPaidStatusProvider?,
        listener: ProgramSelectionListener?,
        authorProvider: AuthorProvider?
    ) {
        itemView.apply {
            ivCover.loadCover(program, gender)
            // A null name gives an empty title.
            tvTitle.text = program.name?.get() ?: ""
            // fromName can return null; in that case the indicator is left unchanged.
            val difficulty = TrainingDifficulty.fromName(program.difficulty)
            if (difficulty != null) {
                difficultyIndicator.difficulty = difficulty
            }
            setupPaidInfo(this, program,
                isPremium, levelOfTraining,
                productPriceProvider, trainingPaidStatusProvider)
            tvDuration.setupDuration(program)
            setupAuthorInfo(authorProvider, program)
            setOnClickListener {
                listener?.onProgramSelected(program.id)
            }
        }
    }

    fun updatePaidState(
        program: ProgramRealm,
        isPremium: Boolean,
        levelOfTraining: LevelOfTraining?,
        productPriceProvider: ProductPriceProvider?,
        trainingPaidStatusProvider: TrainingPaidStatusProvider?
    ) {
        setupPaidInfo(itemView, program,
            isPremium, levelOfTraining,
            productPriceProvider, trainingPaidStatusProvider)
    }

    private fun TextView.setupDuration(program: ProgramRealm) {
        // A program with more than one training day shows a day count with a calendar icon.
        // Otherwise it shows the average time with a clock icon, converted from minutes to
        // seconds, e.g. 25 minutes becomes 1500 seconds.
        text = if (program.trainingDaysCount > 1) {
            setDrawableStart(R.drawable.ic_uikit_calendar_small)
            getPluralFormatString(context, R.plurals.days, program.trainingDaysCount)
        } else {
            setDrawableStart(R.drawable.ic_uikit_time_small)
            getMinutesSecondsTime(program.averageTimeMinutes.toLong() * 60, context)
        }
    }

    private fun View.setupAuthorInfo(authorProvider: AuthorProvider?, program: ProgramRealm) {
        // When the provider is absent or has no author for authorId, the launcher icon is shown. A
        // found author's avatar falls back to the placeholder drawable when it fails to load.
        val author = authorProvider?.getAuthorById(program.authorId)
        if (author != null) {
            ivAuthorAvatar.loadWithGlideError(
                image = author.avatar.getForView(ivAuthorAvatar)?.url,
                errorImage = R.drawable.ic_uikit_avatar_placeholder
            )
        } else {
            ivAuthorAvatar.loadWithGlide(R.mipmap.ic_launcher)
        }
        // A missing author or a null nickname both fall back to the label_mycoach string.
        tvAuthor.text = author?.nickname ?: context.getString(R.string.label_mycoach)
    }

    private fun View.loadCover(program: ProgramRealm, gender: String) {
        // Picks the female or the other horizontal image by comparing gender with Gender.FEMALE's
        // name. It then takes the variant sized for the full screen width and a height of 140 dp.
        val cover = program.horizontalImage(gender == Gender.FEMALE.name).getForSize(
            screenWidth(),
            dpToPxInt(140))
        ivCover.loadWithGlide(cover?.url)
    }

    private fun setupPaidInfo(
        container: View,
        program: ProgramRealm,
        isPremium: Boolean,
        levelOfTraining: LevelOfTraining?,
        productPriceProvider: ProductPriceProvider?,
        trainingPaidStatusProvider: TrainingPaidStatusProvider?
    ) {
        container.apply {
            listOf(
                containerPrice, tvPriceWithDiscount,
                tvLabelPro, tvPrice, tvPaid, yellowBg
            ).forEach { it.gone() }
            // Zero margin is the default; only a purchased PAID program adds a 4 dp inset.
            ivCover.setMargin(0)
            when {
                // PRO shows for a PREMIUM program. It also shows for a FREE or blank-typed program
                // when isMyCoachOwner is true and its id is not among the free workout ids for
                // levelOfTraining. Example: a FREE owned program whose id is in that list matches
                // no branch and shows no badge.
                program.paidType == "PREMIUM" ||
                        ((program.paidType == "FREE" ||
                                program.paidType.isBlank()) &&
                                (program.isMyCoachOwner &&
                                        (!RestrictionsUtils
                                            .getFreeWorkoutsIds(levelOfTraining)
                                                .contains(program.id))
                                        )
                                ) -> {
                    tvLabelPro.visible()
                }
                // A PAID program always shows the price container. If purchased, it shows the paid
                // label over the yellow background instead of prices.
                program.paidType == "PAID" -> {
                    containerPrice.visible()
                    if (trainingPaidStatusProvider?.trainingPaid(program.id) == true) {
                        tvPaid.visible()
                        yellowBg.visible()
                        ivCover.setMargin(dpToPxInt(4))
                    } else {
                        // Both prices must resolve. If either the premium or the regular product
                        // price is missing, the container stays visible but empty.
                        val premiumPrice = productPriceProvider?.getPriceByProductId(program.androidPremiumProductId)
                        premiumPrice?.let {
                            val price = productPriceProvider?.getPriceByProductId(program.androidProductId)
                            price?.let {
                                tvPriceWithDiscount.visible()
                                // The discounted line reads as the label_PRO text, a space, then
                                // the premium textPrice; the regular price goes into tvPrice.
                                tvPriceWithDiscount.text =
                                    context.getString(R.string.label_PRO) + " " + premiumPrice.textPrice
                                tvPrice.visible()
                                tvPrice.text = price.textPrice
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        @LayoutRes
        val LAYOUT = R.layout.item_wc_program
    }
}
