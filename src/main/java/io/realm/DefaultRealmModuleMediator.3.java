/*
 * Creates Realm proxy objects for a fixed set of model classes and reports which classes belong to
 * the module. newInstance first loads the realm, row, column info, default-value flag and excluded
 * fields into the context object from BaseRealm.objectContext. It then checks the class, picks the
 * proxy type by exact class match and constructs it. A finally block clears the context whether
 * construction succeeds or throws. getModelClasses hands back the static MODEL_CLASSES set as it
 * is, and a model class with no branch in newInstance ends in the exception from
 * getMissingProxyClassException.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.List;
import java.util.Set;

/**
 * Marks the mediator as a Realm module; the class is package-private, so only code in io.realm can
 * refer to it by name.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Shared by every caller of getModelClasses; being static and final, the reference cannot be
     * reassigned after class initialization, though nothing here makes the set itself
     * unmodifiable.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    /**
     * Returns a new proxy for clazz while the context holds the given row and column info;
     * baseRealm is typed Object and cast to BaseRealm, so an argument of another type fails with
     * ClassCastException before any proxy is made.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The same context object is used for the whole call and is the one cleared at the end, so
        // it is read once into a local rather than fetched again in the finally block.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context must be filled before any proxy constructor runs, since the constructors
            // below are called with no realm, row or column arguments; acceptDefaultValue and
            // excludeFields are passed through untouched.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Runs after set, so if it throws, the finally block still clears what was just
            // stored.
            checkClass(clazz);

            // Matching uses equals on Class, not isAssignableFrom, so only the exact model class
            // hits a branch; a subclass or an already generated proxy class falls through all 50
            // branches to the exception. For example, WorkoutRealm.class reaches the branch that
            // builds the WorkoutRealm proxy, and clazz.cast returns it typed as E. The order of
            // branches does not change the result, because at most one class can be equal.
            if (clazz.equals(com.lorralor.new_android.model.db.FeedRealm.class)) {
                // clazz.cast checks at run time that the proxy is an instance of clazz; the outer
                // (E) cast is unchecked and only satisfies the compiler.
                return (E) clazz.cast(new com_lorralor_new_android_model_db_FeedRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.LocalizedTextRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_LocalizedTextRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.ImageRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_ImageRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.TrainingMinimalInfoRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_TrainingMinimalInfoRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.ExerciseRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_ExerciseRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.CaloriesCalculatesRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_CaloriesCalculatesRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.ExerciseStepRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_ExerciseStepRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.NoteFeedRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_NoteFeedRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.GooglePlayPurchaseInfoRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_GooglePlayPurchaseInfoRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.StoryRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_StoryRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.TrainingCategoryRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_TrainingCategoryRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.InProgressWorkoutRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_InProgressWorkoutRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.TrainingTestRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_TrainingTestRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.WorkoutRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_WorkoutRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.StoryViewInfoRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_StoryViewInfoRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.MuscleRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_MuscleRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.PauseRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_PauseRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.author.SocialLinkRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.author.AuthorProductRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_author_AuthorProductRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.author.AuthorRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_author_AuthorRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.author.AuthorTagRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_author_AuthorTagRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.LoggedRoundRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_LoggedRoundRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.LikedRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_LikedRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.TrainingTestExerciseRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_TrainingTestExerciseRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.AddedProgramRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_AddedProgramRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_sport_PlannedWorkoutRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.sport.ExerciseCategoryRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_sport_ExerciseCategoryRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.ExerciseEquipmentRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_ExerciseEquipmentRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.CompletedWorkoutRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_CompletedWorkoutRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.TrainingTestLevelRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_TrainingTestLevelRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.RoundRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_RoundRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.ExerciseTagRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_ExerciseTagRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.user_goal.UserGoalRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_user_goal_UserGoalRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.user_goal.UserGoalExerciseRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_user_goal_UserGoalExerciseRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.StartedWorkoutRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_StartedWorkoutRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.ProgramRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_ProgramRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.WorkoutExerciseRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_WorkoutExerciseRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.UserMeasurementRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_UserMeasurementRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.UserWeightRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_UserWeightRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.CompletedExerciseRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_CompletedExerciseRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.VideoRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_VideoRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.PurchasedTrainingRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_PurchasedTrainingRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.StoryCardRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_StoryCardRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.UserMetricRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_UserMetricRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.premium.PremiumStatusRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_premium_PremiumStatusRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.premium.GooglePlaySubscriptionInfoRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_premium_GooglePlaySubscriptionInfoRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.RecordRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_RecordRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.ProfileRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_ProfileRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.WorkoutGoalRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_WorkoutGoalRealmRealmProxy());
            } else if (clazz.equals(com.lorralor.new_android.model.db.LoggedWorkoutRealm.class)) {
                return (E) clazz.cast(new com_lorralor_new_android_model_db_LoggedWorkoutRealmRealmProxy());
            } else {
                // The exception is built by the inherited helper and thrown here; the finally
                // block still runs, so the context is cleared on this path too.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, normal or exceptional, so the reset happens even when checkClass
            // or the missing-proxy path throws, and the values stored by this call do not stay in
            // the context after it ends.
            objectContext.clear();
        }
    }

    /**
     * Called to learn which model classes this module covers; the returned set is the field
     * itself, so every caller shares one instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // No copy or wrapper is made here, so if the set is mutable, a change made through one
        // caller's reference is seen by all others.
        return MODEL_CLASSES;
    }
}
