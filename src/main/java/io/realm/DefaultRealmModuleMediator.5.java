/*
 * Routes the insertion of one model object to the Realm proxy class that writes that model's type.
 * The single method first works out the model class, unwrapping a proxy instance to its
 * superclass. It then walks a chain of exact class comparisons covering 50 model types and calls
 * the matching proxy's static insert with the same realm, object and cache. The object and the
 * cache pass through untouched, and all writing happens inside the chosen proxy. A class with no
 * branch ends in the exception supplied by the inherited helper, so nothing is inserted for it.
 */
package io.realm;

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
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

// Generated Realm model module: routes each model object to its generated Realm proxy class.
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The method returns nothing and inserts nothing itself; its whole job is to choose which
     * proxy's static insert runs. The object must be non-null, because getClass is called on it
     * before any check, so a null object fails with a NullPointerException. The cache map is
     * forwarded as given, so a caller inserting several objects can share one map across calls. In
     * Realm that map records the rows already written for objects, so they are not written twice.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // An object that Realm hands back is an instance of a proxy subclass of its model, so
        // getClass would name the proxy and match no branch below. For example, a FeedRealm read
        // from a realm is a com_lorralor_new_android_model_db_FeedRealmRealmProxy, whose
        // superclass is FeedRealm.class, so it takes the first branch. A FeedRealm built with new
        // is not a RealmObjectProxy, so its own class is used.
        Class clazz = (object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass();

        // Each test uses equals on Class, so only an exact match counts, and a subclass of a model
        // that is not a proxy matches nothing. Since the 50 classes are distinct, the order
        // decides only how many comparisons run, not which branch wins: FeedRealm needs one
        // comparison, while LoggedWorkoutRealm, the last, needs all 50.
        if (clazz.equals(FeedRealm.class)) {
            // The cast cannot fail, because clazz equal to FeedRealm.class means the object is a
            // FeedRealm or its proxy subclass. The original object is passed rather than its
            // class, so a managed proxy instance reaches the proxy's insert as it is.
            com_lorralor_new_android_model_db_FeedRealmRealmProxy.insert(realm, (FeedRealm) object, cache);
        } else if (clazz.equals(LocalizedTextRealm.class)) {
            com_lorralor_new_android_model_db_LocalizedTextRealmRealmProxy.insert(realm, (LocalizedTextRealm) object, cache);
        } else if (clazz.equals(ImageRealm.class)) {
            com_lorralor_new_android_model_db_ImageRealmRealmProxy.insert(realm, (ImageRealm) object, cache);
        } else if (clazz.equals(TrainingMinimalInfoRealm.class)) {
            com_lorralor_new_android_model_db_TrainingMinimalInfoRealmRealmProxy.insert(realm, (TrainingMinimalInfoRealm) object, cache);
        } else if (clazz.equals(ExerciseRealm.class)) {
            com_lorralor_new_android_model_db_ExerciseRealmRealmProxy.insert(realm, (ExerciseRealm) object, cache);
        } else if (clazz.equals(CaloriesCalculatesRealm.class)) {
            com_lorralor_new_android_model_db_CaloriesCalculatesRealmRealmProxy.insert(realm, (CaloriesCalculatesRealm) object, cache);
        } else if (clazz.equals(ExerciseStepRealm.class)) {
            com_lorralor_new_android_model_db_ExerciseStepRealmRealmProxy.insert(realm, (ExerciseStepRealm) object, cache);
        } else if (clazz.equals(NoteFeedRealm.class)) {
            com_lorralor_new_android_model_db_NoteFeedRealmRealmProxy.insert(realm, (NoteFeedRealm) object, cache);
        } else if (clazz.equals(GooglePlayPurchaseInfoRealm.class)) {
            com_lorralor_new_android_model_db_GooglePlayPurchaseInfoRealmRealmProxy.insert(realm, (GooglePlayPurchaseInfoRealm) object, cache);
        } else if (clazz.equals(StoryRealm.class)) {
            com_lorralor_new_android_model_db_StoryRealmRealmProxy.insert(realm, (StoryRealm) object, cache);
        } else if (clazz.equals(TrainingCategoryRealm.class)) {
            com_lorralor_new_android_model_db_TrainingCategoryRealmRealmProxy.insert(realm, (TrainingCategoryRealm) object, cache);
        } else if (clazz.equals(InProgressWorkoutRealm.class)) {
            com_lorralor_new_android_model_db_InProgressWorkoutRealmRealmProxy.insert(realm, (InProgressWorkoutRealm) object, cache);
        } else if (clazz.equals(TrainingTestRealm.class)) {
            com_lorralor_new_android_model_db_TrainingTestRealmRealmProxy.insert(realm, (TrainingTestRealm) object, cache);
        } else if (clazz.equals(WorkoutRealm.class)) {
            // As in every branch, realm and cache go through unchanged, and this method neither
            // reads nor writes the cache itself.
            com_lorralor_new_android_model_db_WorkoutRealmRealmProxy.insert(realm, (WorkoutRealm) object, cache);
        } else if (clazz.equals(StoryViewInfoRealm.class)) {
            com_lorralor_new_android_model_db_StoryViewInfoRealmRealmProxy.insert(realm, (StoryViewInfoRealm) object, cache);
        } else if (clazz.equals(MuscleRealm.class)) {
            com_lorralor_new_android_model_db_MuscleRealmRealmProxy.insert(realm, (MuscleRealm) object, cache);
        } else if (clazz.equals(PauseRealm.class)) {
            com_lorralor_new_android_model_db_PauseRealmRealmProxy.insert(realm, (PauseRealm) object, cache);
        } else if (clazz.equals(SocialLinkRealm.class)) {
            // Models from sub-packages such as author map to proxy classes whose names spell out
            // the full package with underscores, here author_SocialLinkRealm. Moving a model to
            // another package therefore changes the proxy name this line calls.
            com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy.insert(realm, (SocialLinkRealm) object, cache);
        } else if (clazz.equals(AuthorProductRealm.class)) {
            com_lorralor_new_android_model_db_author_AuthorProductRealmRealmProxy.insert(realm, (AuthorProductRealm) object, cache);
        } else if (clazz.equals(AuthorRealm.class)) {
            com_lorralor_new_android_model_db_author_AuthorRealmRealmProxy.insert(realm, (AuthorRealm) object, cache);
        } else if (clazz.equals(AuthorTagRealm.class)) {
            com_lorralor_new_android_model_db_author_AuthorTagRealmRealmProxy.insert(realm, (AuthorTagRealm) object, cache);
        } else if (clazz.equals(LoggedRoundRealm.class)) {
            com_lorralor_new_android_model_db_LoggedRoundRealmRealmProxy.insert(realm, (LoggedRoundRealm) object, cache);
        } else if (clazz.equals(LikedRealm.class)) {
            com_lorralor_new_android_model_db_LikedRealmRealmProxy.insert(realm, (LikedRealm) object, cache);
        } else if (clazz.equals(TrainingTestExerciseRealm.class)) {
            com_lorralor_new_android_model_db_TrainingTestExerciseRealmRealmProxy.insert(realm, (TrainingTestExerciseRealm) object, cache);
        } else if (clazz.equals(AddedProgramRealm.class)) {
            com_lorralor_new_android_model_db_AddedProgramRealmRealmProxy.insert(realm, (AddedProgramRealm) object, cache);
        } else if (clazz.equals(PlannedWorkoutRealm.class)) {
            // The sport models follow the same naming, with sport_ in the proxy name, and are
            // matched by their imported class exactly like the models in the base package.
            com_lorralor_new_android_model_db_sport_PlannedWorkoutRealmRealmProxy.insert(realm, (PlannedWorkoutRealm) object, cache);
        } else if (clazz.equals(ExerciseCategoryRealm.class)) {
            com_lorralor_new_android_model_db_sport_ExerciseCategoryRealmRealmProxy.insert(realm, (ExerciseCategoryRealm) object, cache);
        } else if (clazz.equals(ExerciseEquipmentRealm.class)) {
            com_lorralor_new_android_model_db_ExerciseEquipmentRealmRealmProxy.insert(realm, (ExerciseEquipmentRealm) object, cache);
        } else if (clazz.equals(CompletedWorkoutRealm.class)) {
            com_lorralor_new_android_model_db_CompletedWorkoutRealmRealmProxy.insert(realm, (CompletedWorkoutRealm) object, cache);
        } else if (clazz.equals(TrainingTestLevelRealm.class)) {
            com_lorralor_new_android_model_db_TrainingTestLevelRealmRealmProxy.insert(realm, (TrainingTestLevelRealm) object, cache);
        } else if (clazz.equals(RoundRealm.class)) {
            com_lorralor_new_android_model_db_RoundRealmRealmProxy.insert(realm, (RoundRealm) object, cache);
        } else if (clazz.equals(ExerciseTagRealm.class)) {
            com_lorralor_new_android_model_db_ExerciseTagRealmRealmProxy.insert(realm, (ExerciseTagRealm) object, cache);
        } else if (clazz.equals(UserGoalRealm.class)) {
            // UserGoalRealm and UserGoalExerciseRealm are separate classes with separate proxies
            // and separate branches. Any model added to the module needs its own branch in this
            // chain, or inserting it falls through to the exception at the end.
            com_lorralor_new_android_model_db_user_goal_UserGoalRealmRealmProxy.insert(realm, (UserGoalRealm) object, cache);
        } else if (clazz.equals(UserGoalExerciseRealm.class)) {
            com_lorralor_new_android_model_db_user_goal_UserGoalExerciseRealmRealmProxy.insert(realm, (UserGoalExerciseRealm) object, cache);
        } else if (clazz.equals(StartedWorkoutRealm.class)) {
            com_lorralor_new_android_model_db_StartedWorkoutRealmRealmProxy.insert(realm, (StartedWorkoutRealm) object, cache);
        } else if (clazz.equals(ProgramRealm.class)) {
            com_lorralor_new_android_model_db_ProgramRealmRealmProxy.insert(realm, (ProgramRealm) object, cache);
        } else if (clazz.equals(WorkoutExerciseRealm.class)) {
            com_lorralor_new_android_model_db_WorkoutExerciseRealmRealmProxy.insert(realm, (WorkoutExerciseRealm) object, cache);
        } else if (clazz.equals(UserMeasurementRealm.class)) {
            com_lorralor_new_android_model_db_UserMeasurementRealmRealmProxy.insert(realm, (UserMeasurementRealm) object, cache);
        } else if (clazz.equals(UserWeightRealm.class)) {
            com_lorralor_new_android_model_db_UserWeightRealmRealmProxy.insert(realm, (UserWeightRealm) object, cache);
        } else if (clazz.equals(CompletedExerciseRealm.class)) {
            com_lorralor_new_android_model_db_CompletedExerciseRealmRealmProxy.insert(realm, (CompletedExerciseRealm) object, cache);
        } else if (clazz.equals(VideoRealm.class)) {
            com_lorralor_new_android_model_db_VideoRealmRealmProxy.insert(realm, (VideoRealm) object, cache);
        } else if (clazz.equals(PurchasedTrainingRealm.class)) {
            com_lorralor_new_android_model_db_PurchasedTrainingRealmRealmProxy.insert(realm, (PurchasedTrainingRealm) object, cache);
        } else if (clazz.equals(StoryCardRealm.class)) {
            com_lorralor_new_android_model_db_StoryCardRealmRealmProxy.insert(realm, (StoryCardRealm) object, cache);
        } else if (clazz.equals(UserMetricRealm.class)) {
            com_lorralor_new_android_model_db_UserMetricRealmRealmProxy.insert(realm, (UserMetricRealm) object, cache);
        } else if (clazz.equals(PremiumStatusRealm.class)) {
            // The premium models are also reached only through an exact class match, so a plain
            // subclass of PremiumStatusRealm would not be routed to this proxy.
            com_lorralor_new_android_model_db_premium_PremiumStatusRealmRealmProxy.insert(realm, (PremiumStatusRealm) object, cache);
        } else if (clazz.equals(GooglePlaySubscriptionInfoRealm.class)) {
            com_lorralor_new_android_model_db_premium_GooglePlaySubscriptionInfoRealmRealmProxy.insert(realm, (GooglePlaySubscriptionInfoRealm) object, cache);
        } else if (clazz.equals(RecordRealm.class)) {
            com_lorralor_new_android_model_db_RecordRealmRealmProxy.insert(realm, (RecordRealm) object, cache);
        } else if (clazz.equals(ProfileRealm.class)) {
            com_lorralor_new_android_model_db_ProfileRealmRealmProxy.insert(realm, (ProfileRealm) object, cache);
        } else if (clazz.equals(WorkoutGoalRealm.class)) {
            com_lorralor_new_android_model_db_WorkoutGoalRealmRealmProxy.insert(realm, (WorkoutGoalRealm) object, cache);
        } else if (clazz.equals(LoggedWorkoutRealm.class)) {
            // This is the last of the 50 branches, so an object of this type is compared against
            // every class above before it is dispatched.
            com_lorralor_new_android_model_db_LoggedWorkoutRealmRealmProxy.insert(realm, (LoggedWorkoutRealm) object, cache);
        } else {
            // Reached for any class outside the 50 above, including a non-proxy subclass of a
            // model. For example, an anonymous subclass of FeedRealm is not a RealmObjectProxy, so
            // clazz is the anonymous class and every equals fails. The helper's exception is then
            // thrown before any proxy is called, leaving the realm unchanged by this call.
            throw getMissingProxyClassException(clazz);
        }
    }

}
