/*
 * Declares the Dagger component that provides the app's dependencies from three modules and hands
 * them to objects built elsewhere, such as the application, screen presenters, list view holders,
 * workout helpers and reminder classes. Each inject method is a members-injection method. Dagger
 * generates its body at compile time, and that body fills the @Inject fields and methods of the
 * passed object. No such method creates or returns anything. An object's injected members are
 * therefore unset until someone calls the matching inject on it, so a caller must construct the
 * object first and inject it before reading those members.
 */
package com.lorralor.new_android.dagger.component

import com.lorralor.new_android.App
import com.lorralor.new_android.dagger.module.AppModule
import com.lorralor.new_android.dagger.module.StorageModule
import com.lorralor.new_android.dagger.module.WorkoutModule
import com.lorralor.new_android.model.binders.CompletedWorkoutBinder
import com.lorralor.new_android.model.binders.StartedWorkoutBinder
import com.lorralor.new_android.presentation.author_details.AuthorDetailsPresenter
import com.lorralor.new_android.presentation.author_details.trainings.AuthorTrainingsPresenter
import com.lorralor.new_android.presentation.authors.AuthorsPresenter
import com.lorralor.new_android.presentation.authors.search.SearchAuthorsPresenter
import com.lorralor.new_android.presentation.authors_filter.AuthorsFilterPresenter
import com.lorralor.new_android.presentation.base.UtilityWrapper
import com.lorralor.new_android.presentation.exercises_list.ExerciseListPresenter
import com.lorralor.new_android.presentation.favorite_trainings.FavoriteTrainingsPresenter
import com.lorralor.new_android.presentation.feed.feeds.FeedsPresenter
import com.lorralor.new_android.presentation.feed.interesting.InterestingPresenter
import com.lorralor.new_android.presentation.main.MainPresenter
import com.lorralor.new_android.presentation.my_fitness_data.edit_profile.EditProfilePresenter
import com.lorralor.new_android.presentation.my_purchases.MyPurchasesPresenter
import com.lorralor.new_android.presentation.other.OtherPresenter
import com.lorralor.new_android.presentation.premium.v1.PremiumV1Presenter
import com.lorralor.new_android.presentation.premium.v2.PremiumV2Presenter
import com.lorralor.new_android.presentation.premium.v3.PremiumV3Presenter
import com.lorralor.new_android.presentation.profile.ProfilePresenter
import com.lorralor.new_android.presentation.relax_day.RelaxDayPresenter
import com.lorralor.new_android.presentation.sign_up.SignUpPresenter
import com.lorralor.new_android.presentation.smart_selection.SmartSelectionTrainingsPresenter
import com.lorralor.new_android.presentation.smart_selection.filter.SmartSelectionFilterPresenter
import com.lorralor.new_android.presentation.smart_selection.type.TrainingsTypePresenter
import com.lorralor.new_android.presentation.splash.SplashPresenter
import com.lorralor.new_android.presentation.training_details.TrainingDetailsPresenter
import com.lorralor.new_android.presentation.training_details.view_holder.PlannedWorkoutViewHolder
import com.lorralor.new_android.presentation.training_details.view_holder.WorkoutViewHolder
import com.lorralor.new_android.presentation.trainings_category.TrainingsCategoryPresenter
import com.lorralor.new_android.presentation.trainings_category.search.SearchTrainingsPresenter
import com.lorralor.new_android.presentation.trainings_filter.TrainingsFilterPresenter
import com.lorralor.new_android.presentation.workout.WorkoutPresenter
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutControllersWrapper
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutSoundPlayer
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutController
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutControllerStorageWrapper
import com.lorralor.new_android.presentation.workout_collection.WorkoutCollectionPresenter
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramViewHolder
import com.lorralor.new_android.presentation.workout_preview.WorkoutPreviewPresenter
import com.lorralor.new_android.utils.AuthManager
import com.lorralor.new_android.workout_remind.WorkoutRemindCoordinator
import com.lorralor.new_android.workout_remind.WorkoutRemindWorker
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, StorageModule::class, WorkoutModule::class])
interface AppComponent {
    /**
     * Overloads are chosen by the declared parameter type at compile time. An instance passed
     * through a method for its supertype gets only the members visible on that supertype, not
     * those its subclass adds.
     */
    fun inject(app: App)
    fun inject(presenter: SplashPresenter)
    fun inject(presenter: SignUpPresenter)
    fun inject(manager: AuthManager)
    fun inject(presenter: MainPresenter)
    fun inject(presenter: FeedsPresenter)
    fun inject(presenter: AuthorsPresenter)
    fun inject(presenter: SearchAuthorsPresenter)
    fun inject(presenter: AuthorDetailsPresenter)
    fun inject(presenter: AuthorTrainingsPresenter)
    fun inject(presenter: TrainingsCategoryPresenter)
    fun inject(presenter: SearchTrainingsPresenter)
    fun inject(presenter: TrainingDetailsPresenter)
    fun inject(presenter: WorkoutPresenter)
    fun inject(presenter: AuthorsFilterPresenter)
    fun inject(presenter: TrainingsFilterPresenter)
    fun inject(presenter: InterestingPresenter)
    fun inject(presenter: SmartSelectionTrainingsPresenter)
    fun inject(presenter: TrainingsTypePresenter)
    fun inject(presenter: SmartSelectionFilterPresenter)
    fun inject(presenter: WorkoutCollectionPresenter)
    fun inject(presenter: FavoriteTrainingsPresenter)
    fun inject(presenter: MyPurchasesPresenter)
    fun inject(presenter: ExerciseListPresenter)
    fun inject(presenter: RelaxDayPresenter)
    fun inject(presenter: PremiumV1Presenter)
    fun inject(presenter: PremiumV2Presenter)
    fun inject(presenter: PremiumV3Presenter)
    fun inject(presenter: EditProfilePresenter)
    fun inject(presenter: ProfilePresenter)
    fun inject(presenter: OtherPresenter)
    /**
     * View holders get an overload just like presenters. Their dependencies arrive only after
     * construction, so they must not be used in the constructor before inject runs.
     */
    fun inject(viewHolder: WorkoutViewHolder)
    fun inject(viewHolder: PlannedWorkoutViewHolder)
    fun inject(viewHolder: ProgramViewHolder)
    /**
     * Any singleton-scoped dependencies shared among these workout helpers will be the same
     * instances, because all of them are injected through this component.
     */
    fun inject(wrapper: WorkoutControllersWrapper)
    fun inject(controller: WorkoutController)
    fun inject(wrapper: WorkoutControllerStorageWrapper)
    fun inject(player: WorkoutSoundPlayer)
    /**
     * Each binder type needs its own overload, because Dagger does not inject through a shared
     * interface or base type unless that type is what is passed.
     */
    fun inject(binder: StartedWorkoutBinder)
    fun inject(binder: CompletedWorkoutBinder)
    fun inject(wrapper: UtilityWrapper)
    fun inject(coordinator: WorkoutRemindCoordinator)
    /**
     * The worker likewise holds nothing injected until inject is called on it.
     */
    fun inject(worker: WorkoutRemindWorker)
    fun inject(presenter: WorkoutPreviewPresenter)
}
