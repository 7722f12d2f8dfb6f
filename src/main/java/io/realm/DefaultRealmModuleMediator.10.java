/*
 * Turns a JSON stream into a stored model object for whichever of the 50 model classes the caller
 * names, by handing the reader to that class's generated proxy. The single method validates the
 * class, then walks an if-else chain that compares it by exact equality against each model class.
 * On the first match it calls the static createUsingJsonStream of the proxy whose name is the
 * model's package path with dots turned into underscores, followed by RealmProxy. A class with no
 * branch ends in the exception built by the inherited getMissingProxyClassException, and no state
 * is kept between calls.
 */
package io.realm;

import android.util.JsonReader;

import com.lorralor.new_android.model.db.AddedProgramRealm;
import com.lorralor.new_android.model.db.CaloriesCalculatesRealm;
import com.lorralor.new_android.model.db.CompletedExerciseRealm;
import com.lorralor.new_android.model.db.CompletedWorkoutRealm;
import com.lorralor.new_android.model.db.ExerciseEquipmentRealm;
import com.lorralor.new_android.model.db.ExerciseRealm;
import com.lorralor.new_android.model.db.ExerciseStepRealm;
import com.lorralor.new_android.model.db.ExerciseTagRealm;
import com.lorralor.new_android.model.db.FeedRealm;
import com.lorralor.new_android.model.db.GooglePlayPurchaseInfoRealm;
import com.lorralor.new_android.model.db.ImageRealm;
import com.lorralor.new_android.model.db.InProgressWorkoutRealm;
import com.lorralor.new_android.model.db.LikedRealm;
import com.lorralor.new_android.model.db.LocalizedTextRealm;
import com.lorralor.new_android.model.db.LoggedRoundRealm;
import com.lorralor.new_android.model.db.LoggedWorkoutRealm;
import com.lorralor.new_android.model.db.MuscleRealm;
import com.lorralor.new_android.model.db.NoteFeedRealm;
import com.lorralor.new_android.model.db.PauseRealm;
import com.lorralor.new_android.model.db.ProfileRealm;
import com.lorralor.new_android.model.db.ProgramRealm;
import com.lorralor.new_android.model.db.PurchasedTrainingRealm;
import com.lorralor.new_android.model.db.RecordRealm;
import com.lorralor.new_android.model.db.RoundRealm;
import com.lorralor.new_android.model.db.StartedWorkoutRealm;
import com.lorralor.new_android.model.db.StoryCardRealm;
import com.lorralor.new_android.model.db.StoryRealm;
import com.lorralor.new_android.model.db.StoryViewInfoRealm;
import com.lorralor.new_android.model.db.TrainingCategoryRealm;
import com.lorralor.new_android.model.db.TrainingMinimalInfoRealm;
import com.lorralor.new_android.model.db.TrainingTestExerciseRealm;
import com.lorralor.new_android.model.db.TrainingTestLevelRealm;
import com.lorralor.new_android.model.db.TrainingTestRealm;
import com.lorralor.new_android.model.db.UserMeasurementRealm;
import com.lorralor.new_android.model.db.UserMetricRealm;
import com.lorralor.new_android.model.db.UserWeightRealm;
import com.lorralor.new_android.model.db.VideoRealm;
import com.lorralor.new_android.model.db.WorkoutExerciseRealm;
import com.lorralor.new_android.model.db.WorkoutGoalRealm;
import com.lorralor.new_android.model.db.WorkoutRealm;
import com.lorralor.new_android.model.db.author.AuthorProductRealm;
import com.lorralor.new_android.model.db.author.AuthorRealm;
import com.lorralor.new_android.model.db.author.AuthorTagRealm;
import com.lorralor.new_android.model.db.author.SocialLinkRealm;
import com.lorralor.new_android.model.db.premium.GooglePlaySubscriptionInfoRealm;
import com.lorralor.new_android.model.db.premium.PremiumStatusRealm;
import com.lorralor.new_android.model.db.sport.ExerciseCategoryRealm;
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm;
import com.lorralor.new_android.model.db.user_goal.UserGoalExerciseRealm;
import com.lorralor.new_android.model.db.user_goal.UserGoalRealm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

