/*
 * Builds three static lookup tables keyed by Class objects and answers queries against them:
 * presenter class to view-state provider, a second set of classes to lists of presenter binders,
 * and strategy class to a single shared strategy instance. Every entry is created once, in the
 * static initializer, when the class is first initialized, so every later call reads the same
 * objects. getViewState resolves a presenter class to its provider and asks that provider for a
 * view state, while getPresenterBinders and getStrategy hand back the stored value unchanged. A
 * class that was never registered yields null from each of the three methods, and keys must match
 * exactly, so a subclass of a registered class is not found.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity;
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.author_details.AuthorDetailsPresenter;
import com.lorralor.new_android.presentation.author_details.AuthorDetailsPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.author_details.info.AuthorInfoFragment;
import com.lorralor.new_android.presentation.author_details.info.AuthorInfoFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.author_details.info.AuthorInfoPresenter;
import com.lorralor.new_android.presentation.author_details.info.AuthorInfoPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.author_details.trainings.AuthorTrainingsFragment;
import com.lorralor.new_android.presentation.author_details.trainings.AuthorTrainingsFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.author_details.trainings.AuthorTrainingsPresenter;
import com.lorralor.new_android.presentation.author_details.trainings.AuthorTrainingsPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.authors.AuthorsActivity;
import com.lorralor.new_android.presentation.authors.AuthorsActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.authors.AuthorsPresenter;
import com.lorralor.new_android.presentation.authors.AuthorsPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.authors.search.SearchAuthorsActivity;
import com.lorralor.new_android.presentation.authors.search.SearchAuthorsActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.authors.search.SearchAuthorsPresenter;
import com.lorralor.new_android.presentation.authors.search.SearchAuthorsPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.authors_filter.AuthorsFilterFragment;
import com.lorralor.new_android.presentation.authors_filter.AuthorsFilterFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.authors_filter.AuthorsFilterPresenter;
import com.lorralor.new_android.presentation.authors_filter.AuthorsFilterPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.custom_exercise.CustomExerciseActivity;
import com.lorralor.new_android.presentation.custom_exercise.CustomExerciseActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.custom_exercise.CustomExercisePresenter;
import com.lorralor.new_android.presentation.custom_exercise.CustomExercisePresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.exercises_list.ExerciseListActivity;
import com.lorralor.new_android.presentation.exercises_list.ExerciseListActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.exercises_list.ExerciseListPresenter;
import com.lorralor.new_android.presentation.exercises_list.ExerciseListPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.favorite_trainings.FavoriteTrainingsActivity;
import com.lorralor.new_android.presentation.favorite_trainings.FavoriteTrainingsActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.favorite_trainings.FavoriteTrainingsPresenter;
import com.lorralor.new_android.presentation.favorite_trainings.FavoriteTrainingsPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.feed.FeedFragment;
import com.lorralor.new_android.presentation.feed.FeedFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.feed.FeedPresenter;
import com.lorralor.new_android.presentation.feed.FeedPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.feed.feeds.FeedsFragment;
import com.lorralor.new_android.presentation.feed.feeds.FeedsFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.feed.feeds.FeedsPresenter;
import com.lorralor.new_android.presentation.feed.feeds.FeedsPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.feed.interesting.InterestingFragment;
import com.lorralor.new_android.presentation.feed.interesting.InterestingFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.feed.interesting.InterestingPresenter;
import com.lorralor.new_android.presentation.feed.interesting.InterestingPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.feed_details.FeedDetailsActivity;
import com.lorralor.new_android.presentation.feed_details.FeedDetailsActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.feed_details.FeedDetailsPresenter;
import com.lorralor.new_android.presentation.feed_details.FeedDetailsPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.feed_filter.FeedFilterFragment;
import com.lorralor.new_android.presentation.feed_filter.FeedFilterFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.feed_filter.FeedFilterPresenter;
import com.lorralor.new_android.presentation.feed_filter.FeedFilterPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.following.FollowingActivity;
import com.lorralor.new_android.presentation.following.FollowingActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.following.FollowingPresenter;
import com.lorralor.new_android.presentation.following.FollowingPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.home.HomeFragment;
import com.lorralor.new_android.presentation.home.HomeFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.home.HomePresenter;
import com.lorralor.new_android.presentation.home.HomePresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.main.MainActivity;
import com.lorralor.new_android.presentation.main.MainActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.main.MainPresenter;
import com.lorralor.new_android.presentation.main.MainPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.my_fitness_data.MyFitnessDataActivity;
import com.lorralor.new_android.presentation.my_fitness_data.MyFitnessDataActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.my_fitness_data.MyFitnessDataPresenter;
import com.lorralor.new_android.presentation.my_fitness_data.MyFitnessDataPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.my_fitness_data.edit_age.EditAgeActivity;
import com.lorralor.new_android.presentation.my_fitness_data.edit_age.EditAgeActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.my_fitness_data.edit_age.EditAgePresenter;
import com.lorralor.new_android.presentation.my_fitness_data.edit_age.EditAgePresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_goal.EditFitnessGoalActivity;
import com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_goal.EditFitnessGoalActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_goal.EditFitnessGoalPresenter;
import com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_goal.EditFitnessGoalPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_level.EditFitnessLevelActivity;
import com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_level.EditFitnessLevelActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_level.EditFitnessLevelPresenter;
import com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_level.EditFitnessLevelPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.my_fitness_data.edit_gender.EditGenderActivity;
import com.lorralor.new_android.presentation.my_fitness_data.edit_gender.EditGenderActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.my_fitness_data.edit_gender.EditGenderPresenter;
import com.lorralor.new_android.presentation.my_fitness_data.edit_gender.EditGenderPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.my_fitness_data.edit_height.EditHeightActivity;
import com.lorralor.new_android.presentation.my_fitness_data.edit_height.EditHeightActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.my_fitness_data.edit_height.EditHeightPresenter;
import com.lorralor.new_android.presentation.my_fitness_data.edit_height.EditHeightPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.my_fitness_data.edit_measuring_system.MeasuringSystemActivity;
import com.lorralor.new_android.presentation.my_fitness_data.edit_measuring_system.MeasuringSystemActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.my_fitness_data.edit_measuring_system.MeasuringSystemPresenter;
import com.lorralor.new_android.presentation.my_fitness_data.edit_measuring_system.MeasuringSystemPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.my_fitness_data.edit_profile.EditProfileActivity;
import com.lorralor.new_android.presentation.my_fitness_data.edit_profile.EditProfileActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.my_fitness_data.edit_profile.EditProfilePresenter;
import com.lorralor.new_android.presentation.my_fitness_data.edit_profile.EditProfilePresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.my_fitness_data.edit_weight.EditWeightActivity;
import com.lorralor.new_android.presentation.my_fitness_data.edit_weight.EditWeightActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.my_fitness_data.edit_weight.EditWeightPresenter;
import com.lorralor.new_android.presentation.my_fitness_data.edit_weight.EditWeightPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.my_purchases.MyPurchasesActivity;
import com.lorralor.new_android.presentation.my_purchases.MyPurchasesActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.my_purchases.MyPurchasesPresenter;
import com.lorralor.new_android.presentation.my_purchases.MyPurchasesPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.onboarding.OnboardingActivity;
import com.lorralor.new_android.presentation.onboarding.OnboardingActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.onboarding.OnboardingPresenter;
import com.lorralor.new_android.presentation.onboarding.OnboardingPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.onboarding.age.OnboardingAgeFragment;
import com.lorralor.new_android.presentation.onboarding.age.OnboardingAgeFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.onboarding.age.OnboardingAgePresenter;
import com.lorralor.new_android.presentation.onboarding.age.OnboardingAgePresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.onboarding.final_details.OnboardingFinalDetailsFragment;
import com.lorralor.new_android.presentation.onboarding.final_details.OnboardingFinalDetailsFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.onboarding.final_details.OnboardingFinalDetailsPresenter;
import com.lorralor.new_android.presentation.onboarding.final_details.OnboardingFinalDetailsPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.onboarding.fitness_level.OnboardingFitnessLevelFragment;
import com.lorralor.new_android.presentation.onboarding.fitness_level.OnboardingFitnessLevelFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.onboarding.fitness_level.OnboardingFitnessLevelPresenter;
import com.lorralor.new_android.presentation.onboarding.fitness_level.OnboardingFitnessLevelPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.onboarding.gender.OnboardingGenderFragment;
import com.lorralor.new_android.presentation.onboarding.gender.OnboardingGenderFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.onboarding.gender.OnboardingGenderPresenter;
import com.lorralor.new_android.presentation.onboarding.gender.OnboardingGenderPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.onboarding.goal.OnboardingGoalSelectionFragment;
import com.lorralor.new_android.presentation.onboarding.goal.OnboardingGoalSelectionFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.onboarding.goal.OnboardingGoalSelectionPresenter;
import com.lorralor.new_android.presentation.onboarding.goal.OnboardingGoalSelectionPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.other.OtherActivity;
import com.lorralor.new_android.presentation.other.OtherActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.other.OtherPresenter;
import com.lorralor.new_android.presentation.other.OtherPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.premium.v1.PremiumV1Activity;
import com.lorralor.new_android.presentation.premium.v1.PremiumV1Activity$$PresentersBinder;
import com.lorralor.new_android.presentation.premium.v1.PremiumV1Presenter;
import com.lorralor.new_android.presentation.premium.v1.PremiumV1Presenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.premium.v2.PremiumV2Activity;
import com.lorralor.new_android.presentation.premium.v2.PremiumV2Activity$$PresentersBinder;
import com.lorralor.new_android.presentation.premium.v2.PremiumV2Presenter;
import com.lorralor.new_android.presentation.premium.v2.PremiumV2Presenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.premium.v3.PremiumV3Activity;
import com.lorralor.new_android.presentation.premium.v3.PremiumV3Activity$$PresentersBinder;
import com.lorralor.new_android.presentation.premium.v3.PremiumV3Presenter;
import com.lorralor.new_android.presentation.premium.v3.PremiumV3Presenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.profile.ProfileFragment;
import com.lorralor.new_android.presentation.profile.ProfileFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.profile.ProfilePresenter;
import com.lorralor.new_android.presentation.profile.ProfilePresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.profile.workout_time_notification.WorkoutTimeNotificationDialog;
import com.lorralor.new_android.presentation.profile.workout_time_notification.WorkoutTimeNotificationDialog$$PresentersBinder;
import com.lorralor.new_android.presentation.profile.workout_time_notification.WorkoutTimeNotificationPresenter;
import com.lorralor.new_android.presentation.profile.workout_time_notification.WorkoutTimeNotificationPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.program_score.ProgramScoreDialog;
import com.lorralor.new_android.presentation.program_score.ProgramScoreDialog$$PresentersBinder;
import com.lorralor.new_android.presentation.program_score.ProgramScorePresenter;
import com.lorralor.new_android.presentation.program_score.ProgramScorePresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.rate_app.RateAppDialog;
import com.lorralor.new_android.presentation.rate_app.RateAppDialog$$PresentersBinder;
import com.lorralor.new_android.presentation.rate_app.RateAppPresenter;
import com.lorralor.new_android.presentation.rate_app.RateAppPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.relax_day.RelaxDayActivity;
import com.lorralor.new_android.presentation.relax_day.RelaxDayActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.relax_day.RelaxDayPresenter;
import com.lorralor.new_android.presentation.relax_day.RelaxDayPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.search.SearchScreenActivity;
import com.lorralor.new_android.presentation.search.SearchScreenActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.search.SearchScreenPresenter;
import com.lorralor.new_android.presentation.search.SearchScreenPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.sign_up.SignUpActivity;
import com.lorralor.new_android.presentation.sign_up.SignUpActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.sign_up.SignUpPresenter;
import com.lorralor.new_android.presentation.sign_up.SignUpPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.smart_selection.SmartSelectionTrainingsActivity;
import com.lorralor.new_android.presentation.smart_selection.SmartSelectionTrainingsActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.smart_selection.SmartSelectionTrainingsPresenter;
import com.lorralor.new_android.presentation.smart_selection.SmartSelectionTrainingsPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.smart_selection.filter.SmartSelectionFilterDialog;
import com.lorralor.new_android.presentation.smart_selection.filter.SmartSelectionFilterDialog$$PresentersBinder;
import com.lorralor.new_android.presentation.smart_selection.filter.SmartSelectionFilterPresenter;
import com.lorralor.new_android.presentation.smart_selection.filter.SmartSelectionFilterPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.smart_selection.type.TrainingsTypeFragment;
import com.lorralor.new_android.presentation.smart_selection.type.TrainingsTypeFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.smart_selection.type.TrainingsTypePresenter;
import com.lorralor.new_android.presentation.smart_selection.type.TrainingsTypePresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.splash.SplashActivity;
import com.lorralor.new_android.presentation.splash.SplashActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.splash.SplashPresenter;
import com.lorralor.new_android.presentation.splash.SplashPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.statistic.StatisticFragment;
import com.lorralor.new_android.presentation.statistic.StatisticFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.statistic.StatisticPresenter;
import com.lorralor.new_android.presentation.statistic.StatisticPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.statistic.one_day_stat.OneDayStatisticFragment;
import com.lorralor.new_android.presentation.statistic.one_day_stat.OneDayStatisticFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.statistic.one_day_stat.OneDayStatisticPresenter;
import com.lorralor.new_android.presentation.statistic.one_day_stat.OneDayStatisticPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.training_categories.TrainingCategoriesActivity;
import com.lorralor.new_android.presentation.training_categories.TrainingCategoriesActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.training_categories.TrainingCategoriesPresenter;
import com.lorralor.new_android.presentation.training_categories.TrainingCategoriesPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.training_categories.search.SearchCategoriesActivity;
import com.lorralor.new_android.presentation.training_categories.search.SearchCategoriesActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.training_categories.search.SearchCategoriesPresenter;
import com.lorralor.new_android.presentation.training_categories.search.SearchCategoriesPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity;
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.training_details.TrainingDetailsPresenter;
import com.lorralor.new_android.presentation.training_details.TrainingDetailsPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.trainings_category.TrainingsCategoryActivity;
import com.lorralor.new_android.presentation.trainings_category.TrainingsCategoryActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.trainings_category.TrainingsCategoryPresenter;
import com.lorralor.new_android.presentation.trainings_category.TrainingsCategoryPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.trainings_category.search.SearchTrainingsActivity;
import com.lorralor.new_android.presentation.trainings_category.search.SearchTrainingsActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.trainings_category.search.SearchTrainingsPresenter;
import com.lorralor.new_android.presentation.trainings_category.search.SearchTrainingsPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.trainings_filter.TrainingsFilterFragment;
import com.lorralor.new_android.presentation.trainings_filter.TrainingsFilterFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.trainings_filter.TrainingsFilterPresenter;
import com.lorralor.new_android.presentation.trainings_filter.TrainingsFilterPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.video_fullscreen.FullScreenVideoActivity;
import com.lorralor.new_android.presentation.video_fullscreen.FullScreenVideoActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.video_fullscreen.FullScreenVideoPresenter;
import com.lorralor.new_android.presentation.video_fullscreen.FullScreenVideoPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.workout.WorkoutActivity;
import com.lorralor.new_android.presentation.workout.WorkoutActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.workout.WorkoutPresenter;
import com.lorralor.new_android.presentation.workout.WorkoutPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.workout.tried_exercise_control.TriedExerciseControlActivity;
import com.lorralor.new_android.presentation.workout.tried_exercise_control.TriedExerciseControlActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.workout.tried_exercise_control.TriedExerciseControlPresenter;
import com.lorralor.new_android.presentation.workout.tried_exercise_control.TriedExerciseControlPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.workout_collection.WorkoutCollectionFragment;
import com.lorralor.new_android.presentation.workout_collection.WorkoutCollectionFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.workout_collection.WorkoutCollectionPresenter;
import com.lorralor.new_android.presentation.workout_collection.WorkoutCollectionPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.workout_creation.WorkoutCreationActivity;
import com.lorralor.new_android.presentation.workout_creation.WorkoutCreationActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.workout_creation.WorkoutCreationPresenter;
import com.lorralor.new_android.presentation.workout_creation.WorkoutCreationPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog.ExerciseSetupDialog;
import com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog.ExerciseSetupDialog$$PresentersBinder;
import com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog.ExerciseSetupPresenter;
import com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog.ExerciseSetupPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.workout_finish.WorkoutFinishActivity;
import com.lorralor.new_android.presentation.workout_finish.WorkoutFinishActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.workout_finish.WorkoutFinishPresenter;
import com.lorralor.new_android.presentation.workout_finish.WorkoutFinishPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.workout_finish.difficulty.WorkoutFinishDifficultyFragment;
import com.lorralor.new_android.presentation.workout_finish.difficulty.WorkoutFinishDifficultyFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.workout_finish.difficulty.WorkoutFinishDifficultyPresenter;
import com.lorralor.new_android.presentation.workout_finish.difficulty.WorkoutFinishDifficultyPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.workout_finish.location.WorkoutFinishLocationFragment;
import com.lorralor.new_android.presentation.workout_finish.location.WorkoutFinishLocationFragment$$PresentersBinder;
import com.lorralor.new_android.presentation.workout_finish.location.WorkoutFinishLocationPresenter;
import com.lorralor.new_android.presentation.workout_finish.location.WorkoutFinishLocationPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.workout_finish.summary.WorkoutFinishSummaryActivity;
import com.lorralor.new_android.presentation.workout_finish.summary.WorkoutFinishSummaryActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.workout_finish.summary.WorkoutFinishSummaryPresenter;
import com.lorralor.new_android.presentation.workout_finish.summary.WorkoutFinishSummaryPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.workout_preview.WorkoutPreviewActivity;
import com.lorralor.new_android.presentation.workout_preview.WorkoutPreviewActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.workout_preview.WorkoutPreviewPresenter;
import com.lorralor.new_android.presentation.workout_preview.WorkoutPreviewPresenter$$ViewStateProvider;
import com.lorralor.new_android.presentation.workout_share.WorkoutShareActivity;
import com.lorralor.new_android.presentation.workout_share.WorkoutShareActivity$$PresentersBinder;
import com.lorralor.new_android.presentation.workout_share.WorkoutSharePresenter;
import com.lorralor.new_android.presentation.workout_share.WorkoutSharePresenter$$ViewStateProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static state and static methods, so no instance is ever needed. Calling any of its
 * static methods first triggers class initialization, which runs the field initializer and the
 * static block to completion. As a result all three maps are already filled before getViewState,
 * getPresenterBinders or getStrategy can read them. The maps are private and only the static block
 * writes to them, so after initialization their contents never change.
 */
