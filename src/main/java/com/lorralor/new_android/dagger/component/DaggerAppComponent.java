/*
 * Builds the application's object graph from three modules and fills dependencies into objects
 * that other code has already created. A Builder collects an AppModule, a StorageModule and a
 * WorkoutModule, and the private constructor then runs initialize, which wraps each shared
 * dependency in a caching provider so one component instance hands out one object per type.
 * Callers pass their own instance to one of the inject overloads, which forwards to a private
 * helper that reads the needed providers and sets the target's members through its members
 * injector. Context and Preferences sit at the root, because several cached managers are built
 * from them. WorkoutSoundPlayer and ProgramFreeUsageController have no cached provider and are
 * built anew for each injection that needs one.
 */
package com.lorralor.new_android.dagger.component;

import android.content.Context;

import com.lorralor.new_android.App;
import com.lorralor.new_android.App_MembersInjector;
import com.lorralor.new_android.Preferences;
import com.lorralor.new_android.billing.BillingManager;
import com.lorralor.new_android.billing.BillingManager_Factory;
import com.lorralor.new_android.dagger.module.AppModule;
import com.lorralor.new_android.dagger.module.AppModule_ProvideApplicationContextFactory;
import com.lorralor.new_android.dagger.module.AppModule_ProvideSocialNetworkFactory;
import com.lorralor.new_android.dagger.module.StorageModule;
import com.lorralor.new_android.dagger.module.StorageModule_ProvidePreferencesFactory;
import com.lorralor.new_android.dagger.module.WorkoutModule;
import com.lorralor.new_android.dagger.module.WorkoutModule_ProvideWorkoutControllerStorageFactory;
import com.lorralor.new_android.dagger.module.WorkoutModule_WorkoutRemindCoordinatorFactory;
import com.lorralor.new_android.filter.SmartSelectionFilter;
import com.lorralor.new_android.filter.SmartSelectionFilter_Factory;
import com.lorralor.new_android.filter.TrainingsFilter;
import com.lorralor.new_android.filter.TrainingsFilter_Factory;
import com.lorralor.new_android.model.binders.CompletedWorkoutBinder;
import com.lorralor.new_android.model.binders.CompletedWorkoutBinder_MembersInjector;
import com.lorralor.new_android.model.binders.StartedWorkoutBinder;
import com.lorralor.new_android.model.binders.StartedWorkoutBinder_MembersInjector;
import com.lorralor.new_android.presentation.author_details.AuthorDetailsPresenter;
import com.lorralor.new_android.presentation.author_details.AuthorDetailsPresenter_MembersInjector;
import com.lorralor.new_android.presentation.author_details.trainings.AuthorTrainingsPresenter;
import com.lorralor.new_android.presentation.author_details.trainings.AuthorTrainingsPresenter_MembersInjector;
import com.lorralor.new_android.presentation.authors.AuthorsPresenter;
import com.lorralor.new_android.presentation.authors.AuthorsPresenter_MembersInjector;
import com.lorralor.new_android.presentation.authors.search.SearchAuthorsPresenter;
import com.lorralor.new_android.presentation.authors.search.SearchAuthorsPresenter_MembersInjector;
import com.lorralor.new_android.presentation.authors_filter.AuthorFilter;
import com.lorralor.new_android.presentation.authors_filter.AuthorFilter_Factory;
import com.lorralor.new_android.presentation.authors_filter.AuthorsFilterPresenter;
import com.lorralor.new_android.presentation.authors_filter.AuthorsFilterPresenter_MembersInjector;
import com.lorralor.new_android.presentation.base.UtilityWrapper;
import com.lorralor.new_android.presentation.base.UtilityWrapper_MembersInjector;
import com.lorralor.new_android.presentation.exercises_list.ExerciseListPresenter;
import com.lorralor.new_android.presentation.exercises_list.ExerciseListPresenter_MembersInjector;
import com.lorralor.new_android.presentation.favorite_trainings.FavoriteTrainingsPresenter;
import com.lorralor.new_android.presentation.favorite_trainings.FavoriteTrainingsPresenter_MembersInjector;
import com.lorralor.new_android.presentation.feed.feeds.FeedsPresenter;
import com.lorralor.new_android.presentation.feed.feeds.FeedsPresenter_MembersInjector;
import com.lorralor.new_android.presentation.feed.interesting.InterestingPresenter;
import com.lorralor.new_android.presentation.feed.interesting.InterestingPresenter_MembersInjector;
import com.lorralor.new_android.presentation.main.MainPresenter;
import com.lorralor.new_android.presentation.main.MainPresenter_MembersInjector;
import com.lorralor.new_android.presentation.my_fitness_data.edit_profile.EditProfilePresenter;
import com.lorralor.new_android.presentation.my_fitness_data.edit_profile.EditProfilePresenter_MembersInjector;
import com.lorralor.new_android.presentation.my_purchases.MyPurchasesPresenter;
import com.lorralor.new_android.presentation.my_purchases.MyPurchasesPresenter_MembersInjector;
import com.lorralor.new_android.presentation.other.OtherPresenter;
import com.lorralor.new_android.presentation.other.OtherPresenter_MembersInjector;
import com.lorralor.new_android.presentation.premium.v1.PremiumV1Presenter;
import com.lorralor.new_android.presentation.premium.v1.PremiumV1Presenter_MembersInjector;
import com.lorralor.new_android.presentation.premium.v2.PremiumV2Presenter;
import com.lorralor.new_android.presentation.premium.v2.PremiumV2Presenter_MembersInjector;
import com.lorralor.new_android.presentation.premium.v3.PremiumV3Presenter;
import com.lorralor.new_android.presentation.premium.v3.PremiumV3Presenter_MembersInjector;
import com.lorralor.new_android.presentation.profile.ProfilePresenter;
import com.lorralor.new_android.presentation.profile.ProfilePresenter_MembersInjector;
import com.lorralor.new_android.presentation.relax_day.RelaxDayPresenter;
import com.lorralor.new_android.presentation.relax_day.RelaxDayPresenter_MembersInjector;
import com.lorralor.new_android.presentation.sign_up.SignUpPresenter;
import com.lorralor.new_android.presentation.sign_up.SignUpPresenter_MembersInjector;
import com.lorralor.new_android.presentation.smart_selection.SmartSelectionTrainingsPresenter;
import com.lorralor.new_android.presentation.smart_selection.SmartSelectionTrainingsPresenter_MembersInjector;
import com.lorralor.new_android.presentation.smart_selection.filter.SmartSelectionFilterPresenter;
import com.lorralor.new_android.presentation.smart_selection.filter.SmartSelectionFilterPresenter_MembersInjector;
import com.lorralor.new_android.presentation.smart_selection.type.TrainingsTypePresenter;
import com.lorralor.new_android.presentation.smart_selection.type.TrainingsTypePresenter_MembersInjector;
import com.lorralor.new_android.presentation.splash.SplashPresenter;
import com.lorralor.new_android.presentation.splash.SplashPresenter_MembersInjector;
import com.lorralor.new_android.presentation.training_details.TrainingDetailsPresenter;
import com.lorralor.new_android.presentation.training_details.TrainingDetailsPresenter_MembersInjector;
import com.lorralor.new_android.presentation.training_details.view_holder.PlannedWorkoutViewHolder;
import com.lorralor.new_android.presentation.training_details.view_holder.PlannedWorkoutViewHolder_MembersInjector;
import com.lorralor.new_android.presentation.training_details.view_holder.WorkoutViewHolder;
import com.lorralor.new_android.presentation.training_details.view_holder.WorkoutViewHolder_MembersInjector;
import com.lorralor.new_android.presentation.trainings_category.TrainingsCategoryPresenter;
import com.lorralor.new_android.presentation.trainings_category.TrainingsCategoryPresenter_MembersInjector;
import com.lorralor.new_android.presentation.trainings_category.search.SearchTrainingsPresenter;
import com.lorralor.new_android.presentation.trainings_category.search.SearchTrainingsPresenter_MembersInjector;
import com.lorralor.new_android.presentation.trainings_filter.TrainingsFilterPresenter;
import com.lorralor.new_android.presentation.trainings_filter.TrainingsFilterPresenter_MembersInjector;
import com.lorralor.new_android.presentation.workout.WorkoutPresenter;
import com.lorralor.new_android.presentation.workout.WorkoutPresenter_MembersInjector;
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutControllersWrapper;
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutControllersWrapper_MembersInjector;
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutSoundPlayer;
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutSoundPlayer_Factory;
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutSoundPlayer_MembersInjector;
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutController;
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutControllerStorageWrapper;
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutControllerStorageWrapper_MembersInjector;
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutController_MembersInjector;
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutControllersStorage;
import com.lorralor.new_android.presentation.workout_collection.WorkoutCollectionPresenter;
import com.lorralor.new_android.presentation.workout_collection.WorkoutCollectionPresenter_MembersInjector;
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramViewHolder;
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramViewHolder_MembersInjector;
import com.lorralor.new_android.presentation.workout_preview.WorkoutPreviewPresenter;
import com.lorralor.new_android.presentation.workout_preview.WorkoutPreviewPresenter_MembersInjector;
import com.lorralor.new_android.social_network.SocialNetworkHelper;
import com.lorralor.new_android.utils.AuthManager;
import com.lorralor.new_android.utils.AuthManager_MembersInjector;
import com.lorralor.new_android.utils.AuthorSubscriptionManager;
import com.lorralor.new_android.utils.AuthorSubscriptionManager_Factory;
import com.lorralor.new_android.utils.FavoriteTrainingsManager;
import com.lorralor.new_android.utils.FavoriteTrainingsManager_Factory;
import com.lorralor.new_android.utils.FavoritesExerciseManager;
import com.lorralor.new_android.utils.FavoritesExerciseManager_Factory;
import com.lorralor.new_android.utils.ProgramFreeUsageController;
import com.lorralor.new_android.workout_remind.WorkoutRemindCoordinator;
import com.lorralor.new_android.workout_remind.WorkoutRemindCoordinator_MembersInjector;
import com.lorralor.new_android.workout_remind.WorkoutRemindWorker;
import com.lorralor.new_android.workout_remind.WorkoutRemindWorker_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one cached provider per shared dependency, so each object lives as long as this component
 * instance. A second component built through a new Builder gets its own set of providers and
 * therefore its own objects. The constructor is private, so builder() is the only way to get an
 * instance.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Cached Context from AppModule. BillingManager and AuthorSubscriptionManager are built from
     * it, and UtilityWrapper and every WorkoutSoundPlayer receive it directly.
     */
    private Provider<Context> provideApplicationContextProvider;

    /**
     * Cached Preferences from StorageModule, the most widely shared dependency. It is injected
     * into App, AuthManager, both workout binders, WorkoutController, UtilityWrapper and
     * WorkoutRemindCoordinator, and it is used to build three managers plus every
     * ProgramFreeUsageController.
     */
    private Provider<Preferences> providePreferencesProvider;

    /**
     * One WorkoutControllersStorage per component. UtilityWrapper, WorkoutControllersWrapper and
     * WorkoutControllerStorageWrapper all receive this same object, so what one of them puts in
     * the storage the others can read.
     */
    private Provider<WorkoutControllersStorage> provideWorkoutControllerStorageProvider;

    /**
     * Cached coordinator taken from WorkoutModule. WorkoutRemindWorker, MainPresenter and
     * ProfilePresenter all receive the same object from it.
     */
    private Provider<WorkoutRemindCoordinator> workoutRemindCoordinatorProvider;

    /**
     * Built from the Context provider on first use and reused afterwards. MainPresenter, the three
     * premium presenters and eight other presenters all receive this one BillingManager.
     */
    private Provider<BillingManager> billingManagerProvider;

    /**
     * Needs both root providers. It is handed to MainPresenter, EditProfilePresenter,
     * ProfilePresenter, SplashPresenter, SignUpPresenter and several list and search presenters,
     * all of which get the same object.
     */
    private Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider;

    /**
     * Built from Preferences. ExerciseListPresenter and EditProfilePresenter share the one
     * instance.
     */
    private Provider<FavoritesExerciseManager> favoritesExerciseManagerProvider;

    /**
     * Built with no inputs. TrainingsFilterPresenter and TrainingsCategoryPresenter receive the
     * same object, so any state held in it is seen by both.
     */
    private Provider<TrainingsFilter> trainingsFilterProvider;

    /**
     * Taken from AppModule and used only by OtherPresenter.
     */
    private Provider<SocialNetworkHelper> provideSocialNetworkProvider;

    /**
     * Built from Preferences and shared by EditProfile, TrainingDetails, FavoriteTrainings,
     * Profile and WorkoutCollection presenters.
     */
    private Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider;

    /**
     * Built with no inputs. AuthorsFilterPresenter and AuthorsPresenter share the one object, so a
     * filter set in one presenter is the object the other reads.
     */
    private Provider<AuthorFilter> authorFilterProvider;

    /**
     * Built with no inputs. SmartSelectionFilterPresenter, SmartSelectionTrainingsPresenter and
     * TrainingsTypePresenter all receive this one filter.
     */
    private Provider<SmartSelectionFilter> smartSelectionFilterProvider;

    /**
     * Reached only from Builder.build, after all three modules have been checked as set. That lets
     * initialize pass them to the factories as they are.
     */
    private DaggerAppComponent(
            AppModule appModuleParam,
            StorageModule storageModuleParam,
            WorkoutModule workoutModuleParam) {
        initialize(appModuleParam, storageModuleParam, workoutModuleParam);

    }

    /**
     * Returns an empty Builder. All three modules must be set on it before build(), or build()
     * throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Makes a new WorkoutSoundPlayer on every call, because the player has no cached provider, and
     * sets its Context before returning it. As a result each injected WorkoutController gets its
     * own player, while every player holds the same Context.
     */
    private WorkoutSoundPlayer getWorkoutSoundPlayer() {
        return injectWorkoutSoundPlayer(WorkoutSoundPlayer_Factory.newInstance());
    }

    /**
     * Creates a new ProgramFreeUsageController on each call around the shared Preferences. The
     * seven targets that take one (three presenters for details, preview and workout, three view
     * holders and RelaxDayPresenter) each get a distinct controller object, but every controller
     * sits on the same Preferences.
     */
    private ProgramFreeUsageController getProgramFreeUsageController() {
        return new ProgramFreeUsageController(providePreferencesProvider.get());
    }

    /**
     * Runs once, from the constructor. DoubleCheck.provider only wraps a factory: no module method
     * or constructor runs here. Each dependency is made on its first get() and the same object is
     * returned after that.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
            final AppModule appModuleParam,
            final StorageModule storageModuleParam,
            final WorkoutModule workoutModuleParam) {
        // Context and Preferences are set first. The later create calls read these fields at the
        // moment they run, so if a dependent line came first its factory would be handed null
        // instead of the provider.
        this.provideApplicationContextProvider =
                DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(appModuleParam));
        this.providePreferencesProvider =
                DoubleCheck.provider(
                        StorageModule_ProvidePreferencesFactory.create(storageModuleParam));
        // The two WorkoutModule providers depend only on the module, so their place in this
        // sequence does not matter.
        this.provideWorkoutControllerStorageProvider =
                DoubleCheck.provider(
                        WorkoutModule_ProvideWorkoutControllerStorageFactory.create(
                                workoutModuleParam));
        this.workoutRemindCoordinatorProvider =
                DoubleCheck.provider(
                        WorkoutModule_WorkoutRemindCoordinatorFactory.create(workoutModuleParam));
        // Receives the Context provider, not a Context value. The Context is therefore fetched
        // only when the billing manager is first requested.
        this.billingManagerProvider =
                DoubleCheck.provider(
                        BillingManager_Factory.create(provideApplicationContextProvider));
        // Both root providers must already be set here. The first get() on this provider will also
        // trigger creation of the Context and Preferences if nothing has asked for them yet.
        this.authorSubscriptionManagerProvider =
                DoubleCheck.provider(
                        AuthorSubscriptionManager_Factory.create(
                                provideApplicationContextProvider, providePreferencesProvider));
        this.favoritesExerciseManagerProvider =
                DoubleCheck.provider(
                        FavoritesExerciseManager_Factory.create(providePreferencesProvider));
        // The filter factories take no provider arguments. They are still cached, so the
        // presenters that work on the same filter receive one shared object rather than separate
        // copies.
        this.trainingsFilterProvider = DoubleCheck.provider(TrainingsFilter_Factory.create());
        // Depends only on AppModule, like the Context provider. It can sit anywhere after the
        // module is available.
        this.provideSocialNetworkProvider =
                DoubleCheck.provider(AppModule_ProvideSocialNetworkFactory.create(appModuleParam));
        this.favoriteTrainingsManagerProvider =
                DoubleCheck.provider(
                        FavoriteTrainingsManager_Factory.create(providePreferencesProvider));
        this.authorFilterProvider = DoubleCheck.provider(AuthorFilter_Factory.create());
        this.smartSelectionFilterProvider =
                DoubleCheck.provider(SmartSelectionFilter_Factory.create());
    }

    /**
     * Each public inject overload fills an object that someone else already constructed. The
     * helper returns that same object, and the result is dropped here because the caller still
     * holds the reference.
     */
    @Override
    public void inject(UtilityWrapper utility) {
        injectUtilityWrapper(utility);
    }

    @Override
    public void inject(WorkoutControllersWrapper workoutControllersWrapper) {
        injectWorkoutControllersWrapper(workoutControllersWrapper);
    }

    /**
     * Lets a player created outside this component receive the same Context that
     * getWorkoutSoundPlayer gives to the players it builds.
     */
    @Override
    public void inject(WorkoutSoundPlayer workoutSoundPlayer) {
        injectWorkoutSoundPlayer(workoutSoundPlayer);
    }

    /**
     * The controller gets a freshly built sound player, because injectWorkoutController calls
     * getWorkoutSoundPlayer rather than reading a cached provider.
     */
    @Override
    public void inject(WorkoutController controller) {
        injectWorkoutController(controller);
    }

    /**
     * Sets Preferences on a coordinator passed in by the caller. This is a separate path from
     * workoutRemindCoordinatorProvider, which returns the coordinator that WorkoutModule supplies.
     */
    @Override
    public void inject(WorkoutRemindCoordinator workoutRemindCoordinator) {
        injectWorkoutRemindCoordinator(workoutRemindCoordinator);
    }

    /**
     * The worker receives the cached coordinator, not one created for it.
     */
    @Override
    public void inject(WorkoutRemindWorker workoutRemindWorker) {
        injectWorkoutRemindWorker(workoutRemindWorker);
    }

    @Override
    public void inject(App app) {
        injectApp(app);
    }

    @Override
    public void inject(MainPresenter mainPresenter) {
        injectMainPresenter(mainPresenter);
    }

    @Override
    public void inject(AuthManager authManager) {
        injectAuthManager(authManager);
    }

    @Override
    public void inject(WorkoutControllerStorageWrapper wrapper) {
        injectWorkoutControllerStorageWrapper(wrapper);
    }

    @Override
    public void inject(StartedWorkoutBinder binder) {
        injectStartedWorkoutBinder(binder);
    }

    @Override
    public void inject(CompletedWorkoutBinder binder) {
        injectCompletedWorkoutBinder(binder);
    }

    @Override
    public void inject(ExerciseListPresenter exerciseListPresenter) {
        injectExerciseListPresenter(exerciseListPresenter);
    }

    @Override
    public void inject(TrainingsFilterPresenter trainingsFilterPresenter) {
        injectTrainingsFilterPresenter(trainingsFilterPresenter);
    }

    @Override
    public void inject(OtherPresenter otherPresenter) {
        injectOtherPresenter(otherPresenter);
    }

    /**
     * All three premium presenter variants go through the same cached billing provider, so they
     * share one BillingManager.
     */
    @Override
    public void inject(PremiumV1Presenter premiumV1Presenter) {
        injectPremiumV1Presenter(premiumV1Presenter);
    }

    @Override
    public void inject(PremiumV2Presenter premiumV2Presenter) {
        injectPremiumV2Presenter(premiumV2Presenter);
    }

    @Override
    public void inject(PremiumV3Presenter premiumV3Presenter) {
        injectPremiumV3Presenter(premiumV3Presenter);
    }

    @Override
    public void inject(EditProfilePresenter editProfilePresenter) {
        injectEditProfilePresenter(editProfilePresenter);
    }

    @Override
    public void inject(AuthorsFilterPresenter presenter) {
        injectAuthorsFilterPresenter(presenter);
    }

    @Override
    public void inject(AuthorsPresenter authorsPresenter) {
        injectAuthorsPresenter(authorsPresenter);
    }

    @Override
    public void inject(AuthorDetailsPresenter authorDetailsPresenter) {
        injectAuthorDetailsPresenter(authorDetailsPresenter);
    }

    @Override
    public void inject(TrainingDetailsPresenter trainingDetailsPresenter) {
        injectTrainingDetailsPresenter(trainingDetailsPresenter);
    }

    @Override
    public void inject(AuthorTrainingsPresenter authorTrainingsPresenter) {
        injectAuthorTrainingsPresenter(authorTrainingsPresenter);
    }

    @Override
    public void inject(FavoriteTrainingsPresenter favoriteTrainingsPresenter) {
        injectFavoriteTrainingsPresenter(favoriteTrainingsPresenter);
    }

    @Override
    public void inject(ProfilePresenter profilePresenter) {
        injectProfilePresenter(profilePresenter);
    }

    @Override
    public void inject(FeedsPresenter feedsPresenter) {
        injectFeedsPresenter(feedsPresenter);
    }

    @Override
    public void inject(TrainingsCategoryPresenter trainingsCategoryPresenter) {
        injectTrainingsCategoryPresenter(trainingsCategoryPresenter);
    }

    @Override
    public void inject(SearchTrainingsPresenter searchTrainingsPresenter) {
        injectSearchTrainingsPresenter(searchTrainingsPresenter);
    }

    @Override
    public void inject(WorkoutCollectionPresenter workoutCollectionPresenter) {
        injectWorkoutCollectionPresenter(workoutCollectionPresenter);
    }

    @Override
    public void inject(SearchAuthorsPresenter searchAuthorsPresenter) {
        injectSearchAuthorsPresenter(searchAuthorsPresenter);
    }

    @Override
    public void inject(MyPurchasesPresenter myPurchasesPresenter) {
        injectMyPurchasesPresenter(myPurchasesPresenter);
    }

    @Override
    public void inject(SignUpPresenter signUpPresenter) {
        injectSignUpPresenter(signUpPresenter);
    }

    @Override
    public void inject(InterestingPresenter interestingPresenter) {
        injectInterestingPresenter(interestingPresenter);
    }

    @Override
    public void inject(WorkoutPreviewPresenter workoutPreviewPresenter) {
        injectWorkoutPreviewPresenter(workoutPreviewPresenter);
    }

    @Override
    public void inject(WorkoutPresenter workoutPresenter) {
        injectWorkoutPresenter(workoutPresenter);
    }

    /**
     * Each view holder injected here gets its own ProgramFreeUsageController. Binding many holders
     * therefore creates as many controllers, all backed by the one Preferences.
     */
    @Override
    public void inject(ProgramViewHolder holder) {
        injectProgramViewHolder(holder);
    }

    @Override
    public void inject(WorkoutViewHolder holder) {
        injectWorkoutViewHolder(holder);
    }

    @Override
    public void inject(PlannedWorkoutViewHolder holder) {
        injectPlannedWorkoutViewHolder(holder);
    }

    @Override
    public void inject(RelaxDayPresenter relaxDayPresenter) {
        injectRelaxDayPresenter(relaxDayPresenter);
    }

    @Override
    public void inject(SplashPresenter splashPresenter) {
        injectSplashPresenter(splashPresenter);
    }

    @Override
    public void inject(SmartSelectionFilterPresenter presenter) {
        injectSmartSelectionFilterPresenter(presenter);
    }

    @Override
    public void inject(SmartSelectionTrainingsPresenter presenter) {
        injectSmartSelectionTrainingsPresenter(presenter);
    }

    @Override
    public void inject(TrainingsTypePresenter presenter) {
        injectTrainingsTypePresenter(presenter);
    }

    /**
     * Sets three members in order. Each get() either creates its object once or returns the one
     * already made, so every UtilityWrapper receives the same Context, Preferences and storage.
     */
    private UtilityWrapper injectUtilityWrapper(UtilityWrapper instance) {
        UtilityWrapper_MembersInjector.injectApplicationContext(
                instance, provideApplicationContextProvider.get());
        UtilityWrapper_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        UtilityWrapper_MembersInjector.injectWorkoutControllersStorage(
                instance, provideWorkoutControllerStorageProvider.get());
        return instance;
    }

    /**
     * Reads the same storage provider as UtilityWrapper and WorkoutControllerStorageWrapper, so
     * the wrapper sees the controllers the other two hold.
     */
    private WorkoutControllersWrapper injectWorkoutControllersWrapper(
            WorkoutControllersWrapper instance) {
        WorkoutControllersWrapper_MembersInjector.injectWorkoutControllersStorage(
                instance, provideWorkoutControllerStorageProvider.get());
        return instance;
    }

    /**
     * Used both by the public inject and by getWorkoutSoundPlayer, so a player built inside the
     * component and one built outside end up with the same Context.
     */
    private WorkoutSoundPlayer injectWorkoutSoundPlayer(WorkoutSoundPlayer instance) {
        WorkoutSoundPlayer_MembersInjector.injectContext(
                instance, provideApplicationContextProvider.get());
        return instance;
    }

    /**
     * Builds the sound player before setting Preferences. Injecting two controllers gives two
     * different players but one Preferences object.
     */
    private WorkoutController injectWorkoutController(WorkoutController instance) {
        WorkoutController_MembersInjector.injectWorkoutSoundPlayer(instance, getWorkoutSoundPlayer());
        WorkoutController_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        return instance;
    }

    private WorkoutRemindCoordinator injectWorkoutRemindCoordinator(
            WorkoutRemindCoordinator instance) {
        WorkoutRemindCoordinator_MembersInjector.injectPreferences(
                instance, providePreferencesProvider.get());
        return instance;
    }

    /**
     * The coordinator comes from the cached provider, so it is the same object that MainPresenter
     * and ProfilePresenter hold.
     */
    private WorkoutRemindWorker injectWorkoutRemindWorker(WorkoutRemindWorker instance) {
        WorkoutRemindWorker_MembersInjector.injectWorkoutRemindCoordinator(
                instance, workoutRemindCoordinatorProvider.get());
        return instance;
    }

    private App injectApp(App instance) {
        App_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        return instance;
    }

    /**
     * If MainPresenter is the first to ask, these get() calls create the coordinator, the
     * BillingManager and the AuthorSubscriptionManager. Later injections into other presenters
     * then reuse those objects.
     */
    private MainPresenter injectMainPresenter(MainPresenter instance) {
        MainPresenter_MembersInjector.injectWorkoutRemindCoordinator(
                instance, workoutRemindCoordinatorProvider.get());
        MainPresenter_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
        MainPresenter_MembersInjector.injectAuthorSubscriptionManager(
                instance, authorSubscriptionManagerProvider.get());
        return instance;
    }

    private AuthManager injectAuthManager(AuthManager instance) {
        AuthManager_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        return instance;
    }

    private WorkoutControllerStorageWrapper injectWorkoutControllerStorageWrapper(
            WorkoutControllerStorageWrapper instance) {
        WorkoutControllerStorageWrapper_MembersInjector.injectWorkoutControllersStorage(
                instance, provideWorkoutControllerStorageProvider.get());
        return instance;
    }

    private StartedWorkoutBinder injectStartedWorkoutBinder(StartedWorkoutBinder instance) {
        StartedWorkoutBinder_MembersInjector.injectPreferences(
                instance, providePreferencesProvider.get());
        return instance;
    }

    private CompletedWorkoutBinder injectCompletedWorkoutBinder(CompletedWorkoutBinder instance) {
        CompletedWorkoutBinder_MembersInjector.injectPreferences(
                instance, providePreferencesProvider.get());
        return instance;
    }

    /**
     * Receives the same favorites manager as EditProfilePresenter.
     */
    private ExerciseListPresenter injectExerciseListPresenter(ExerciseListPresenter instance) {
        ExerciseListPresenter_MembersInjector.injectFavoritesExerciseManager(
                instance, favoritesExerciseManagerProvider.get());
        return instance;
    }

    /**
     * The filter set here is the same object TrainingsCategoryPresenter reads.
     */
    private TrainingsFilterPresenter injectTrainingsFilterPresenter(
            TrainingsFilterPresenter instance) {
        TrainingsFilterPresenter_MembersInjector.injectFilter(instance, trainingsFilterProvider.get());
        return instance;
    }

    /**
     * The only injection target that uses the social network provider.
     */
    private OtherPresenter injectOtherPresenter(OtherPresenter instance) {
        OtherPresenter_MembersInjector.injectSocialNetworkHelper(
                instance, provideSocialNetworkProvider.get());
        return instance;
    }

    private PremiumV1Presenter injectPremiumV1Presenter(PremiumV1Presenter instance) {
        PremiumV1Presenter_MembersInjector.injectBillingManager(
                instance, billingManagerProvider.get());
        return instance;
    }

    private PremiumV2Presenter injectPremiumV2Presenter(PremiumV2Presenter instance) {
        PremiumV2Presenter_MembersInjector.injectBillingManager(
                instance, billingManagerProvider.get());
        return instance;
    }

    private PremiumV3Presenter injectPremiumV3Presenter(PremiumV3Presenter instance) {
        PremiumV3Presenter_MembersInjector.injectBillingManager(
                instance, billingManagerProvider.get());
        return instance;
    }

    /**
     * All three managers come from cached providers. The profile editor therefore holds the same
     * objects as the presenters that list favorites, exercises and subscriptions.
     */
    private EditProfilePresenter injectEditProfilePresenter(EditProfilePresenter instance) {
        EditProfilePresenter_MembersInjector.injectFavoritesExerciseManager(
                instance, favoritesExerciseManagerProvider.get());
        EditProfilePresenter_MembersInjector.injectFavoriteTrainingsManager(
                instance, favoriteTrainingsManagerProvider.get());
        EditProfilePresenter_MembersInjector.injectAuthorSubscriptionManager(
                instance, authorSubscriptionManagerProvider.get());
        return instance;
    }

    /**
     * Shares its AuthorFilter with AuthorsPresenter through the cached provider.
     */
    private AuthorsFilterPresenter injectAuthorsFilterPresenter(AuthorsFilterPresenter instance) {
        AuthorsFilterPresenter_MembersInjector.injectFilter(instance, authorFilterProvider.get());
        return instance;
    }

    /**
     * Reads the same AuthorFilter that AuthorsFilterPresenter was given, along with the shared
     * subscription manager.
     */
    private AuthorsPresenter injectAuthorsPresenter(AuthorsPresenter instance) {
        AuthorsPresenter_MembersInjector.injectFilter(instance, authorFilterProvider.get());
        AuthorsPresenter_MembersInjector.injectAuthorSubscriptionManager(
                instance, authorSubscriptionManagerProvider.get());
        return instance;
    }

    private AuthorDetailsPresenter injectAuthorDetailsPresenter(AuthorDetailsPresenter instance) {
        AuthorDetailsPresenter_MembersInjector.injectAuthorSubscriptionManager(
                instance, authorSubscriptionManagerProvider.get());
        return instance;
    }

    /**
     * Mixes two kinds of dependency. The favorites and billing managers are shared with other
     * presenters, but the ProgramFreeUsageController is new for this presenter alone.
     */
    private TrainingDetailsPresenter injectTrainingDetailsPresenter(
            TrainingDetailsPresenter instance) {
        TrainingDetailsPresenter_MembersInjector.injectFavoriteTrainingsManager(
                instance, favoriteTrainingsManagerProvider.get());
        TrainingDetailsPresenter_MembersInjector.injectBillingManager(
                instance, billingManagerProvider.get());
        TrainingDetailsPresenter_MembersInjector.injectProgramFreeUsageController(
                instance, getProgramFreeUsageController());
        return instance;
    }

    private AuthorTrainingsPresenter injectAuthorTrainingsPresenter(
            AuthorTrainingsPresenter instance) {
        AuthorTrainingsPresenter_MembersInjector.injectBillingManager(
                instance, billingManagerProvider.get());
        return instance;
    }

    private FavoriteTrainingsPresenter injectFavoriteTrainingsPresenter(
            FavoriteTrainingsPresenter instance) {
        FavoriteTrainingsPresenter_MembersInjector.injectFavoriteTrainingsManager(
                instance, favoriteTrainingsManagerProvider.get());
        FavoriteTrainingsPresenter_MembersInjector.injectBillingManager(
                instance, billingManagerProvider.get());
        return instance;
    }

    /**
     * Takes the same coordinator as MainPresenter, together with two shared managers.
     */
    private ProfilePresenter injectProfilePresenter(ProfilePresenter instance) {
        ProfilePresenter_MembersInjector.injectAuthorSubscriptionManager(
                instance, authorSubscriptionManagerProvider.get());
        ProfilePresenter_MembersInjector.injectFavoriteTrainingsManager(
                instance, favoriteTrainingsManagerProvider.get());
        ProfilePresenter_MembersInjector.injectWorkoutRemindCoordinator(
                instance, workoutRemindCoordinatorProvider.get());
        return instance;
    }

    private FeedsPresenter injectFeedsPresenter(FeedsPresenter instance) {
        FeedsPresenter_MembersInjector.injectAuthorSubscriptionManager(
                instance, authorSubscriptionManagerProvider.get());
        return instance;
    }

    /**
     * Uses the same TrainingsFilter object as TrainingsFilterPresenter, plus the shared billing
     * and subscription managers.
     */
    private TrainingsCategoryPresenter injectTrainingsCategoryPresenter(
            TrainingsCategoryPresenter instance) {
        TrainingsCategoryPresenter_MembersInjector.injectFilter(
                instance, trainingsFilterProvider.get());
        TrainingsCategoryPresenter_MembersInjector.injectBillingManager(
                instance, billingManagerProvider.get());
        TrainingsCategoryPresenter_MembersInjector.injectAuthorSubscriptionManager(
                instance, authorSubscriptionManagerProvider.get());
        return instance;
    }

    private SearchTrainingsPresenter injectSearchTrainingsPresenter(
            SearchTrainingsPresenter instance) {
        SearchTrainingsPresenter_MembersInjector.injectBillingManager(
                instance, billingManagerProvider.get());
        return instance;
    }

    /**
     * All three dependencies are cached, so a collection screen holds the same manager objects as
     * the detail and favorites presenters.
     */
    private WorkoutCollectionPresenter injectWorkoutCollectionPresenter(
            WorkoutCollectionPresenter instance) {
        WorkoutCollectionPresenter_MembersInjector.injectFavoriteTrainingsManager(
                instance, favoriteTrainingsManagerProvider.get());
        WorkoutCollectionPresenter_MembersInjector.injectBillingManager(
                instance, billingManagerProvider.get());
        WorkoutCollectionPresenter_MembersInjector.injectAuthorSubscriptionManager(
                instance, authorSubscriptionManagerProvider.get());
        return instance;
    }

    private SearchAuthorsPresenter injectSearchAuthorsPresenter(SearchAuthorsPresenter instance) {
        SearchAuthorsPresenter_MembersInjector.injectAuthorSubscriptionManager(
                instance, authorSubscriptionManagerProvider.get());
        return instance;
    }

    private MyPurchasesPresenter injectMyPurchasesPresenter(MyPurchasesPresenter instance) {
        MyPurchasesPresenter_MembersInjector.injectBillingManager(
                instance, billingManagerProvider.get());
        return instance;
    }

    private SignUpPresenter injectSignUpPresenter(SignUpPresenter instance) {
        SignUpPresenter_MembersInjector.injectAuthorSubscriptionManager(
                instance, authorSubscriptionManagerProvider.get());
        return instance;
    }

    private InterestingPresenter injectInterestingPresenter(InterestingPresenter instance) {
        InterestingPresenter_MembersInjector.injectAuthorSubscriptionManager(
                instance, authorSubscriptionManagerProvider.get());
        return instance;
    }

    /**
     * Each preview presenter injected gets its own ProgramFreeUsageController built over the
     * shared Preferences.
     */
    private WorkoutPreviewPresenter injectWorkoutPreviewPresenter(WorkoutPreviewPresenter instance) {
        WorkoutPreviewPresenter_MembersInjector.injectProgramFreeUsageController(
                instance, getProgramFreeUsageController());
        return instance;
    }

    /**
     * Like the preview presenter, this presenter gets a new controller on each injection rather
     * than a shared one.
     */
    private WorkoutPresenter injectWorkoutPresenter(WorkoutPresenter instance) {
        WorkoutPresenter_MembersInjector.injectProgramFreeUsageController(
                instance, getProgramFreeUsageController());
        return instance;
    }

    private ProgramViewHolder injectProgramViewHolder(ProgramViewHolder instance) {
        ProgramViewHolder_MembersInjector.injectProgramFreeUsageController(
                instance, getProgramFreeUsageController());
        return instance;
    }

    private WorkoutViewHolder injectWorkoutViewHolder(WorkoutViewHolder instance) {
        WorkoutViewHolder_MembersInjector.injectProgramFreeUsageController(
                instance, getProgramFreeUsageController());
        return instance;
    }

    private PlannedWorkoutViewHolder injectPlannedWorkoutViewHolder(
            PlannedWorkoutViewHolder instance) {
        PlannedWorkoutViewHolder_MembersInjector.injectProgramFreeUsageController(
                instance, getProgramFreeUsageController());
        return instance;
    }

    /**
     * Gets a new ProgramFreeUsageController, the same treatment as the workout and preview
     * presenters.
     */
    private RelaxDayPresenter injectRelaxDayPresenter(RelaxDayPresenter instance) {
        RelaxDayPresenter_MembersInjector.injectProgramFreeUsageController(
                instance, getProgramFreeUsageController());
        return instance;
    }

    /**
     * The splash presenter's get() may be the first request for the subscription manager. If so,
     * it builds the manager and creates the Context and Preferences behind it.
     */
    private SplashPresenter injectSplashPresenter(SplashPresenter instance) {
        SplashPresenter_MembersInjector.injectAuthorSubscriptionManager(
                instance, authorSubscriptionManagerProvider.get());
        return instance;
    }

    /**
     * Shares its SmartSelectionFilter with the trainings and type presenters below.
     */
    private SmartSelectionFilterPresenter injectSmartSelectionFilterPresenter(
            SmartSelectionFilterPresenter instance) {
        SmartSelectionFilterPresenter_MembersInjector.injectFilter(
                instance, smartSelectionFilterProvider.get());
        return instance;
    }

    /**
     * Reads the same SmartSelectionFilter object that SmartSelectionFilterPresenter was given.
     */
    private SmartSelectionTrainingsPresenter injectSmartSelectionTrainingsPresenter(
            SmartSelectionTrainingsPresenter instance) {
        SmartSelectionTrainingsPresenter_MembersInjector.injectFilter(
                instance, smartSelectionFilterProvider.get());
        return instance;
    }

    /**
     * Combines the shared billing manager with the shared smart-selection filter, so its filter is
     * the same object the two other smart-selection presenters hold.
     */
    private TrainingsTypePresenter injectTrainingsTypePresenter(TrainingsTypePresenter instance) {
        TrainingsTypePresenter_MembersInjector.injectBillingManager(
                instance, billingManagerProvider.get());
        TrainingsTypePresenter_MembersInjector.injectFilter(instance, smartSelectionFilterProvider.get());
        return instance;
    }

    /**
     * Collects the three modules. The setters may be called in any order, and a later call
     * replaces the module set by an earlier one.
     */
    public static final class Builder {
        private AppModule appModule;
        private StorageModule storageModule;
        private WorkoutModule workoutModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // checkNotNull throws at once on a null argument, so a null module fails at this
            // setter rather than during build.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Same null rule as appModule: a null StorageModule is rejected here.
         */
        public Builder storageModule(StorageModule storageModule) {
            this.storageModule = Preconditions.checkNotNull(storageModule);
            return this;
        }

        /**
         * Same null rule: a null WorkoutModule is rejected here.
         */
        public Builder workoutModule(WorkoutModule workoutModule) {
            this.workoutModule = Preconditions.checkNotNull(workoutModule);
            return this;
        }

        /**
         * Throws IllegalStateException for any module that was never set. The checks run in this
         * order, so with nothing set the error concerns AppModule. Each successful call creates a
         * new component with its own cached providers.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            Preconditions.checkBuilderRequirement(storageModule, StorageModule.class);
            Preconditions.checkBuilderRequirement(workoutModule, WorkoutModule.class);
            return new DaggerAppComponent(appModule, storageModule, workoutModule);
        }
    }
}
