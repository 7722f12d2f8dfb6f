/*
 * Maps each of the app's Realm model classes to the code Realm generated for it, so the Realm
 * runtime can work with models by their Class object. Both methods walk an if-else chain that
 * compares the given class against the same models in the same order; one returns that model's
 * column lookup built by its proxy, the other returns the model's short class name. Each method
 * calls checkClass before comparing, and a class that matches no branch ends in the exception from
 * getMissingProxyClassException. Adding, removing or moving a model means changing the imports and
 * both chains together.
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
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

/**
 * The RealmModule annotation marks this as the module whose model classes the mediator serves, and
 * extending RealmProxyMediator lets the Realm runtime call the two overrides below through the
 * base type. The class holds no fields, so its results depend only on the class passed in.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns the column lookup for one model by handing schemaInfo to that model's generated
     * proxy class. The proxy reads its column information from schemaInfo, so the schema there has
     * to contain the model being asked for.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any comparison, so its checks apply to every call. The chain
        // calls clazz.equals, so a null reaching it would throw NullPointerException instead of
        // the missing-proxy exception.
        checkClass(clazz);

        // Class.equals is an exact match. A subclass of FeedRealm, including a generated proxy
        // subclass, fails this test and every other one, and ends in the exception at the bottom.
        if (clazz.equals(FeedRealm.class)) {
            // Each branch calls the static createColumnInfo of the proxy named after the model. If
            // a proxy class is not generated, this reference stops the module from compiling; it
            // does not fail at run time.
            return io.realm.com_lorralor_new_android_model_db_FeedRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocalizedTextRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_LocalizedTextRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ImageRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_ImageRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TrainingMinimalInfoRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_TrainingMinimalInfoRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ExerciseRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_ExerciseRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CaloriesCalculatesRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_CaloriesCalculatesRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ExerciseStepRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_ExerciseStepRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NoteFeedRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_NoteFeedRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GooglePlayPurchaseInfoRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_GooglePlayPurchaseInfoRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoryRealm.class)) {
            // The branch order only decides how many comparisons a lookup costs. No model class
            // appears twice, so moving a branch up or down does not change any result.
            return io.realm.com_lorralor_new_android_model_db_StoryRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TrainingCategoryRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_TrainingCategoryRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(InProgressWorkoutRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_InProgressWorkoutRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TrainingTestRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_TrainingTestRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(WorkoutRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_WorkoutRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoryViewInfoRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_StoryViewInfoRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MuscleRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_MuscleRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PauseRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_PauseRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SocialLinkRealm.class)) {
            // The proxy name is the model's full package and class name, with dots turned into
            // underscores, plus "RealmProxy". For example,
            // com.lorralor.new_android.model.db.author.SocialLinkRealm becomes
            // com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy. Moving a model to
            // another package changes this name.
            return io.realm.com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AuthorProductRealm.class)) {
            // Models in the author subpackage follow the same naming rule, so the package segment
            // "author" appears inside the proxy name between "db" and the class name.
            return io.realm.com_lorralor_new_android_model_db_author_AuthorProductRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AuthorRealm.class)) {
            // Worked example: for AuthorRealm.class the chain tests FeedRealm through
            // AuthorProductRealm first, nineteen failed comparisons, and matches on the twentieth,
            // returning the column lookup from the AuthorRealm proxy.
            return io.realm.com_lorralor_new_android_model_db_author_AuthorRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AuthorTagRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_author_AuthorTagRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LoggedRoundRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_LoggedRoundRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LikedRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_LikedRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TrainingTestExerciseRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_TrainingTestExerciseRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AddedProgramRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_AddedProgramRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PlannedWorkoutRealm.class)) {
            // PlannedWorkoutRealm lives in the sport subpackage, so its proxy name carries "sport"
            // between "db" and the class name; the same holds for ExerciseCategoryRealm just
            // below.
            return io.realm.com_lorralor_new_android_model_db_sport_PlannedWorkoutRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ExerciseCategoryRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_sport_ExerciseCategoryRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ExerciseEquipmentRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_ExerciseEquipmentRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CompletedWorkoutRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_CompletedWorkoutRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TrainingTestLevelRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_TrainingTestLevelRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RoundRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_RoundRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ExerciseTagRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_ExerciseTagRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserGoalRealm.class)) {
            // UserGoalRealm and UserGoalExerciseRealm come from the user_goal package, whose own
            // underscore survives unchanged, giving "db_user_goal_UserGoalRealm" in the proxy
            // name.
            return io.realm.com_lorralor_new_android_model_db_user_goal_UserGoalRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserGoalExerciseRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_user_goal_UserGoalExerciseRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StartedWorkoutRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_StartedWorkoutRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ProgramRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_ProgramRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(WorkoutExerciseRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_WorkoutExerciseRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserMeasurementRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_UserMeasurementRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserWeightRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_UserWeightRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CompletedExerciseRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_CompletedExerciseRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VideoRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_VideoRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PurchasedTrainingRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_PurchasedTrainingRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoryCardRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_StoryCardRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserMetricRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_UserMetricRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PremiumStatusRealm.class)) {
            // The premium subpackage gives PremiumStatusRealm and GooglePlaySubscriptionInfoRealm
            // proxy names with "premium" between "db" and the class name.
            return io.realm.com_lorralor_new_android_model_db_premium_PremiumStatusRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GooglePlaySubscriptionInfoRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_premium_GooglePlaySubscriptionInfoRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecordRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_RecordRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ProfileRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_ProfileRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(WorkoutGoalRealm.class)) {
            return io.realm.com_lorralor_new_android_model_db_WorkoutGoalRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LoggedWorkoutRealm.class)) {
            // LoggedWorkoutRealm is reached only after every earlier comparison fails, so it is
            // the slowest model to look up. A new model needs its own branch here and a matching
            // one in getSimpleClassNameImpl.
            return io.realm.com_lorralor_new_android_model_db_LoggedWorkoutRealmRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException only builds the exception; the throw here is what ends
            // the call. It also gives every path of the method a return or a throw, which the
            // compiler requires.
            throw getMissingProxyClassException(clazz); }}

    /**
     * Returns the name Realm uses for the model's class in the schema. The names are written as
     * literals rather than read from clazz.getSimpleName(), so renaming a model class without
     * changing its literal here makes the two disagree.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The same checkClass call as in createColumnInfo runs first, so both methods apply the
        // same checks to their argument before any comparison.
        checkClass(clazz);

        // Each literal equals the simple name of the class tested just above it. For
        // FeedRealm.class the first comparison matches and "FeedRealm" is returned without any
        // further tests.
        if (clazz.equals(FeedRealm.class)) {
            return "FeedRealm";
        } else if (clazz.equals(LocalizedTextRealm.class)) {
            return "LocalizedTextRealm";
        } else if (clazz.equals(ImageRealm.class)) {
            return "ImageRealm";
        } else if (clazz.equals(TrainingMinimalInfoRealm.class)) {
            return "TrainingMinimalInfoRealm";
        } else if (clazz.equals(ExerciseRealm.class)) {
            return "ExerciseRealm";
        } else if (clazz.equals(CaloriesCalculatesRealm.class)) {
            return "CaloriesCalculatesRealm";
        } else if (clazz.equals(ExerciseStepRealm.class)) {
            return "ExerciseStepRealm";
        } else if (clazz.equals(NoteFeedRealm.class)) {
            return "NoteFeedRealm";
        } else if (clazz.equals(GooglePlayPurchaseInfoRealm.class)) {
            return "GooglePlayPurchaseInfoRealm";
        } else if (clazz.equals(StoryRealm.class)) {
            return "StoryRealm";
        } else if (clazz.equals(TrainingCategoryRealm.class)) {
            return "TrainingCategoryRealm";
        } else if (clazz.equals(InProgressWorkoutRealm.class)) {
            return "InProgressWorkoutRealm";
        } else if (clazz.equals(TrainingTestRealm.class)) {
            return "TrainingTestRealm";
        } else if (clazz.equals(WorkoutRealm.class)) {
            return "WorkoutRealm";
        } else if (clazz.equals(StoryViewInfoRealm.class)) {
            return "StoryViewInfoRealm";
        } else if (clazz.equals(MuscleRealm.class)) {
            return "MuscleRealm";
        } else if (clazz.equals(PauseRealm.class)) {
            return "PauseRealm";
        } else if (clazz.equals(SocialLinkRealm.class)) {
            // Unlike the proxy name, this name drops the package. SocialLinkRealm from the author
            // subpackage is named just "SocialLinkRealm", the same way as models placed directly
            // in the db package.
            return "SocialLinkRealm";
        } else if (clazz.equals(AuthorProductRealm.class)) {
            return "AuthorProductRealm";
        } else if (clazz.equals(AuthorRealm.class)) {
            return "AuthorRealm";
        } else if (clazz.equals(AuthorTagRealm.class)) {
            return "AuthorTagRealm";
        } else if (clazz.equals(LoggedRoundRealm.class)) {
            return "LoggedRoundRealm";
        } else if (clazz.equals(LikedRealm.class)) {
            return "LikedRealm";
        } else if (clazz.equals(TrainingTestExerciseRealm.class)) {
            return "TrainingTestExerciseRealm";
        } else if (clazz.equals(AddedProgramRealm.class)) {
            return "AddedProgramRealm";
        } else if (clazz.equals(PlannedWorkoutRealm.class)) {
            // PlannedWorkoutRealm from the sport subpackage likewise comes back as the bare class
            // name with no "sport" prefix.
            return "PlannedWorkoutRealm";
        } else if (clazz.equals(ExerciseCategoryRealm.class)) {
            return "ExerciseCategoryRealm";
        } else if (clazz.equals(ExerciseEquipmentRealm.class)) {
            return "ExerciseEquipmentRealm";
        } else if (clazz.equals(CompletedWorkoutRealm.class)) {
            return "CompletedWorkoutRealm";
        } else if (clazz.equals(TrainingTestLevelRealm.class)) {
            return "TrainingTestLevelRealm";
        } else if (clazz.equals(RoundRealm.class)) {
            return "RoundRealm";
        } else if (clazz.equals(ExerciseTagRealm.class)) {
            return "ExerciseTagRealm";
        } else if (clazz.equals(UserGoalRealm.class)) {
            return "UserGoalRealm";
        } else if (clazz.equals(UserGoalExerciseRealm.class)) {
            // UserGoalExerciseRealm keeps no trace of the user_goal package here, while its proxy
            // name above does.
            return "UserGoalExerciseRealm";
        } else if (clazz.equals(StartedWorkoutRealm.class)) {
            return "StartedWorkoutRealm";
        } else if (clazz.equals(ProgramRealm.class)) {
            return "ProgramRealm";
        } else if (clazz.equals(WorkoutExerciseRealm.class)) {
            return "WorkoutExerciseRealm";
        } else if (clazz.equals(UserMeasurementRealm.class)) {
            return "UserMeasurementRealm";
        } else if (clazz.equals(UserWeightRealm.class)) {
            return "UserWeightRealm";
        } else if (clazz.equals(CompletedExerciseRealm.class)) {
            return "CompletedExerciseRealm";
        } else if (clazz.equals(VideoRealm.class)) {
            return "VideoRealm";
        } else if (clazz.equals(PurchasedTrainingRealm.class)) {
            return "PurchasedTrainingRealm";
        } else if (clazz.equals(StoryCardRealm.class)) {
            return "StoryCardRealm";
        } else if (clazz.equals(UserMetricRealm.class)) {
            return "UserMetricRealm";
        } else if (clazz.equals(PremiumStatusRealm.class)) {
            return "PremiumStatusRealm";
        } else if (clazz.equals(GooglePlaySubscriptionInfoRealm.class)) {
            // GooglePlaySubscriptionInfoRealm from the premium package returns its bare class
            // name, the same as GooglePlayPurchaseInfoRealm from the db package near the top of
            // the chain.
            return "GooglePlaySubscriptionInfoRealm";
        } else if (clazz.equals(RecordRealm.class)) {
            return "RecordRealm";
        } else if (clazz.equals(ProfileRealm.class)) {
            return "ProfileRealm";
        } else if (clazz.equals(WorkoutGoalRealm.class)) {
            return "WorkoutGoalRealm";
        } else if (clazz.equals(LoggedWorkoutRealm.class)) {
            // LoggedWorkoutRealm is again the last branch, so this chain and the one in
            // createColumnInfo end on the same model. A class that passes here has also passed
            // there.
            return "LoggedWorkoutRealm";
        } else {
            // A class unknown to this chain throws here just as it does in createColumnInfo, so
            // the two methods accept and reject the same classes only while their branch lists
            // stay the same.
            throw getMissingProxyClassException(clazz);
        }
    }
}
