/*
 * Tells the MVP library how to create and inject the fragment's presenter: one LOCAL field named
 * presenter, built by providePresenter and assigned by bind.
 */
package com.lorralor.new_android.presentation.workout_finish.difficulty

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WorkoutFinishDifficultyFragment$$PresentersBinder` :
    PresenterBinder<WorkoutFinishDifficultyFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<WorkoutFinishDifficultyFragment>> {
        return mutableListOf(
            presenterBinder()
        )
    }

    inner class presenterBinder :
        PresenterField<WorkoutFinishDifficultyFragment>("presenter", PresenterType.LOCAL, null, WorkoutFinishDifficultyPresenter::class.java) {
        override fun bind(
            target: WorkoutFinishDifficultyFragment,
            presenter: MvpPresenter<*>
        ) {
            // This fills the lateinit field, so the fragment must not read presenter before the
            // library has bound it.
            target.presenter = presenter as WorkoutFinishDifficultyPresenter
        }

        override fun providePresenter(delegateProvider: WorkoutFinishDifficultyFragment): MvpPresenter<*> {
            // Takes nothing from the fragment; each call yields a presenter in its default state.
            return WorkoutFinishDifficultyPresenter()
        }
    }
}
