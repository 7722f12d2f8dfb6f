package com.lorralor.new_android.presentation.training_categories

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

/**
 * Moxy looks this class up by the `$$PresentersBinder` name to fill the activity's presenter
 * field.
 */
class `TrainingCategoriesActivity$$PresentersBinder` : PresenterBinder<TrainingCategoriesActivity>() {

    /**
     * The activity has one presenter field, so the list holds one entry.
     */
    override fun getPresenterFields(): MutableList<PresenterField<TrainingCategoriesActivity>> {
        val presenterFields = mutableListOf<PresenterField<TrainingCategoriesActivity>>()
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /**
     * LOCAL with no tag, so each activity gets its own TrainingCategoriesPresenter.
     */
    inner class presenterBinder : PresenterField<TrainingCategoriesActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            TrainingCategoriesPresenter::class.java
    ) {
        /**
         * The cast holds because providePresenter below builds a TrainingCategoriesPresenter.
         */
        override fun bind(activity: TrainingCategoriesActivity, presenter: MvpPresenter<*>?) {
            activity.presenter = presenter as TrainingCategoriesPresenter
        }

        /**
         * Moxy calls this only when it holds no presenter for this field; otherwise the kept one
         * is bound.
         */
        override fun providePresenter(activity: TrainingCategoriesActivity): MvpPresenter<*> {
            return TrainingCategoriesPresenter()
        }
    }
}
