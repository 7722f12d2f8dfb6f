/*
 * Shows the details of one training program and drives its buy, sign-up and premium-proposal flows
 * as the view side of a Moxy presenter. The training id arrives as an intent extra, is read in
 * providePresenter and handed to TrainingDetailsPresenter. The presenter then pushes data back
 * through view callbacks such as setupTrainingInfo, setupPrice and updatePaidButtons. Clicks are
 * forwarded to the presenter with this activity as argument, and sign-up results return through
 * onActivityResult. The premium proposal dialog is kept in a field so that either its cancel
 * button or a finished premium purchase can dismiss it.
 */
package com.lorralor.new_android.presentation.training_details

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.difficulty.DifficultyIndicator
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.model.base.Price
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.other.OtherActivity
import com.lorralor.new_android.presentation.sign_up.SignUpActivity
import com.lorralor.new_android.presentation.workout_preview.base.BaseWorkoutPreviewActivity
import com.lorralor.new_android.utils.getPluralFormatString
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.getMinutesTime
import com.lorralor.new_android.utils.getMinutesSecondsTime
import com.lorralor.new_android.utils.getLargest
import com.lorralor.new_android.utils.dpToPx
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.visibleIf
import com.lorralor.new_android.utils.loadWithGlide
import kotlinx.android.synthetic.main.activity_training_details.*
import kotlinx.android.synthetic.main.dialog_buy_training_with_premium_proposal.view.*
import kotlin.math.roundToInt

class TrainingDetailsActivity : BaseWorkoutPreviewActivity(), TrainingDetailsView {

    override fun getLayoutResID(): Int = R.layout.activity_training_details

    @InjectPresenter
    override lateinit var presenter: TrainingDetailsPresenter

    /**
     * Reassigned on every showBuyTrainingWithPremiumProposalDialog call, so later dismiss calls
     * reach only the most recently shown dialog.
     */
    private var purchasePremiumProposalDialog: Dialog? = null

    @ProvidePresenter
    fun providePresenter(): TrainingDetailsPresenter {
        // A missing extra becomes an empty id rather than null; createIntent writes this same key,
        // so the two strings must stay equal.
        val trainingId = intent.getStringExtra("training_id").orEmpty()
        return TrainingDetailsPresenter(trainingId)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        super.setupView(savedInstanceState)
        toolbar.setTopMargin(statusBarHeight())

        btnBack.setOnClickListener { onBackPressed() }
        btnBuy.setOnClickListener { presenter.onBuyClick(this) }
        btnBuyWithPro.setOnClickListener { presenter.onBuyWithProClick(this) }
        // Both pro buttons trigger the same presenter call; updatePaidButtons shows only one of
        // them, depending on premium status.
        btnBuyAsPro.setOnClickListener { presenter.onBuyWithProClick(this) }

        difficultyIndicator.indicatorSize = dpToPx(6.3)
        difficultyIndicator.spaceBetween = dpToPx(5)

        // Sizes are set after layout because they read measured heights. The sheet spans the root
        // minus the status bar, and the peek height leaves the header visible down to tvDuration
        // plus 28dp. For example, a 2000px root, a tvDuration bottom of 600px and 28dp at 3x
        // density (84px) give a peek of 1316px.
        header.doOnLayout {
            val layoutParams = (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).apply {
                height = root.height - statusBarHeight()
            }

            (layoutParams.behavior as BottomSheetBehavior<*>).apply {
                peekHeight = root.height - tvDuration.bottom - dpToPxInt(28)
            }

            // Assigning the params back makes the view request a new layout; mutating the same
            // object alone would not.
            bottomSheet.layoutParams = layoutParams
        }
    }

    override fun setupAdapter(adapter: RecyclerView.Adapter<*>) {
        // With no item animator, adapter updates are drawn without change animations.
        rvInfo.itemAnimator = null
        rvInfo.adapter = adapter
    }

    override fun setupTrainingInfo(
        program: ProgramRealm?,
        plannedWorkout: PlannedWorkoutRealm?,
        addedProgram: AddedProgramRealm?,
        gender: String,
        isAvailableProgram: Boolean
    ) {
        // For every field, addedProgram wins over program; comparing with true turns a null result
        // into false.
        val isCustom = (addedProgram?.isCustom ?: program?.isCustom) == true
        btnEdit.visibleIf(isCustom)
        ivCover.isCenterCrop = isCustom
        // The female cover is picked when gender equals Gender.FEMALE.name, and program's image is
        // the fallback when addedProgram yields no URL.
        ivCover.loadWithGlide(
            url = addedProgram?.verticalImage(gender == Gender.FEMALE.name)?.getLargest()?.url
                ?: program?.verticalImage(gender == Gender.FEMALE.name)?.getLargest()?.url,
            circleCrop = isCustom
        )
        tvTraining.text = (addedProgram?.name?.get() ?: program?.name?.get()).orEmpty()
        val isOneDayProgram = (addedProgram?.isOneDayWorkout ?: program?.isOneDayWorkout) == true
        ivDuration.setImageResource(if (isOneDayProgram) R.drawable.ic_uikit_time else R.drawable.ic_uikit_calendar)
        // One-day programs show a time: the planned workout's estimate in seconds first, else
        // averageTimeMinutes converted to seconds (45 becomes 2700). Multi-day programs show a
        // plural days label from the planned workout count, else trainingDaysCount, else 0.
        tvDuration.text = if (isOneDayProgram) {
            (plannedWorkout?.estimatedTimeSeconds()?.getMinutesTime(this)
                ?: program?.averageTimeMinutes?.times(60L)?.getMinutesSecondsTime(this))
        } else {
            val daysCount = addedProgram?.plannedWorkouts?.size ?: program?.trainingDaysCount ?: 0
            this.getPluralFormatString(R.plurals.days, daysCount)
        }
        val difficulty = (addedProgram?.difficulty ?: program?.difficulty)?.let { TrainingDifficulty.fromName(it) }
        setupDifficulty(difficultyIndicator, difficulty)
        // This condition and the next are exact opposites, so exactly one of the sync container
        // and the paid buttons is visible.
        btnSyncContainer.visibleIf(program?.paidType != "PAID" || isAvailableProgram)
        containerPaidButtons.visibleIf(program?.paidType == "PAID" && !isAvailableProgram)
        // An added program can be started at once; one not yet added offers adding to the plan
        // instead.
        btnStartNow.visibleIf(addedProgram != null)
        btnAddToPlan.visibleIf(addedProgram == null)
    }

