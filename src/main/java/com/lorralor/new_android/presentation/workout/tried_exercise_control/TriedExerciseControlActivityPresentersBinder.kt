/*
 * Lets the MVP library find and fill the activity's presenter field. getPresenterFields returns
 * one PresenterField named "presenter" of LOCAL type. Its providePresenter defers to the
 * activity's own factory so the intent extras reach the presenter, and its bind stores the
 * instance in the lateinit field.
 */
package com.lorralor.new_android.presentation.workout.tried_exercise_control

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import java.util.ArrayList

class `TriedExerciseControlActivity$$PresentersBinder` : PresenterBinder<TriedExerciseControlActivity>() {
	override fun getPresenterFields(): MutableList<PresenterField<TriedExerciseControlActivity>> {
		val presenterFields = ArrayList<PresenterField<TriedExerciseControlActivity>>()
		presenterFields.add(presenterBinder())
		return presenterFields
	}

	inner class presenterBinder : PresenterField<TriedExerciseControlActivity>("presenter", PresenterType.LOCAL, null, TriedExerciseControlPresenter::class.java) {
		override fun bind(activity: TriedExerciseControlActivity, presenter: MvpPresenter<*>?) {
			// The cast fails if a presenter of any other type is passed in.
			activity.presenter = presenter as TriedExerciseControlPresenter
		}

		override fun providePresenter(activity: TriedExerciseControlActivity): MvpPresenter<*> {
			return activity.providePresenter()
		}
	}
}
