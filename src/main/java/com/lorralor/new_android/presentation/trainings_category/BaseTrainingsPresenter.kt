/*
 * Shared base for presenters of training lists. It meets the selection, author, price and
 * paid-status interfaces by passing each call on to the view state, realm or billingManager, so
 * one presenter can serve as all of these providers. Subclasses supply billingManager. They also
 * use applyCategoryFilter to narrow a program list before it is shown.
 */
package com.lorralor.new_android.presentation.trainings_category

import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.ProductPriceProvider
import com.lorralor.new_android.interfaces.ProgramSelectionListener
import com.lorralor.new_android.interfaces.TrainingPaidStatusProvider
import com.lorralor.new_android.model.base.Price
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.sortByMostLikedTrainings

abstract class BaseTrainingsPresenter<V : BaseTrainingsView> : BasePresenter<V>(), ProgramSelectionListener, AuthorProvider, ProductPriceProvider, TrainingPaidStatusProvider {

    /**
     * Selection only passes the id on to the view, which opens the details screen.
     */
    override fun onProgramSelected(programId: String) {
        viewState.openTrainingDetails(programId)
    }

    override fun getAuthorById(id: String): AuthorRealm? {
        return realm.getAuthorById(id)
    }

    override fun getPriceByProductId(id: String): Price? {
        return billingManager.getPriceByProductId(id)
    }

    /**
     * True only when the self profile has a purchase whose trainingId matches. It is false when
     * there is no profile or no purchased list.
     */
    override fun trainingPaid(trainingId: String): Boolean {
        return realm.getSelfProfile()?.purchasedTrainings?.find {
            it.trainingId == trainingId
        } != null
    }

    /**
     * getPriceByProductId reads this, so every subclass must supply it.
     */
    protected abstract val billingManager: BillingManager

    protected fun List<ProgramRealm>.applyCategoryFilter(
        categoryId: String
    ) = this
            .filter {
                // A blank categoryId (empty or whitespace) keeps every program, so the result is
                // the whole list, only sorted.
                categoryId.isBlank() || it.categories.contains(categoryId)
            }
            .sortByMostLikedTrainings()

}