public class MoxyReflector {

    /**
     * Maps a presenter class to its provider object. It is created at the declaration, which runs
     * before the static block because Java runs static initializers in textual order, so the first
     * put in the block finds a map already in place. Values are typed Object, so the map itself
     * does not check their type; the cast in getViewState is where a wrong value type would
     * surface.
     */
    private static Map<Class<?>, Object> sViewStateProviders = new HashMap<>();
    /**
     * Maps a class passed to getPresenterBinders to a list of binder objects. Unlike the provider
     * map, it is assigned inside the static block rather than at its declaration. It is null only
     * until the block reaches that assignment, and that always happens before any outside caller
     * can reach getPresenterBinders.
     */
    private static Map<Class<?>, List<Object>> sPresenterBinders;
    /**
     * Maps a strategy class to one instance of that class. Like the binder map, it is assigned
     * inside the static block. It is the last of the three tables to be filled.
     */
    private static Map<Class<?>, Object> sStrategies;


    static {
        // Registers one provider per presenter class, 68 in all. Each provider object is built
        // once here and then shared by every later getViewState call for that presenter class. Any
        // per-call work therefore happens inside the provider's own getViewState, not in its
        // constructor. If one of these constructors threw, class initialization would fail with
        // ExceptionInInitializerError, and every later use of this class would fail with
        // NoClassDefFoundError.
        sViewStateProviders.put(AuthorDetailsPresenter.class, new AuthorDetailsPresenter$$ViewStateProvider());
        sViewStateProviders.put(AuthorInfoPresenter.class, new AuthorInfoPresenter$$ViewStateProvider());
        sViewStateProviders.put(AuthorTrainingsPresenter.class, new AuthorTrainingsPresenter$$ViewStateProvider());
        // Lookups compare keys with Class.equals, which Class inherits from Object and so is
        // identity. A subclass of AuthorsPresenter therefore would not reach this provider; it
        // would need its own entry in this block.
        sViewStateProviders.put(AuthorsPresenter.class, new AuthorsPresenter$$ViewStateProvider());
        sViewStateProviders.put(SearchAuthorsPresenter.class, new SearchAuthorsPresenter$$ViewStateProvider());
        sViewStateProviders.put(AuthorsFilterPresenter.class, new AuthorsFilterPresenter$$ViewStateProvider());
        sViewStateProviders.put(CustomExercisePresenter.class, new CustomExercisePresenter$$ViewStateProvider());
        sViewStateProviders.put(ExerciseListPresenter.class, new ExerciseListPresenter$$ViewStateProvider());
        sViewStateProviders.put(FavoriteTrainingsPresenter.class, new FavoriteTrainingsPresenter$$ViewStateProvider());
        // FeedPresenter, FeedsPresenter and InterestingPresenter are three unrelated keys. Sharing
        // part of a name does not link them, and each lookup returns only the entry for its exact
        // Class object.
        sViewStateProviders.put(FeedPresenter.class, new FeedPresenter$$ViewStateProvider());
        sViewStateProviders.put(FeedsPresenter.class, new FeedsPresenter$$ViewStateProvider());
        sViewStateProviders.put(InterestingPresenter.class, new InterestingPresenter$$ViewStateProvider());
        sViewStateProviders.put(FeedDetailsPresenter.class, new FeedDetailsPresenter$$ViewStateProvider());
        sViewStateProviders.put(FeedFilterPresenter.class, new FeedFilterPresenter$$ViewStateProvider());
        sViewStateProviders.put(FollowingPresenter.class, new FollowingPresenter$$ViewStateProvider());
        sViewStateProviders.put(HomePresenter.class, new HomePresenter$$ViewStateProvider());
        // Example trace: getViewState(MainPresenter.class) hashes the key, finds this provider,
        // casts it to ViewStateProvider and returns whatever that provider's getViewState yields.
        // By contrast, getViewState(Object.class) finds no entry and returns null without calling
        // any provider.
        sViewStateProviders.put(MainPresenter.class, new MainPresenter$$ViewStateProvider());
        sViewStateProviders.put(MyFitnessDataPresenter.class, new MyFitnessDataPresenter$$ViewStateProvider());
        sViewStateProviders.put(EditAgePresenter.class, new EditAgePresenter$$ViewStateProvider());
        sViewStateProviders.put(EditFitnessGoalPresenter.class, new EditFitnessGoalPresenter$$ViewStateProvider());
        sViewStateProviders.put(EditFitnessLevelPresenter.class, new EditFitnessLevelPresenter$$ViewStateProvider());
        sViewStateProviders.put(EditGenderPresenter.class, new EditGenderPresenter$$ViewStateProvider());
        sViewStateProviders.put(EditHeightPresenter.class, new EditHeightPresenter$$ViewStateProvider());
        sViewStateProviders.put(MeasuringSystemPresenter.class, new MeasuringSystemPresenter$$ViewStateProvider());
        sViewStateProviders.put(EditProfilePresenter.class, new EditProfilePresenter$$ViewStateProvider());
        sViewStateProviders.put(EditWeightPresenter.class, new EditWeightPresenter$$ViewStateProvider());
        sViewStateProviders.put(MyPurchasesPresenter.class, new MyPurchasesPresenter$$ViewStateProvider());
        // HashMap.put silently replaces an earlier value stored under the same key. Each presenter
        // class in this block appears exactly once, so no registration here is shadowed by a later
        // one. Adding a second line for an existing presenter would quietly win over the first.
        sViewStateProviders.put(OnboardingPresenter.class, new OnboardingPresenter$$ViewStateProvider());
        sViewStateProviders.put(OnboardingAgePresenter.class, new OnboardingAgePresenter$$ViewStateProvider());
        sViewStateProviders.put(OnboardingFinalDetailsPresenter.class, new OnboardingFinalDetailsPresenter$$ViewStateProvider());
        sViewStateProviders.put(OnboardingFitnessLevelPresenter.class, new OnboardingFitnessLevelPresenter$$ViewStateProvider());
        sViewStateProviders.put(OnboardingGenderPresenter.class, new OnboardingGenderPresenter$$ViewStateProvider());
        sViewStateProviders.put(OnboardingGoalSelectionPresenter.class, new OnboardingGoalSelectionPresenter$$ViewStateProvider());
        sViewStateProviders.put(OtherPresenter.class, new OtherPresenter$$ViewStateProvider());
        // PremiumV1Presenter, PremiumV2Presenter and PremiumV3Presenter are three separate keys,
        // each with its own provider instance. Removing any one of these lines makes getViewState
        // return null for that presenter only.
        sViewStateProviders.put(PremiumV1Presenter.class, new PremiumV1Presenter$$ViewStateProvider());
        sViewStateProviders.put(PremiumV2Presenter.class, new PremiumV2Presenter$$ViewStateProvider());
        sViewStateProviders.put(PremiumV3Presenter.class, new PremiumV3Presenter$$ViewStateProvider());
        sViewStateProviders.put(ProfilePresenter.class, new ProfilePresenter$$ViewStateProvider());
        // The key is the Class object itself, so the package a presenter lives in plays no part in
        // the lookup. WorkoutTimeNotificationPresenter sits in a subpackage of the profile
        // screens, yet it is registered and found exactly like the others.
        sViewStateProviders.put(WorkoutTimeNotificationPresenter.class, new WorkoutTimeNotificationPresenter$$ViewStateProvider());
        sViewStateProviders.put(ProgramScorePresenter.class, new ProgramScorePresenter$$ViewStateProvider());
        sViewStateProviders.put(RateAppPresenter.class, new RateAppPresenter$$ViewStateProvider());
        sViewStateProviders.put(RelaxDayPresenter.class, new RelaxDayPresenter$$ViewStateProvider());
        sViewStateProviders.put(SearchScreenPresenter.class, new SearchScreenPresenter$$ViewStateProvider());
        sViewStateProviders.put(SignUpPresenter.class, new SignUpPresenter$$ViewStateProvider());
        sViewStateProviders.put(SmartSelectionTrainingsPresenter.class, new SmartSelectionTrainingsPresenter$$ViewStateProvider());
        sViewStateProviders.put(SmartSelectionFilterPresenter.class, new SmartSelectionFilterPresenter$$ViewStateProvider());
        sViewStateProviders.put(TrainingsTypePresenter.class, new TrainingsTypePresenter$$ViewStateProvider());
        // Order of these puts does not affect any result. HashMap keeps no insertion order, and
        // none of the methods here iterates the map, so position matters only when the same key is
        // put twice.
        sViewStateProviders.put(SplashPresenter.class, new SplashPresenter$$ViewStateProvider());
        sViewStateProviders.put(StatisticPresenter.class, new StatisticPresenter$$ViewStateProvider());
        sViewStateProviders.put(OneDayStatisticPresenter.class, new OneDayStatisticPresenter$$ViewStateProvider());
        sViewStateProviders.put(TrainingCategoriesPresenter.class, new TrainingCategoriesPresenter$$ViewStateProvider());
        sViewStateProviders.put(SearchCategoriesPresenter.class, new SearchCategoriesPresenter$$ViewStateProvider());
        sViewStateProviders.put(TrainingDetailsPresenter.class, new TrainingDetailsPresenter$$ViewStateProvider());
        sViewStateProviders.put(TrainingsCategoryPresenter.class, new TrainingsCategoryPresenter$$ViewStateProvider());
        sViewStateProviders.put(SearchTrainingsPresenter.class, new SearchTrainingsPresenter$$ViewStateProvider());
        sViewStateProviders.put(TrainingsFilterPresenter.class, new TrainingsFilterPresenter$$ViewStateProvider());
        sViewStateProviders.put(FullScreenVideoPresenter.class, new FullScreenVideoPresenter$$ViewStateProvider());
        // WorkoutPresenter is matched only by its own Class object. The WorkoutFinish,
        // WorkoutPreview and other presenters whose names begin the same way each need and have
        // their own line here.
        sViewStateProviders.put(WorkoutPresenter.class, new WorkoutPresenter$$ViewStateProvider());
        sViewStateProviders.put(TriedExerciseControlPresenter.class, new TriedExerciseControlPresenter$$ViewStateProvider());
        sViewStateProviders.put(WorkoutCollectionPresenter.class, new WorkoutCollectionPresenter$$ViewStateProvider());
        sViewStateProviders.put(WorkoutCreationPresenter.class, new WorkoutCreationPresenter$$ViewStateProvider());
        sViewStateProviders.put(ExerciseSetupPresenter.class, new ExerciseSetupPresenter$$ViewStateProvider());
        sViewStateProviders.put(WorkoutFinishPresenter.class, new WorkoutFinishPresenter$$ViewStateProvider());
        sViewStateProviders.put(WorkoutFinishDifficultyPresenter.class, new WorkoutFinishDifficultyPresenter$$ViewStateProvider());
        sViewStateProviders.put(WorkoutFinishLocationPresenter.class, new WorkoutFinishLocationPresenter$$ViewStateProvider());
        sViewStateProviders.put(WorkoutFinishSummaryPresenter.class, new WorkoutFinishSummaryPresenter$$ViewStateProvider());
        sViewStateProviders.put(WorkoutPreviewPresenter.class, new WorkoutPreviewPresenter$$ViewStateProvider());
        // Last provider entry; after this line the provider table is complete. A presenter class
        // with no line in this block gets null from getViewState.
        sViewStateProviders.put(WorkoutSharePresenter.class, new WorkoutSharePresenter$$ViewStateProvider());
        // Created at this point in the block rather than at the declaration. Either placement
        // produces the map before any static method can run, because the whole static block
        // finishes before a method call proceeds.
        sPresenterBinders = new HashMap<>();
        // Each value is a fixed-size list from Arrays.asList holding exactly one binder; every
        // class registered in this block has a single binder. The explicit <Object> type argument
        // makes each list a List<Object> that matches the map's value type, rather than a list of
        // the binder's own class. The same list object is handed to every caller of
        // getPresenterBinders.
        sPresenterBinders.put(AuthorDetailsActivity.class, Arrays.<Object>asList(new AuthorDetailsActivity$$PresentersBinder()));
        sPresenterBinders.put(AuthorInfoFragment.class, Arrays.<Object>asList(new AuthorInfoFragment$$PresentersBinder()));
        sPresenterBinders.put(AuthorTrainingsFragment.class, Arrays.<Object>asList(new AuthorTrainingsFragment$$PresentersBinder()));
        sPresenterBinders.put(AuthorsActivity.class, Arrays.<Object>asList(new AuthorsActivity$$PresentersBinder()));
        sPresenterBinders.put(SearchAuthorsActivity.class, Arrays.<Object>asList(new SearchAuthorsActivity$$PresentersBinder()));
        sPresenterBinders.put(AuthorsFilterFragment.class, Arrays.<Object>asList(new AuthorsFilterFragment$$PresentersBinder()));
        sPresenterBinders.put(CustomExerciseActivity.class, Arrays.<Object>asList(new CustomExerciseActivity$$PresentersBinder()));
        sPresenterBinders.put(ExerciseListActivity.class, Arrays.<Object>asList(new ExerciseListActivity$$PresentersBinder()));
        sPresenterBinders.put(FavoriteTrainingsActivity.class, Arrays.<Object>asList(new FavoriteTrainingsActivity$$PresentersBinder()));
        // Keys in this table are the classes the binders are named after, not presenter classes.
        // getPresenterBinders(FeedFragment.class) finds this list, whereas
        // getPresenterBinders(FeedPresenter.class) finds nothing and returns null.
        sPresenterBinders.put(FeedFragment.class, Arrays.<Object>asList(new FeedFragment$$PresentersBinder()));
        sPresenterBinders.put(FeedsFragment.class, Arrays.<Object>asList(new FeedsFragment$$PresentersBinder()));
        sPresenterBinders.put(InterestingFragment.class, Arrays.<Object>asList(new InterestingFragment$$PresentersBinder()));
        sPresenterBinders.put(FeedDetailsActivity.class, Arrays.<Object>asList(new FeedDetailsActivity$$PresentersBinder()));
        sPresenterBinders.put(FeedFilterFragment.class, Arrays.<Object>asList(new FeedFilterFragment$$PresentersBinder()));
        sPresenterBinders.put(FollowingActivity.class, Arrays.<Object>asList(new FollowingActivity$$PresentersBinder()));
        sPresenterBinders.put(HomeFragment.class, Arrays.<Object>asList(new HomeFragment$$PresentersBinder()));
        // Example trace: getPresenterBinders(MainActivity.class) returns this list, whose size()
        // is 1. Its get(0) is the MainActivity$$PresentersBinder instance created during class
        // initialization, and it is the same object on every call.
        sPresenterBinders.put(MainActivity.class, Arrays.<Object>asList(new MainActivity$$PresentersBinder()));
        sPresenterBinders.put(MyFitnessDataActivity.class, Arrays.<Object>asList(new MyFitnessDataActivity$$PresentersBinder()));
        sPresenterBinders.put(EditAgeActivity.class, Arrays.<Object>asList(new EditAgeActivity$$PresentersBinder()));
        sPresenterBinders.put(EditFitnessGoalActivity.class, Arrays.<Object>asList(new EditFitnessGoalActivity$$PresentersBinder()));
        sPresenterBinders.put(EditFitnessLevelActivity.class, Arrays.<Object>asList(new EditFitnessLevelActivity$$PresentersBinder()));
        sPresenterBinders.put(EditGenderActivity.class, Arrays.<Object>asList(new EditGenderActivity$$PresentersBinder()));
        sPresenterBinders.put(EditHeightActivity.class, Arrays.<Object>asList(new EditHeightActivity$$PresentersBinder()));
        sPresenterBinders.put(MeasuringSystemActivity.class, Arrays.<Object>asList(new MeasuringSystemActivity$$PresentersBinder()));
        sPresenterBinders.put(EditProfileActivity.class, Arrays.<Object>asList(new EditProfileActivity$$PresentersBinder()));
        sPresenterBinders.put(EditWeightActivity.class, Arrays.<Object>asList(new EditWeightActivity$$PresentersBinder()));
        sPresenterBinders.put(MyPurchasesActivity.class, Arrays.<Object>asList(new MyPurchasesActivity$$PresentersBinder()));
        // OnboardingActivity and each Onboarding fragment below have independent entries. Looking
        // up one class returns only its own one-element list, never the binders of the others.
        sPresenterBinders.put(OnboardingActivity.class, Arrays.<Object>asList(new OnboardingActivity$$PresentersBinder()));
        sPresenterBinders.put(OnboardingAgeFragment.class, Arrays.<Object>asList(new OnboardingAgeFragment$$PresentersBinder()));
        sPresenterBinders.put(OnboardingFinalDetailsFragment.class, Arrays.<Object>asList(new OnboardingFinalDetailsFragment$$PresentersBinder()));
        sPresenterBinders.put(OnboardingFitnessLevelFragment.class, Arrays.<Object>asList(new OnboardingFitnessLevelFragment$$PresentersBinder()));
        sPresenterBinders.put(OnboardingGenderFragment.class, Arrays.<Object>asList(new OnboardingGenderFragment$$PresentersBinder()));
        sPresenterBinders.put(OnboardingGoalSelectionFragment.class, Arrays.<Object>asList(new OnboardingGoalSelectionFragment$$PresentersBinder()));
        sPresenterBinders.put(OtherActivity.class, Arrays.<Object>asList(new OtherActivity$$PresentersBinder()));
        sPresenterBinders.put(PremiumV1Activity.class, Arrays.<Object>asList(new PremiumV1Activity$$PresentersBinder()));
        sPresenterBinders.put(PremiumV2Activity.class, Arrays.<Object>asList(new PremiumV2Activity$$PresentersBinder()));
        sPresenterBinders.put(PremiumV3Activity.class, Arrays.<Object>asList(new PremiumV3Activity$$PresentersBinder()));
        sPresenterBinders.put(ProfileFragment.class, Arrays.<Object>asList(new ProfileFragment$$PresentersBinder()));
        // Dialog classes live in the same table and follow the same rules: one entry per exact
        // class, holding a one-element list.
        sPresenterBinders.put(WorkoutTimeNotificationDialog.class, Arrays.<Object>asList(new WorkoutTimeNotificationDialog$$PresentersBinder()));
        sPresenterBinders.put(ProgramScoreDialog.class, Arrays.<Object>asList(new ProgramScoreDialog$$PresentersBinder()));
        sPresenterBinders.put(RateAppDialog.class, Arrays.<Object>asList(new RateAppDialog$$PresentersBinder()));
        sPresenterBinders.put(RelaxDayActivity.class, Arrays.<Object>asList(new RelaxDayActivity$$PresentersBinder()));
        sPresenterBinders.put(SearchScreenActivity.class, Arrays.<Object>asList(new SearchScreenActivity$$PresentersBinder()));
        sPresenterBinders.put(SignUpActivity.class, Arrays.<Object>asList(new SignUpActivity$$PresentersBinder()));
        sPresenterBinders.put(SmartSelectionTrainingsActivity.class, Arrays.<Object>asList(new SmartSelectionTrainingsActivity$$PresentersBinder()));
        sPresenterBinders.put(SmartSelectionFilterDialog.class, Arrays.<Object>asList(new SmartSelectionFilterDialog$$PresentersBinder()));
        sPresenterBinders.put(TrainingsTypeFragment.class, Arrays.<Object>asList(new TrainingsTypeFragment$$PresentersBinder()));
        // Entries here are independent of the provider map. A class registered in this table says
        // nothing about which presenter classes getViewState can resolve.
        sPresenterBinders.put(SplashActivity.class, Arrays.<Object>asList(new SplashActivity$$PresentersBinder()));
        sPresenterBinders.put(StatisticFragment.class, Arrays.<Object>asList(new StatisticFragment$$PresentersBinder()));
        sPresenterBinders.put(OneDayStatisticFragment.class, Arrays.<Object>asList(new OneDayStatisticFragment$$PresentersBinder()));
        sPresenterBinders.put(TrainingCategoriesActivity.class, Arrays.<Object>asList(new TrainingCategoriesActivity$$PresentersBinder()));
        sPresenterBinders.put(SearchCategoriesActivity.class, Arrays.<Object>asList(new SearchCategoriesActivity$$PresentersBinder()));
        sPresenterBinders.put(TrainingDetailsActivity.class, Arrays.<Object>asList(new TrainingDetailsActivity$$PresentersBinder()));
        sPresenterBinders.put(TrainingsCategoryActivity.class, Arrays.<Object>asList(new TrainingsCategoryActivity$$PresentersBinder()));
        sPresenterBinders.put(SearchTrainingsActivity.class, Arrays.<Object>asList(new SearchTrainingsActivity$$PresentersBinder()));
        sPresenterBinders.put(TrainingsFilterFragment.class, Arrays.<Object>asList(new TrainingsFilterFragment$$PresentersBinder()));
        sPresenterBinders.put(FullScreenVideoActivity.class, Arrays.<Object>asList(new FullScreenVideoActivity$$PresentersBinder()));
        sPresenterBinders.put(WorkoutActivity.class, Arrays.<Object>asList(new WorkoutActivity$$PresentersBinder()));
        sPresenterBinders.put(TriedExerciseControlActivity.class, Arrays.<Object>asList(new TriedExerciseControlActivity$$PresentersBinder()));
        sPresenterBinders.put(WorkoutCollectionFragment.class, Arrays.<Object>asList(new WorkoutCollectionFragment$$PresentersBinder()));
        sPresenterBinders.put(WorkoutCreationActivity.class, Arrays.<Object>asList(new WorkoutCreationActivity$$PresentersBinder()));
        // Like every value in this table, the list holds one freshly constructed binder. A failure
        // in that constructor would surface as an ExceptionInInitializerError during class
        // initialization, not at lookup time.
        sPresenterBinders.put(ExerciseSetupDialog.class, Arrays.<Object>asList(new ExerciseSetupDialog$$PresentersBinder()));
        sPresenterBinders.put(WorkoutFinishActivity.class, Arrays.<Object>asList(new WorkoutFinishActivity$$PresentersBinder()));
        sPresenterBinders.put(WorkoutFinishDifficultyFragment.class, Arrays.<Object>asList(new WorkoutFinishDifficultyFragment$$PresentersBinder()));
        sPresenterBinders.put(WorkoutFinishLocationFragment.class, Arrays.<Object>asList(new WorkoutFinishLocationFragment$$PresentersBinder()));
        sPresenterBinders.put(WorkoutFinishSummaryActivity.class, Arrays.<Object>asList(new WorkoutFinishSummaryActivity$$PresentersBinder()));
        sPresenterBinders.put(WorkoutPreviewActivity.class, Arrays.<Object>asList(new WorkoutPreviewActivity$$PresentersBinder()));
        // Last binder entry, bringing the table to 68 classes. A class not listed in this block
        // gets null from getPresenterBinders.
        sPresenterBinders.put(WorkoutShareActivity.class, Arrays.<Object>asList(new WorkoutShareActivity$$PresentersBinder()));
        // Created last in the block, after the provider and binder tables are filled.
        sStrategies = new HashMap<>();
        // Unlike the other two tables, each key here is a strategy class and each value is an
        // instance of that same class. getStrategy(AddToEndSingleStrategy.class) therefore returns
        // this one AddToEndSingleStrategy object on every call. Whatever state that object holds
        // is shared by every caller that receives it.
        sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
        // Only these three strategy classes are registered. Passing any other class to getStrategy
        // returns null, even if it is a subclass of one of these three.
        sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
    }

