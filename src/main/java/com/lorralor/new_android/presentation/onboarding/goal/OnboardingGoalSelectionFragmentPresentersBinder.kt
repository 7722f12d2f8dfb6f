/*
 * Tells the MVP library how to create the fragment's presenter and inject it. getPresenterFields
 * describes one field; the library calls providePresenter when no presenter exists yet for that
 * field, then calls bind to store the instance in the fragment's presenter property.
 */
package com.lorralor.new_android.presentation.onboarding.goal

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

/*
 * Binds the presenter field of OnboardingGoalSelectionFragment.
 */
public class `OnboardingGoalSelectionFragment$$PresentersBinder` : PresenterBinder<OnboardingGoalSelectionFragment>() {
  public override fun getPresenterFields(): MutableList<PresenterField<OnboardingGoalSelectionFragment>> {
    val presenterFields: MutableList<PresenterField<OnboardingGoalSelectionFragment>> = mutableListOf()
    presenterFields.add(presenterBinder())
    return presenterFields
  }

  /**
   * The name "presenter" must match the fragment property; LOCAL with a null tag ties the
   * presenter to this fragment.
   */
  inner class presenterBinder : PresenterField<OnboardingGoalSelectionFragment>("presenter", PresenterType.LOCAL, null,
      OnboardingGoalSelectionPresenter::class.java) {
    public override fun bind(
      target: OnboardingGoalSelectionFragment,
      presenter: MvpPresenter<*>,
    ) {
      // The cast throws ClassCastException if a presenter of another type is passed in.
      target.presenter = presenter as OnboardingGoalSelectionPresenter
    }

    public override fun providePresenter(delegateTag: OnboardingGoalSelectionFragment): MvpPresenter<*> =
        OnboardingGoalSelectionPresenter()
  }
}
