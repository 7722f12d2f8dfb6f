/*
 * Writes a batch of Realm model objects by working out the model class of the first element and
 * handing the work to the proxy class that stores that model. The first element goes to the
 * proxy's single-object insertOrUpdate, and the rest of the same iterator then goes to the proxy's
 * iterator overload. Both calls share one cache map and must run in that order. Both dispatch
 * chains test the same 50 model classes, in the same order and by exact class equality. A class
 * with no branch ends in getMissingProxyClassException, and an empty collection leads to no call
 * at all.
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Mediator for the default Realm module. Each proxy called below is named from its model's package
 * path with dots turned into underscores, then the class name and RealmProxy: AuthorRealm in the
 * author subpackage maps to com_lorralor_new_android_model_db_author_AuthorRealmRealmProxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Overrides the batch write of RealmProxyMediator. All elements are expected to share one
     * model class, because only the first one is inspected. This method opens no transaction of
     * its own and makes no write call when objects is empty.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both dispatch steps, so the element taken for the first call is not
        // seen again by the second. A fresh iterator in the second step would hand the first
        // element over twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Stays null for an empty collection. That does no harm, because the second step is
        // guarded by the same hasNext test and then never reads it.
        Class<? extends RealmModel> clazz = null;
        // Shared by every proxy call made from this method, so whatever the first call records is
        // visible while the rest are written. It is sized to the batch, so 20 objects give an
        // initial capacity of 20. Keys are the model objects and values the Long the proxies
        // record for them.
        java.util.Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // Skipped entirely for an empty collection, so no class lookup and no exception happen
        // then.
        if (iterator.hasNext()) {
            // The class of the first element picks the proxy used for all remaining elements.
            RealmModel first = iterator.next();
            // Objects already handled by Realm are RealmObjectProxy subclasses of their model, so
            // the superclass is taken. A managed ExerciseRealm has runtime class
            // com_lorralor_new_android_model_db_ExerciseRealmRealmProxy, whose superclass
            // ExerciseRealm matches a branch. A plain new ExerciseRealm() is matched directly
            // through getClass.
            clazz = (first instanceof RealmObjectProxy) ? (Class<? extends RealmModel>) first.getClass().getSuperclass() : first.getClass();
            // Uses exact equals, not instanceof, so a further subclass of a model class matches no
            // branch and reaches the exception. Branch order only changes how many comparisons
            // run: LoggedWorkoutRealm, the last of 50, needs 50 in each chain.
            if (clazz.equals(FeedRealm.class)) {
                // The cast holds because clazz is FeedRealm.class, taken from first itself or, for
                // a proxy, from its direct superclass.
                com_lorralor_new_android_model_db_FeedRealmRealmProxy.insertOrUpdate(realm, (FeedRealm) first, cache);
            } else if (clazz.equals(LocalizedTextRealm.class)) {
                com_lorralor_new_android_model_db_LocalizedTextRealmRealmProxy.insertOrUpdate(realm, (LocalizedTextRealm) first, cache);
            } else if (clazz.equals(ImageRealm.class)) {
                com_lorralor_new_android_model_db_ImageRealmRealmProxy.insertOrUpdate(realm, (ImageRealm) first, cache);
            } else if (clazz.equals(TrainingMinimalInfoRealm.class)) {
                com_lorralor_new_android_model_db_TrainingMinimalInfoRealmRealmProxy.insertOrUpdate(realm, (TrainingMinimalInfoRealm) first, cache);
            } else if (clazz.equals(ExerciseRealm.class)) {
                com_lorralor_new_android_model_db_ExerciseRealmRealmProxy.insertOrUpdate(realm, (ExerciseRealm) first, cache);
            } else if (clazz.equals(CaloriesCalculatesRealm.class)) {
                com_lorralor_new_android_model_db_CaloriesCalculatesRealmRealmProxy.insertOrUpdate(realm, (CaloriesCalculatesRealm) first, cache);
            } else if (clazz.equals(ExerciseStepRealm.class)) {
                com_lorralor_new_android_model_db_ExerciseStepRealmRealmProxy.insertOrUpdate(realm, (ExerciseStepRealm) first, cache);
            } else if (clazz.equals(NoteFeedRealm.class)) {
                // NoteFeedRealm has its own branch. Being tested after FeedRealm changes nothing,
                // since equals on two distinct Class objects is false.
                com_lorralor_new_android_model_db_NoteFeedRealmRealmProxy.insertOrUpdate(realm, (NoteFeedRealm) first, cache);
            } else if (clazz.equals(GooglePlayPurchaseInfoRealm.class)) {
                com_lorralor_new_android_model_db_GooglePlayPurchaseInfoRealmRealmProxy.insertOrUpdate(realm, (GooglePlayPurchaseInfoRealm) first, cache);
            } else if (clazz.equals(StoryRealm.class)) {
                com_lorralor_new_android_model_db_StoryRealmRealmProxy.insertOrUpdate(realm, (StoryRealm) first, cache);
            } else if (clazz.equals(TrainingCategoryRealm.class)) {
                com_lorralor_new_android_model_db_TrainingCategoryRealmRealmProxy.insertOrUpdate(realm, (TrainingCategoryRealm) first, cache);
            } else if (clazz.equals(InProgressWorkoutRealm.class)) {
                com_lorralor_new_android_model_db_InProgressWorkoutRealmRealmProxy.insertOrUpdate(realm, (InProgressWorkoutRealm) first, cache);
            } else if (clazz.equals(TrainingTestRealm.class)) {
                // TrainingTestRealm, TrainingTestExerciseRealm and TrainingTestLevelRealm each
                // need their own branch, because matching is by exact class and a shared name
                // gives no match.
                com_lorralor_new_android_model_db_TrainingTestRealmRealmProxy.insertOrUpdate(realm, (TrainingTestRealm) first, cache);
            } else if (clazz.equals(WorkoutRealm.class)) {
                com_lorralor_new_android_model_db_WorkoutRealmRealmProxy.insertOrUpdate(realm, (WorkoutRealm) first, cache);
            } else if (clazz.equals(StoryViewInfoRealm.class)) {
                com_lorralor_new_android_model_db_StoryViewInfoRealmRealmProxy.insertOrUpdate(realm, (StoryViewInfoRealm) first, cache);
            } else if (clazz.equals(MuscleRealm.class)) {
                com_lorralor_new_android_model_db_MuscleRealmRealmProxy.insertOrUpdate(realm, (MuscleRealm) first, cache);
            } else if (clazz.equals(PauseRealm.class)) {
                com_lorralor_new_android_model_db_PauseRealmRealmProxy.insertOrUpdate(realm, (PauseRealm) first, cache);
            } else if (clazz.equals(SocialLinkRealm.class)) {
                // Models from the author subpackage keep that segment in their proxy names. Moving
                // a model to another package changes the proxy name that must be called here.
                com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy.insertOrUpdate(realm, (SocialLinkRealm) first, cache);
            } else if (clazz.equals(AuthorProductRealm.class)) {
                com_lorralor_new_android_model_db_author_AuthorProductRealmRealmProxy.insertOrUpdate(realm, (AuthorProductRealm) first, cache);
            } else if (clazz.equals(AuthorRealm.class)) {
                com_lorralor_new_android_model_db_author_AuthorRealmRealmProxy.insertOrUpdate(realm, (AuthorRealm) first, cache);
            } else if (clazz.equals(AuthorTagRealm.class)) {
                com_lorralor_new_android_model_db_author_AuthorTagRealmRealmProxy.insertOrUpdate(realm, (AuthorTagRealm) first, cache);
            } else if (clazz.equals(LoggedRoundRealm.class)) {
                com_lorralor_new_android_model_db_LoggedRoundRealmRealmProxy.insertOrUpdate(realm, (LoggedRoundRealm) first, cache);
            } else if (clazz.equals(LikedRealm.class)) {
                com_lorralor_new_android_model_db_LikedRealmRealmProxy.insertOrUpdate(realm, (LikedRealm) first, cache);
            } else if (clazz.equals(TrainingTestExerciseRealm.class)) {
                com_lorralor_new_android_model_db_TrainingTestExerciseRealmRealmProxy.insertOrUpdate(realm, (TrainingTestExerciseRealm) first, cache);
            } else if (clazz.equals(AddedProgramRealm.class)) {
                com_lorralor_new_android_model_db_AddedProgramRealmRealmProxy.insertOrUpdate(realm, (AddedProgramRealm) first, cache);
            } else if (clazz.equals(PlannedWorkoutRealm.class)) {
                com_lorralor_new_android_model_db_sport_PlannedWorkoutRealmRealmProxy.insertOrUpdate(realm, (PlannedWorkoutRealm) first, cache);
            } else if (clazz.equals(ExerciseCategoryRealm.class)) {
                com_lorralor_new_android_model_db_sport_ExerciseCategoryRealmRealmProxy.insertOrUpdate(realm, (ExerciseCategoryRealm) first, cache);
            } else if (clazz.equals(ExerciseEquipmentRealm.class)) {
                com_lorralor_new_android_model_db_ExerciseEquipmentRealmRealmProxy.insertOrUpdate(realm, (ExerciseEquipmentRealm) first, cache);
            } else if (clazz.equals(CompletedWorkoutRealm.class)) {
                com_lorralor_new_android_model_db_CompletedWorkoutRealmRealmProxy.insertOrUpdate(realm, (CompletedWorkoutRealm) first, cache);
            } else if (clazz.equals(TrainingTestLevelRealm.class)) {
                com_lorralor_new_android_model_db_TrainingTestLevelRealmRealmProxy.insertOrUpdate(realm, (TrainingTestLevelRealm) first, cache);
            } else if (clazz.equals(RoundRealm.class)) {
                com_lorralor_new_android_model_db_RoundRealmRealmProxy.insertOrUpdate(realm, (RoundRealm) first, cache);
            } else if (clazz.equals(ExerciseTagRealm.class)) {
                com_lorralor_new_android_model_db_ExerciseTagRealmRealmProxy.insertOrUpdate(realm, (ExerciseTagRealm) first, cache);
            } else if (clazz.equals(UserGoalRealm.class)) {
                com_lorralor_new_android_model_db_user_goal_UserGoalRealmRealmProxy.insertOrUpdate(realm, (UserGoalRealm) first, cache);
            } else if (clazz.equals(UserGoalExerciseRealm.class)) {
                com_lorralor_new_android_model_db_user_goal_UserGoalExerciseRealmRealmProxy.insertOrUpdate(realm, (UserGoalExerciseRealm) first, cache);
            } else if (clazz.equals(StartedWorkoutRealm.class)) {
                com_lorralor_new_android_model_db_StartedWorkoutRealmRealmProxy.insertOrUpdate(realm, (StartedWorkoutRealm) first, cache);
            } else if (clazz.equals(ProgramRealm.class)) {
                // ProgramRealm and AddedProgramRealm are distinct classes with distinct proxies,
                // so each keeps its own branch in both chains.
                com_lorralor_new_android_model_db_ProgramRealmRealmProxy.insertOrUpdate(realm, (ProgramRealm) first, cache);
            } else if (clazz.equals(WorkoutExerciseRealm.class)) {
                com_lorralor_new_android_model_db_WorkoutExerciseRealmRealmProxy.insertOrUpdate(realm, (WorkoutExerciseRealm) first, cache);
            } else if (clazz.equals(UserMeasurementRealm.class)) {
                com_lorralor_new_android_model_db_UserMeasurementRealmRealmProxy.insertOrUpdate(realm, (UserMeasurementRealm) first, cache);
            } else if (clazz.equals(UserWeightRealm.class)) {
                com_lorralor_new_android_model_db_UserWeightRealmRealmProxy.insertOrUpdate(realm, (UserWeightRealm) first, cache);
            } else if (clazz.equals(CompletedExerciseRealm.class)) {
                com_lorralor_new_android_model_db_CompletedExerciseRealmRealmProxy.insertOrUpdate(realm, (CompletedExerciseRealm) first, cache);
            } else if (clazz.equals(VideoRealm.class)) {
                com_lorralor_new_android_model_db_VideoRealmRealmProxy.insertOrUpdate(realm, (VideoRealm) first, cache);
            } else if (clazz.equals(PurchasedTrainingRealm.class)) {
                com_lorralor_new_android_model_db_PurchasedTrainingRealmRealmProxy.insertOrUpdate(realm, (PurchasedTrainingRealm) first, cache);
            } else if (clazz.equals(StoryCardRealm.class)) {
                com_lorralor_new_android_model_db_StoryCardRealmRealmProxy.insertOrUpdate(realm, (StoryCardRealm) first, cache);
            } else if (clazz.equals(UserMetricRealm.class)) {
                com_lorralor_new_android_model_db_UserMetricRealmRealmProxy.insertOrUpdate(realm, (UserMetricRealm) first, cache);
            } else if (clazz.equals(PremiumStatusRealm.class)) {
                com_lorralor_new_android_model_db_premium_PremiumStatusRealmRealmProxy.insertOrUpdate(realm, (PremiumStatusRealm) first, cache);
            } else if (clazz.equals(GooglePlaySubscriptionInfoRealm.class)) {
                com_lorralor_new_android_model_db_premium_GooglePlaySubscriptionInfoRealmRealmProxy.insertOrUpdate(realm, (GooglePlaySubscriptionInfoRealm) first, cache);
            } else if (clazz.equals(RecordRealm.class)) {
                com_lorralor_new_android_model_db_RecordRealmRealmProxy.insertOrUpdate(realm, (RecordRealm) first, cache);
            } else if (clazz.equals(ProfileRealm.class)) {
                com_lorralor_new_android_model_db_ProfileRealmRealmProxy.insertOrUpdate(realm, (ProfileRealm) first, cache);
            } else if (clazz.equals(WorkoutGoalRealm.class)) {
                com_lorralor_new_android_model_db_WorkoutGoalRealmRealmProxy.insertOrUpdate(realm, (WorkoutGoalRealm) first, cache);
            } else if (clazz.equals(LoggedWorkoutRealm.class)) {
                com_lorralor_new_android_model_db_LoggedWorkoutRealmRealmProxy.insertOrUpdate(realm, (LoggedWorkoutRealm) first, cache);
            } else {
                // Reached when clazz is none of the 50 listed classes. The exception comes before
                // any proxy call, so nothing from the batch has been passed on for writing.
                throw getMissingProxyClassException(clazz);
            }
        }
        // True only when at least two elements were given, so a one-element batch ends after the
        // first chain. clazz is set here, because getting this far with elements left means the
        // first block ran without throwing.
        if (iterator.hasNext()) {
            // Must list the same classes as the chain above. A model added only there would, in a
            // batch of two or more, have its first element written and then throw at the end of
            // this chain.
            if (clazz.equals(FeedRealm.class)) {
                // The iterator overload receives the remaining elements together with the cache
                // filled by the first call. No element after the first is compared against clazz
                // in this method.
                com_lorralor_new_android_model_db_FeedRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(LocalizedTextRealm.class)) {
                com_lorralor_new_android_model_db_LocalizedTextRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ImageRealm.class)) {
                com_lorralor_new_android_model_db_ImageRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(TrainingMinimalInfoRealm.class)) {
                com_lorralor_new_android_model_db_TrainingMinimalInfoRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ExerciseRealm.class)) {
                com_lorralor_new_android_model_db_ExerciseRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(CaloriesCalculatesRealm.class)) {
                com_lorralor_new_android_model_db_CaloriesCalculatesRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ExerciseStepRealm.class)) {
                com_lorralor_new_android_model_db_ExerciseStepRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(NoteFeedRealm.class)) {
                com_lorralor_new_android_model_db_NoteFeedRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(GooglePlayPurchaseInfoRealm.class)) {
                com_lorralor_new_android_model_db_GooglePlayPurchaseInfoRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(StoryRealm.class)) {
                com_lorralor_new_android_model_db_StoryRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(TrainingCategoryRealm.class)) {
                com_lorralor_new_android_model_db_TrainingCategoryRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(InProgressWorkoutRealm.class)) {
                com_lorralor_new_android_model_db_InProgressWorkoutRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(TrainingTestRealm.class)) {
                com_lorralor_new_android_model_db_TrainingTestRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(WorkoutRealm.class)) {
                // WorkoutRealm, InProgressWorkoutRealm, StartedWorkoutRealm,
                // CompletedWorkoutRealm, LoggedWorkoutRealm and PlannedWorkoutRealm each go to
                // their own proxy. A batch of any of them other than WorkoutRealm never reaches
                // this branch's proxy.
                com_lorralor_new_android_model_db_WorkoutRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(StoryViewInfoRealm.class)) {
                com_lorralor_new_android_model_db_StoryViewInfoRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(MuscleRealm.class)) {
                com_lorralor_new_android_model_db_MuscleRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(PauseRealm.class)) {
                com_lorralor_new_android_model_db_PauseRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(SocialLinkRealm.class)) {
                com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(AuthorProductRealm.class)) {
                com_lorralor_new_android_model_db_author_AuthorProductRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(AuthorRealm.class)) {
                com_lorralor_new_android_model_db_author_AuthorRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(AuthorTagRealm.class)) {
                com_lorralor_new_android_model_db_author_AuthorTagRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(LoggedRoundRealm.class)) {
                com_lorralor_new_android_model_db_LoggedRoundRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(LikedRealm.class)) {
                com_lorralor_new_android_model_db_LikedRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(TrainingTestExerciseRealm.class)) {
                com_lorralor_new_android_model_db_TrainingTestExerciseRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(AddedProgramRealm.class)) {
                com_lorralor_new_android_model_db_AddedProgramRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(PlannedWorkoutRealm.class)) {
                // The sport subpackage models sit between AddedProgramRealm and
                // ExerciseEquipmentRealm in both chains. Keeping one order in both chains makes it
                // simple to check, pair by pair, that each class has a branch in each.
                com_lorralor_new_android_model_db_sport_PlannedWorkoutRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ExerciseCategoryRealm.class)) {
                com_lorralor_new_android_model_db_sport_ExerciseCategoryRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ExerciseEquipmentRealm.class)) {
                com_lorralor_new_android_model_db_ExerciseEquipmentRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(CompletedWorkoutRealm.class)) {
                com_lorralor_new_android_model_db_CompletedWorkoutRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(TrainingTestLevelRealm.class)) {
                com_lorralor_new_android_model_db_TrainingTestLevelRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(RoundRealm.class)) {
                com_lorralor_new_android_model_db_RoundRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ExerciseTagRealm.class)) {
                com_lorralor_new_android_model_db_ExerciseTagRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(UserGoalRealm.class)) {
                // UserGoalRealm and UserGoalExerciseRealm come from the user_goal subpackage,
                // which is why their proxy names carry that segment.
                com_lorralor_new_android_model_db_user_goal_UserGoalRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(UserGoalExerciseRealm.class)) {
                com_lorralor_new_android_model_db_user_goal_UserGoalExerciseRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(StartedWorkoutRealm.class)) {
                com_lorralor_new_android_model_db_StartedWorkoutRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ProgramRealm.class)) {
                com_lorralor_new_android_model_db_ProgramRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(WorkoutExerciseRealm.class)) {
                com_lorralor_new_android_model_db_WorkoutExerciseRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(UserMeasurementRealm.class)) {
                com_lorralor_new_android_model_db_UserMeasurementRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(UserWeightRealm.class)) {
                com_lorralor_new_android_model_db_UserWeightRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(CompletedExerciseRealm.class)) {
                com_lorralor_new_android_model_db_CompletedExerciseRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(VideoRealm.class)) {
                com_lorralor_new_android_model_db_VideoRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(PurchasedTrainingRealm.class)) {
                com_lorralor_new_android_model_db_PurchasedTrainingRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(StoryCardRealm.class)) {
                com_lorralor_new_android_model_db_StoryCardRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(UserMetricRealm.class)) {
                com_lorralor_new_android_model_db_UserMetricRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(PremiumStatusRealm.class)) {
                // PremiumStatusRealm and GooglePlaySubscriptionInfoRealm come from the premium
                // subpackage, which is why their proxy names carry that segment.
                com_lorralor_new_android_model_db_premium_PremiumStatusRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(GooglePlaySubscriptionInfoRealm.class)) {
                com_lorralor_new_android_model_db_premium_GooglePlaySubscriptionInfoRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(RecordRealm.class)) {
                com_lorralor_new_android_model_db_RecordRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(ProfileRealm.class)) {
                com_lorralor_new_android_model_db_ProfileRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(WorkoutGoalRealm.class)) {
                com_lorralor_new_android_model_db_WorkoutGoalRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(LoggedWorkoutRealm.class)) {
                // LoggedWorkoutRealm is the last check in both chains, so a batch of it costs 100
                // class comparisons in all, 50 per chain, besides its two proxy calls.
                com_lorralor_new_android_model_db_LoggedWorkoutRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else {
                // Keeps this chain complete on its own: a class missing here throws instead of
                // quietly leaving every element after the first unwritten.
                throw getMissingProxyClassException(clazz);
            }
        }
    }

}
