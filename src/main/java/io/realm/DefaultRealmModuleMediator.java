/*
 * Holds a fixed roster of 50 persistent model classes and, when asked, pairs each of those classes
 * with the object schema info reported by its own proxy class. The roster is built once, in the
 * static initializer, when the class is first loaded, and is then kept behind a read-only view.
 * The schema map is rebuilt from scratch on every call to the overriding method, and nothing is
 * cached between calls. Both lists name the same 50 classes in the same order, so adding or
 * removing a model class means editing both places to keep them matched.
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
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The Realm module annotation marks this class as a module of model classes. The class extends
 * RealmProxyMediator, whose method is overridden below to supply schema info for each model class.
 * The class has no access modifier, so only code inside the io.realm package can refer to it by
 * name.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Static and final, so it is assigned exactly once, in the static block that follows, before
     * any method of the class can read it. It then refers to an unmodifiable view, so calls such
     * as add or remove on it throw UnsupportedOperationException and leave the roster unchanged.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The 50 passed here is the expected number of entries. A HashSet is backed by a HashMap,
        // which rounds 50 up to a table of 64 buckets with a resize threshold of 48 at the default
        // 0.75 load factor. So the 49th add grows the table to 128. The number only affects
        // sizing, never which classes end up in the set.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(50);
        // The order of these calls has no effect on the result, since HashSet keeps no insertion
        // order and iterates by hash. Adding a class that is already present is ignored, and add
        // simply returns false. So a repeated line here would leave the set one short of the
        // number of add calls, with no error raised.
        modelClasses.add(com.lorralor.new_android.model.db.FeedRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.LocalizedTextRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.ImageRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.TrainingMinimalInfoRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.ExerciseRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.CaloriesCalculatesRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.ExerciseStepRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.NoteFeedRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.GooglePlayPurchaseInfoRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.StoryRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.TrainingCategoryRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.InProgressWorkoutRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.TrainingTestRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.WorkoutRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.StoryViewInfoRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.MuscleRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.PauseRealm.class);
        // Subpackage classes are written with their full names here, but each is the same Class
        // object as the matching import at the top, because a class literal names one class
        // however it is spelled. SocialLinkRealm is the first of four classes from the author
        // package.
        modelClasses.add(com.lorralor.new_android.model.db.author.SocialLinkRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.author.AuthorProductRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.author.AuthorRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.author.AuthorTagRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.LoggedRoundRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.LikedRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.TrainingTestExerciseRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.AddedProgramRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.sport.ExerciseCategoryRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.ExerciseEquipmentRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.CompletedWorkoutRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.TrainingTestLevelRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.RoundRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.ExerciseTagRealm.class);
        // The user_goal subpackage supplies this class and the next one. Like every entry in this
        // block, each has a matching put in the schema map below.
        modelClasses.add(com.lorralor.new_android.model.db.user_goal.UserGoalRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.user_goal.UserGoalExerciseRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.StartedWorkoutRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.ProgramRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.WorkoutExerciseRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.UserMeasurementRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.UserWeightRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.CompletedExerciseRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.VideoRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.PurchasedTrainingRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.StoryCardRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.UserMetricRealm.class);
        // This class and the next come from the premium subpackage.
        // GooglePlaySubscriptionInfoRealm there is a different class from
        // GooglePlayPurchaseInfoRealm in the root db package added earlier, so both entries stand.
        modelClasses.add(com.lorralor.new_android.model.db.premium.PremiumStatusRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.premium.GooglePlaySubscriptionInfoRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.RecordRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.ProfileRealm.class);
        modelClasses.add(com.lorralor.new_android.model.db.WorkoutGoalRealm.class);
        // This is the last of the 50 add calls. The roster grows only through lines in this block,
        // since nothing else in the class writes to the set.
        modelClasses.add(com.lorralor.new_android.model.db.LoggedWorkoutRealm.class);
        // The local set is wrapped, and then the local variable goes out of scope. That leaves the
        // read-only view as the only reference anyone can reach, so the roster cannot change after
        // this line.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh HashMap on every call, keyed by model class, with values taken from each
     * proxy class's static getExpectedObjectSchemaInfo. Nothing is cached, so each call asks all
     * 50 proxies again. The caller receives its own mutable map, which no other call shares.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sizing works as it does for the roster: 50 expected entries give a table of 64 buckets
        // with a threshold of 48, so the 49th put grows it to 128 without affecting the pairs
        // stored.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(50);
        // Proxy class names are the full package name with dots replaced by underscores, followed
        // by "RealmProxy". For example, com.lorralor.new_android.model.db.FeedRealm gives
        // com_lorralor_new_android_model_db_FeedRealmRealmProxy. Each key must be paired with the
        // proxy built from that same class, or the class would get another class's schema.
        infoMap.put(FeedRealm.class, com_lorralor_new_android_model_db_FeedRealmRealmProxy.getExpectedObjectSchemaInfo());
        // A put with a key already in the map replaces the earlier value and returns it. So a
        // repeated key would leave the map with 49 entries, with the later proxy's schema winning,
        // and would raise no error.
        infoMap.put(LocalizedTextRealm.class, com_lorralor_new_android_model_db_LocalizedTextRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ImageRealm.class, com_lorralor_new_android_model_db_ImageRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TrainingMinimalInfoRealm.class, com_lorralor_new_android_model_db_TrainingMinimalInfoRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ExerciseRealm.class, com_lorralor_new_android_model_db_ExerciseRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CaloriesCalculatesRealm.class, com_lorralor_new_android_model_db_CaloriesCalculatesRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ExerciseStepRealm.class, com_lorralor_new_android_model_db_ExerciseStepRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NoteFeedRealm.class, com_lorralor_new_android_model_db_NoteFeedRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GooglePlayPurchaseInfoRealm.class, com_lorralor_new_android_model_db_GooglePlayPurchaseInfoRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoryRealm.class, com_lorralor_new_android_model_db_StoryRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TrainingCategoryRealm.class, com_lorralor_new_android_model_db_TrainingCategoryRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(InProgressWorkoutRealm.class, com_lorralor_new_android_model_db_InProgressWorkoutRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TrainingTestRealm.class, com_lorralor_new_android_model_db_TrainingTestRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(WorkoutRealm.class, com_lorralor_new_android_model_db_WorkoutRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoryViewInfoRealm.class, com_lorralor_new_android_model_db_StoryViewInfoRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MuscleRealm.class, com_lorralor_new_android_model_db_MuscleRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PauseRealm.class, com_lorralor_new_android_model_db_PauseRealmRealmProxy.getExpectedObjectSchemaInfo());
        // Classes from subpackages keep their subpackage segment in the proxy name. For example,
        // author.SocialLinkRealm gives
        // com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy. So two classes with
        // the same simple name in different packages get different proxies.
        infoMap.put(SocialLinkRealm.class, com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AuthorProductRealm.class, com_lorralor_new_android_model_db_author_AuthorProductRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AuthorRealm.class, com_lorralor_new_android_model_db_author_AuthorRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AuthorTagRealm.class, com_lorralor_new_android_model_db_author_AuthorTagRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LoggedRoundRealm.class, com_lorralor_new_android_model_db_LoggedRoundRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LikedRealm.class, com_lorralor_new_android_model_db_LikedRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TrainingTestExerciseRealm.class, com_lorralor_new_android_model_db_TrainingTestExerciseRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AddedProgramRealm.class, com_lorralor_new_android_model_db_AddedProgramRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PlannedWorkoutRealm.class, com_lorralor_new_android_model_db_sport_PlannedWorkoutRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ExerciseCategoryRealm.class, com_lorralor_new_android_model_db_sport_ExerciseCategoryRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ExerciseEquipmentRealm.class, com_lorralor_new_android_model_db_ExerciseEquipmentRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CompletedWorkoutRealm.class, com_lorralor_new_android_model_db_CompletedWorkoutRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TrainingTestLevelRealm.class, com_lorralor_new_android_model_db_TrainingTestLevelRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RoundRealm.class, com_lorralor_new_android_model_db_RoundRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ExerciseTagRealm.class, com_lorralor_new_android_model_db_ExerciseTagRealmRealmProxy.getExpectedObjectSchemaInfo());
        // The user_goal package segment already contains an underscore, so the proxy name reads
        // com_lorralor_new_android_model_db_user_goal_UserGoalRealmRealmProxy. In that name, the
        // underscore inside user_goal looks the same as the underscores that stand for dots.
        infoMap.put(UserGoalRealm.class, com_lorralor_new_android_model_db_user_goal_UserGoalRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserGoalExerciseRealm.class, com_lorralor_new_android_model_db_user_goal_UserGoalExerciseRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StartedWorkoutRealm.class, com_lorralor_new_android_model_db_StartedWorkoutRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ProgramRealm.class, com_lorralor_new_android_model_db_ProgramRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(WorkoutExerciseRealm.class, com_lorralor_new_android_model_db_WorkoutExerciseRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserMeasurementRealm.class, com_lorralor_new_android_model_db_UserMeasurementRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserWeightRealm.class, com_lorralor_new_android_model_db_UserWeightRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CompletedExerciseRealm.class, com_lorralor_new_android_model_db_CompletedExerciseRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VideoRealm.class, com_lorralor_new_android_model_db_VideoRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PurchasedTrainingRealm.class, com_lorralor_new_android_model_db_PurchasedTrainingRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoryCardRealm.class, com_lorralor_new_android_model_db_StoryCardRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserMetricRealm.class, com_lorralor_new_android_model_db_UserMetricRealmRealmProxy.getExpectedObjectSchemaInfo());
        // This class and the next sit in the premium subpackage, so both proxies carry the premium
        // segment. GooglePlaySubscriptionInfoRealm here and GooglePlayPurchaseInfoRealm near the
        // top are distinct classes with distinct proxies.
        infoMap.put(PremiumStatusRealm.class, com_lorralor_new_android_model_db_premium_PremiumStatusRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GooglePlaySubscriptionInfoRealm.class, com_lorralor_new_android_model_db_premium_GooglePlaySubscriptionInfoRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecordRealm.class, com_lorralor_new_android_model_db_RecordRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ProfileRealm.class, com_lorralor_new_android_model_db_ProfileRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(WorkoutGoalRealm.class, com_lorralor_new_android_model_db_WorkoutGoalRealmRealmProxy.getExpectedObjectSchemaInfo());
        // This is the final pair. The map now holds 50 entries, one for each class in
        // MODEL_CLASSES, put in the same order, though a HashMap does not keep that order when
        // iterated.
        infoMap.put(LoggedWorkoutRealm.class, com_lorralor_new_android_model_db_LoggedWorkoutRealmRealmProxy.getExpectedObjectSchemaInfo());
        // The map is returned directly without a read-only wrapper, unlike MODEL_CLASSES. So
        // anything the caller adds or removes stays in its own copy, and the next call starts
        // again from the full 50.
        return infoMap;
    }

}