import java.io.IOException;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * E ties the return type to clazz, so asking for VideoRealm.class yields a VideoRealm. The
     * suppression covers the unchecked (E) cast, while clazz.cast checks at run time that the
     * proxy's result is an instance of clazz, so a mismatched result fails here with
     * ClassCastException rather than later at the caller. An IOException raised while a proxy
     * reads the stream propagates out unchanged, and the Realm is passed straight through without
     * this method opening or checking anything on it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs before any branch and before the reader is touched, so whatever the inherited check
        // rejects fails without consuming any JSON from the stream.
        checkClass(clazz);

        // Branches use equals, not isAssignableFrom, so only the exact model class matches; a
        // subclass of FeedRealm would skip every branch and reach the exception at the end. Each
        // class appears once, so order changes only the cost: FeedRealm needs one comparison,
        // while the last branch needs fifty.
        if (clazz.equals(FeedRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_FeedRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocalizedTextRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_LocalizedTextRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ImageRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_ImageRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TrainingMinimalInfoRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_TrainingMinimalInfoRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ExerciseRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_ExerciseRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CaloriesCalculatesRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_CaloriesCalculatesRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ExerciseStepRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_ExerciseStepRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NoteFeedRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_NoteFeedRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GooglePlayPurchaseInfoRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_GooglePlayPurchaseInfoRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StoryRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_StoryRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TrainingCategoryRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_TrainingCategoryRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(InProgressWorkoutRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_InProgressWorkoutRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TrainingTestRealm.class)) {
            // Exact equality keeps related classes apart: TrainingTestRealm,
            // TrainingTestExerciseRealm and TrainingTestLevelRealm each have their own branch and
            // proxy, and none of them satisfies another's test.
            return (E) clazz.cast(com_lorralor_new_android_model_db_TrainingTestRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WorkoutRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_WorkoutRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StoryViewInfoRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_StoryViewInfoRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MuscleRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_MuscleRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PauseRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_PauseRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SocialLinkRealm.class)) {
            // Models in sub-packages keep the sub-package in the proxy name, so
            // author.SocialLinkRealm maps to
            // com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy; the import and
            // the proxy name have to change together if a model moves package.
            return (E) clazz.cast(com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AuthorProductRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_author_AuthorProductRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AuthorRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_author_AuthorRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AuthorTagRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_author_AuthorTagRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LoggedRoundRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_LoggedRoundRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LikedRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_LikedRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TrainingTestExerciseRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_TrainingTestExerciseRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AddedProgramRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_AddedProgramRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PlannedWorkoutRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_sport_PlannedWorkoutRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ExerciseCategoryRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_sport_ExerciseCategoryRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ExerciseEquipmentRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_ExerciseEquipmentRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CompletedWorkoutRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_CompletedWorkoutRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TrainingTestLevelRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_TrainingTestLevelRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RoundRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_RoundRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ExerciseTagRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_ExerciseTagRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserGoalRealm.class)) {
            // The underscore already inside user_goal stays as it is in the proxy name, so the
            // proxy name alone cannot tell a package separator from an underscore within a package
            // name.
            return (E) clazz.cast(com_lorralor_new_android_model_db_user_goal_UserGoalRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserGoalExerciseRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_user_goal_UserGoalExerciseRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StartedWorkoutRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_StartedWorkoutRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProgramRealm.class)) {
            // ProgramRealm and AddedProgramRealm are separate entries; a match here never falls
            // through to the AddedProgramRealm proxy, because each branch returns at once.
            return (E) clazz.cast(com_lorralor_new_android_model_db_ProgramRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WorkoutExerciseRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_WorkoutExerciseRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserMeasurementRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_UserMeasurementRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserWeightRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_UserWeightRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CompletedExerciseRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_CompletedExerciseRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VideoRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_VideoRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PurchasedTrainingRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_PurchasedTrainingRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StoryCardRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_StoryCardRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserMetricRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_UserMetricRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PremiumStatusRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_premium_PremiumStatusRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GooglePlaySubscriptionInfoRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_premium_GooglePlaySubscriptionInfoRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecordRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_RecordRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProfileRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_ProfileRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WorkoutGoalRealm.class)) {
            return (E) clazz.cast(com_lorralor_new_android_model_db_WorkoutGoalRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LoggedWorkoutRealm.class)) {
            // LoggedWorkoutRealm is the fiftieth and last comparison; a model class added later
            // needs its own branch before the else, with its import and proxy, or requests for it
            // end in the exception below.
            return (E) clazz.cast(com_lorralor_new_android_model_db_LoggedWorkoutRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Reached for any class with no branch above, including subclasses of listed models;
            // the exception comes from the inherited helper and is thrown here, after checkClass
            // has passed and before any JSON is read.
            throw getMissingProxyClassException(clazz);
        }
    }

}