    /**
     * Returns whatever the registered provider builds for the given presenter class, or null when
     * the class has no entry or is null. The HashMap lookup finds nothing for a null key because
     * no null key was ever put. It does not construct providers itself; it reuses the single
     * instance stored during initialization.
     */
    public static Object getViewState(Class<?> presenterClass) {
        // The map holds plain Object values, so the cast is what gives access to getViewState. The
        // cast assumes every stored value is a ViewStateProvider. A value of any other type would
        // throw ClassCastException here, while a missing entry stays null because casting null
        // never fails.
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        // HashMap.get returns null for an unregistered key. Without this check, the call below
        // would throw NullPointerException instead of reporting the missing entry as null.
        if (viewStateProvider == null) {
            return null;
        }
        // Delegates to the provider and returns its result as Object. Whether this yields a new
        // object on each call or a reused one is decided entirely by the provider's own
        // getViewState.
        return viewStateProvider.getViewState();
    }

    /**
     * Looks up the binder list registered for the exact class given. No copy is made, so the
     * returned list is the map's own fixed-size list.
     */
    public static List<Object> getPresenterBinders(Class<?> delegateClass) {
        // Returns null for any class not registered, including a null argument, so callers must
        // check before iterating. When a list is returned, set on it changes what later callers
        // see, and add or remove throws UnsupportedOperationException.
        return sPresenterBinders.get(delegateClass);
    }

    /**
     * Returns the single shared instance registered for the exact strategy class. Only
     * AddToEndSingleStrategy, AddToEndStrategy and OneExecutionStateStrategy have entries.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        // No instance is created here, so repeated calls with the same class return the identical
        // object. Any class other than the three registered ones, or null, yields null.
        return sStrategies.get(strategyClass);
    }
}