    override fun setupExerciseCount(count: Int) {
        tvExercises.text = count.toString()
    }

    override fun setupPrice(price: Price, premiumPrice: Price) {
        val buyLabel = getString(R.string.label_buy)
        btnBuy.text = "$buyLabel ${price.textPrice}"
        btnBuyWithPro.text = "${getString(R.string.label_buy_with_pro)} ${premiumPrice.textPrice}"
        tvPriceForPro.text = "$buyLabel ${premiumPrice.textPrice}"
        // The discount is the share of the full price saved with premium. For example, a price of
        // 499 and a premium price of 299 give 299*100/499 = 59.92, which rounds to 60, so the
        // label reads -40%.
        val discount = 100 - (premiumPrice.price * 100 / price.price).roundToInt()
        val discountLabel = getString(R.string.program_price_label_with)
        val proLabel = getString(R.string.label_PRO)
        tvPriceWithDiscount.text = "-${discount}% $discountLabel $proLabel"
        tvFullPrice.text = price.textPrice
    }

    override fun setVisibilityLabelPro(visible: Boolean) {
        tvLabelPro.visibleIf(visible)
    }

    override fun updatePaidButtons(isPremium: Boolean) {
        btnBuy.visibleIf(!isPremium)
        btnBuyWithPro.visibleIf(!isPremium)
        btnBuyAsPro.visibleIf(isPremium)
    }

    override fun showBuyTrainingWithPremiumProposalDialog(
        discount: Int,
        gender: String,
        onGetProClick: () -> Unit,
        onCancel: () -> Unit
    ) {
        val dialogView = View.inflate(this, R.layout.dialog_buy_training_with_premium_proposal, null)
        // The transparent window background leaves only the inflated layout's own background
        // visible; its views are filled in after show().
        purchasePremiumProposalDialog = AlertDialog.Builder(this)
                .setView(dialogView)
                .create()
            .apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        dialogView.ivCover.loadWithGlide(
            if (gender == Gender.FEMALE.name) {
                R.drawable.proposal_subscription_cover_female
            } else {
                R.drawable.proposal_subscription_cover_male
            }
        )
        dialogView.tvDescription.text = "${getString(R.string.description_training_with_premium_proposal)} " +
            "-$discount%"
        dialogView.btnNegative.text = getString(R.string.btn_cancel)
        // Cancel runs the callback before dismissing. The positive button leaves the dialog open;
        // onPremiumPurchased closes it.
        dialogView.btnNegative.setOnClickListener {
            onCancel()
            purchasePremiumProposalDialog?.dismiss()
        }
        dialogView.btnPositive.text = getString(R.string.subscription_proposal_btn_get_pro)
        dialogView.btnPositive.setOnClickListener { onGetProClick() }
    }

    override fun showSuccessBoughtTrainingDialog() {
        CustomAlertDialog.Companion.Builder(this)
            .withMessage(R.string.msg_success_bought_training)
            .withPositiveButton(R.string.btn_ok) {}
            .show(supportFragmentManager)
    }

    /**
     * The OK button runs whatever follow-up the presenter passes in.
     */
    override fun showErrorBuyTrainingDialog(onOkClick: () -> Unit) {
        CustomAlertDialog.Companion.Builder(this)
            .withMessage(R.string.msg_error_bought_training)
            .withPositiveButton(R.string.btn_ok, onOkClick)
            .show(supportFragmentManager)
    }

    override fun openMoreScreen() {
        startActivity(Intent(this, OtherActivity::class.java))
    }

    override fun openSignUpScreen() {
        // Started for a result under RC_SIGN_UP so onActivityResult can recognise the sign-up
        // return.
        startActivityForResult(
            SignUpActivity.createIntent(
                this,
                true,
                true
            ),
            RC_SIGN_UP
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful sign-up is reported to the presenter; cancelled or other results are
        // ignored.
        if (requestCode == RC_SIGN_UP && resultCode == Activity.RESULT_OK) {
            presenter.onSignUpSuccessful(this)
        }
    }

    override fun onPremiumPurchased() {
        super.onPremiumPurchased()
        // The safe call covers the case where no proposal dialog was ever shown.
        purchasePremiumProposalDialog?.dismiss()
    }

    /**
     * Hides the indicator when the difficulty is unknown. On null, the indicator's previous
     * difficulty is left untouched.
     */
    private fun setupDifficulty(indicator: DifficultyIndicator, difficulty: TrainingDifficulty?) {
        indicator.visibleIf(difficulty != null)
        difficulty?.let { indicator.difficulty = it }
    }

    companion object {
        private const val RC_SIGN_UP = 2341

        /**
         * The only producer of the training_id extra read in providePresenter.
         */
        fun createIntent(context: Context, trainingId: String): Intent {
            return Intent(context, TrainingDetailsActivity::class.java)
                .putExtra("training_id", trainingId)
        }
    }
}
