/*
 * Routes JSON-driven create-or-update requests for the app's Realm model classes to one proxy
 * class per model. A caller supplies the model class, an open Realm, a JSONObject and an update
 * flag. The method checks the class, then walks a chain of exact class comparisons. On a match it
 * hands the Realm, the JSON and the flag unchanged to that proxy's static method and casts the
 * result back to the requested type. No state is kept between calls, and a class with no branch
 * ends in an exception built by the base mediator.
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
import io.realm.internal.RealmProxyMediator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps each model class to its generated proxy by a fixed naming rule. The class's package and
 * simple name have dots replaced by underscores, and "RealmProxy" is appended. For example,
 * com.lorralor.new_android.model.db.author.AuthorRealm maps to
 * com_lorralor_new_android_model_db_author_AuthorRealmRealmProxy. A class renamed or moved between
 * packages needs its branches here changed to match.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /*
     * Creates or updates a Realm model object from a JSON object by
     * dispatching on the requested class to the matching generated proxy.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The base mediator's class check runs before any comparison or proxy call, so whatever it
        // rejects is rejected before the Realm or the JSON is touched. The class must be checked
        // first, because the chain below dereferences clazz in every condition.
        checkClass(clazz);
        // The chain compares with Class.equals, which for Class objects is identity, so only the
        // exact model class matches. A subclass, or a proxy class passed in as clazz, matches no
        // branch and reaches the final throw. The 50 tested classes are all distinct, so at most
        // one branch can match and the branch order affects only cost. FeedRealm is found after
        // one comparison, while LoggedWorkoutRealm and any unknown class take all 50.
        if (clazz.equals(FeedRealm.class)) {
            // clazz.cast checks again at run time that the proxy's result is an instance of E, and
            // it passes a null result through unchanged. The realm, json and update arguments are
            // forwarded as they are, so the meaning of update and any parsing rules belong to the
            // proxy. A JSONException raised there is not caught here and propagates to the caller,
            // as the throws clause declares.
            return clazz.cast(com_lorralor_new_android_model_db_FeedRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocalizedTextRealm.class)) {
            // Every branch has the same three parts: the imported model class in the condition,
            // the proxy whose name follows the class comment's rule, and the cast back to clazz.
            // Adding a model to the schema therefore means adding its import and one more branch
            // of this shape. If that step is skipped, requests for the new model end in the
            // missing-proxy exception.
            return clazz.cast(com_lorralor_new_android_model_db_LocalizedTextRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ImageRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_ImageRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TrainingMinimalInfoRealm.class)) {
            // The proxy name is built from the full package, not only the simple name. This is why
            // each branch must name the proxy for the exact class it tests. Pairing a condition
            // with a proxy for a different model would produce an object of the wrong type, and
            // the cast would fail with a ClassCastException.
            return clazz.cast(com_lorralor_new_android_model_db_TrainingMinimalInfoRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ExerciseRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_ExerciseRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CaloriesCalculatesRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_CaloriesCalculatesRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ExerciseStepRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_ExerciseStepRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NoteFeedRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_NoteFeedRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GooglePlayPurchaseInfoRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_GooglePlayPurchaseInfoRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StoryRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_StoryRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TrainingCategoryRealm.class)) {
            // Branches for models in the base db package all share the prefix
            // com_lorralor_new_android_model_db_. The underscore inside new_android is kept as it
            // is rather than marking a package boundary. A proxy name cannot be split back into
            // packages on underscores alone.
            return clazz.cast(com_lorralor_new_android_model_db_TrainingCategoryRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(InProgressWorkoutRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_InProgressWorkoutRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TrainingTestRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_TrainingTestRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WorkoutRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_WorkoutRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StoryViewInfoRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_StoryViewInfoRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MuscleRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_MuscleRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PauseRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_PauseRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SocialLinkRealm.class)) {
            // Models in the author subpackage carry that segment in their proxy names, as in
            // com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy. Two models with
            // the same simple name in different packages would therefore map to different proxies.
            // Moving a model into or out of a subpackage changes its proxy name, and this branch
            // with it.
            return clazz.cast(com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AuthorProductRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_author_AuthorProductRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AuthorRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_author_AuthorRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AuthorTagRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_author_AuthorTagRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LoggedRoundRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_LoggedRoundRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LikedRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_LikedRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TrainingTestExerciseRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_TrainingTestExerciseRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AddedProgramRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_AddedProgramRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PlannedWorkoutRealm.class)) {
            // PlannedWorkoutRealm and ExerciseCategoryRealm are imported from the sport
            // subpackage, so their proxy names include sport_. They are reached only through their
            // own conditions here, even though similarly named models in the base package are
            // tested nearby.
            return clazz.cast(com_lorralor_new_android_model_db_sport_PlannedWorkoutRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ExerciseCategoryRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_sport_ExerciseCategoryRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ExerciseEquipmentRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_ExerciseEquipmentRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CompletedWorkoutRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_CompletedWorkoutRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TrainingTestLevelRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_TrainingTestLevelRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RoundRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_RoundRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ExerciseTagRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_ExerciseTagRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserGoalRealm.class)) {
            // The user_goal package name already contains an underscore, so UserGoalRealm maps to
            // a proxy ending in user_goal_UserGoalRealmRealmProxy. The underscore comes from the
            // package itself, not from the dot replacement, which is another case where the name
            // cannot be reversed by splitting.
            return clazz.cast(com_lorralor_new_android_model_db_user_goal_UserGoalRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserGoalExerciseRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_user_goal_UserGoalExerciseRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StartedWorkoutRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_StartedWorkoutRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProgramRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_ProgramRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WorkoutExerciseRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_WorkoutExerciseRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserMeasurementRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_UserMeasurementRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserWeightRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_UserWeightRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CompletedExerciseRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_CompletedExerciseRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VideoRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_VideoRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PurchasedTrainingRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_PurchasedTrainingRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StoryCardRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_StoryCardRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserMetricRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_UserMetricRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PremiumStatusRealm.class)) {
            // PremiumStatusRealm and GooglePlaySubscriptionInfoRealm come from the premium
            // subpackage. GooglePlayPurchaseInfoRealm, tested earlier, lives in the base db
            // package, so the two similarly named purchase models use proxies with different
            // prefixes.
            return clazz.cast(com_lorralor_new_android_model_db_premium_PremiumStatusRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GooglePlaySubscriptionInfoRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_premium_GooglePlaySubscriptionInfoRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecordRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_RecordRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProfileRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_ProfileRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WorkoutGoalRealm.class)) {
            return clazz.cast(com_lorralor_new_android_model_db_WorkoutGoalRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LoggedWorkoutRealm.class)) {
            // LoggedWorkoutRealm is the last of the 50 conditions. A request for it pays for every
            // earlier comparison before it reaches its proxy, and a class tested here is the final
            // chance to avoid the throw below.
            return clazz.cast(com_lorralor_new_android_model_db_LoggedWorkoutRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached by any class that is not among the 50 listed, including one that passed the
            // check at the start. The exception object comes from the base mediator and is thrown
            // here. As a result, an unknown class always ends in an exception and never produces a
            // null result or a partially built object from this method.
            throw getMissingProxyClassException(clazz);
        }
    }

}
