/*
 * Lets the MVP library find the one presenter field of WorkoutPreviewActivity, create its
 * presenter through the activity's providePresenter and assign the result back to that field.
 */
package com.lorralor.new_android.presentation.workout_preview

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WorkoutPreviewActivity$$PresentersBinder` : PresenterBinder<WorkoutPreviewActivity>() {

  override fun getPresenterFields(): MutableList<PresenterField<WorkoutPreviewActivity>> {
    val presenters = mutableListOf<PresenterField<WorkoutPreviewActivity>>()
    presenters.add(presenterBinder())
    return presenters
  }

  /**
   * Registers the field "presenter" as LOCAL with a null tag. Because bind casts to
   * WorkoutPreviewPresenter, the activity's providePresenter must return that class.
   */
  inner class presenterBinder : PresenterField<WorkoutPreviewActivity>("presenter",
      PresenterType.LOCAL, null, WorkoutPreviewPresenter::class.java) {

    override fun bind(target: WorkoutPreviewActivity, presenter: MvpPresenter<*>) {
      target.presenter = presenter as WorkoutPreviewPresenter
    }

    override fun providePresenter(target: WorkoutPreviewActivity): MvpPresenter<*> {
      return target.providePresenter()
    }
  }
}
