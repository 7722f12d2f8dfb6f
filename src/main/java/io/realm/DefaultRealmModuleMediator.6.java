/*
 * Inserts a whole collection of Realm model objects by handing it to the proxy class that matches
 * the model type of its first element. insert takes the first element and resolves its model
 * class, unwrapping a proxy instance to its superclass. It then walks a chain of exact class
 * comparisons to find the matching proxy. That element goes through the proxy's single-object
 * insert, and the same iterator, already past it, then goes to the proxy's iterator-based insert
 * for the remaining elements. One map from object to Long is created per call and passed to both
 * inserts, and a class with no branch ends in the exception built by
 * getMissingProxyClassException.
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
import java.util.Map;

/*
 * Routes Realm model operations to the matching generated proxy classes.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Callers are expected to pass a collection holding objects of one model class, because only
     * the first element's class picks the proxy that also receives every later element. An empty
     * collection inserts nothing and throws nothing, and the method returns no value.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is kept in a local rather than reopened later because the second dispatch
        // continues from where the first left off. A fresh iterator at that point would hand the
        // first element to the proxy a second time.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Stays null only when the collection is empty; in that case the block below is skipped
        // and object is never read.
        RealmModel object  = null;
        // The map is sized from the collection, so a list of 3 objects starts with initial
        // capacity 3. The same instance is handed to both proxy calls below, so whatever the
        // single-object insert stores in it is still there when the remaining elements are
        // inserted.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Guards the only call to next(), which would throw NoSuchElementException on an empty
        // collection. Both dispatch chains sit inside this block, so an empty collection never
        // reaches a proxy or the missing-class throw.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // clazz is the model class itself, since a proxy instance was unwrapped to its
            // superclass just above: a managed FeedRealm arrives as its proxy subclass and is
            // still routed here as FeedRealm.class. A null first element never gets this far,
            // because instanceof is false for null and getClass() on it throws
            // NullPointerException. The first matching branch wins, so FeedRealm costs one
            // comparison while LoggedWorkoutRealm, the last branch, costs fifty.
            if (clazz.equals(FeedRealm.class)) {
                // Only the first element is inserted here, through the single-object overload; the
                // cast matches the class just tested.
                com_lorralor_new_android_model_db_FeedRealmRealmProxy.insert(realm, (FeedRealm) object, cache);
            } else if (clazz.equals(LocalizedTextRealm.class)) {
                // Each branch casts to the same class it compared against; a branch that tested
                // one class but cast to another would throw ClassCastException for every object of
                // that model.
                com_lorralor_new_android_model_db_LocalizedTextRealmRealmProxy.insert(realm, (LocalizedTextRealm) object, cache);
            } else if (clazz.equals(ImageRealm.class)) {
                com_lorralor_new_android_model_db_ImageRealmRealmProxy.insert(realm, (ImageRealm) object, cache);
            } else if (clazz.equals(TrainingMinimalInfoRealm.class)) {
                com_lorralor_new_android_model_db_TrainingMinimalInfoRealmRealmProxy.insert(realm, (TrainingMinimalInfoRealm) object, cache);
            } else if (clazz.equals(ExerciseRealm.class)) {
                // Matching is by class identity, not by name, so ExerciseRealm is told apart from
                // ExerciseStepRealm, ExerciseTagRealm or ExerciseCategoryRealm only because they
                // are different Class objects; a subclass of ExerciseRealm would not satisfy this
                // equals test.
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
                // Each model class is tested in exactly one branch of this chain, so reordering
                // branches changes only how many comparisons a class costs, not which proxy it
                // reaches.
                com_lorralor_new_android_model_db_StoryRealmRealmProxy.insert(realm, (StoryRealm) object, cache);
            } else if (clazz.equals(TrainingCategoryRealm.class)) {
                com_lorralor_new_android_model_db_TrainingCategoryRealmRealmProxy.insert(realm, (TrainingCategoryRealm) object, cache);
            } else if (clazz.equals(InProgressWorkoutRealm.class)) {
                com_lorralor_new_android_model_db_InProgressWorkoutRealmRealmProxy.insert(realm, (InProgressWorkoutRealm) object, cache);
            } else if (clazz.equals(TrainingTestRealm.class)) {
                com_lorralor_new_android_model_db_TrainingTestRealmRealmProxy.insert(realm, (TrainingTestRealm) object, cache);
            } else if (clazz.equals(WorkoutRealm.class)) {
                // WorkoutRealm, InProgressWorkoutRealm, StartedWorkoutRealm, CompletedWorkoutRealm
                // and LoggedWorkoutRealm each have their own branch and proxy; none of them is
                // routed through another's insert.
                com_lorralor_new_android_model_db_WorkoutRealmRealmProxy.insert(realm, (WorkoutRealm) object, cache);
            } else if (clazz.equals(StoryViewInfoRealm.class)) {
                com_lorralor_new_android_model_db_StoryViewInfoRealmRealmProxy.insert(realm, (StoryViewInfoRealm) object, cache);
            } else if (clazz.equals(MuscleRealm.class)) {
                com_lorralor_new_android_model_db_MuscleRealmRealmProxy.insert(realm, (MuscleRealm) object, cache);
            } else if (clazz.equals(PauseRealm.class)) {
                com_lorralor_new_android_model_db_PauseRealmRealmProxy.insert(realm, (PauseRealm) object, cache);
            } else if (clazz.equals(SocialLinkRealm.class)) {
                // Model classes from the author package are routed to proxies whose names carry
                // that package path with dots turned into underscores; the sport, user_goal and
                // premium branches follow the same pattern.
                com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy.insert(realm, (SocialLinkRealm) object, cache);
            } else if (clazz.equals(AuthorProductRealm.class)) {
                com_lorralor_new_android_model_db_author_AuthorProductRealmRealmProxy.insert(realm, (AuthorProductRealm) object, cache);
            } else if (clazz.equals(AuthorRealm.class)) {
                // AuthorRealm is the twentieth comparison in this chain, so a collection of
                // authors passes nineteen failed equals tests here and nineteen more in the second
                // chain before reaching its proxy.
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
                // The sport package branches follow the naming rule noted above, so renaming or
                // moving a model class means renaming the proxy referenced in both chains.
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
                // UserGoalRealm and UserGoalExerciseRealm are separate branches; a collection
                // mixing the two would still be routed entirely by whichever comes first.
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
                // Premium status and subscription info come from the premium package and are
                // dispatched like every other model here, with no special handling in this method.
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
                // Last listed class; any clazz that fails every comparison above falls through to
                // the throw below.
                com_lorralor_new_android_model_db_LoggedWorkoutRealmRealmProxy.insert(realm, (LoggedWorkoutRealm) object, cache);
            } else {
                // Thrown before any proxy is called, so an unsupported first element inserts
                // nothing in this call. Adding a model class means adding a branch here and a
                // matching one in the second chain.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a single-element collection, which the single-object insert above has
            // already fully handled. For a list [a, b, c] this branch runs with the iterator
            // positioned at b.
            if (iterator.hasNext()) {
                // This chain repeats the comparisons with the same clazz, so routing is done at
                // most twice per call whatever the collection size: a thousand LoggedWorkoutRealm
                // objects still cost at most 100 equals calls for routing. Keep these branches in
                // step with the first chain, since a class present above but absent here works
                // with one element and throws with two or more.
                if (clazz.equals(FeedRealm.class)) {
                    // The proxy receives the live iterator, not the collection, so it sees only
                    // the elements after the first. This method never inspects the class of those
                    // later elements; all of them go to the proxy chosen from the first.
                    com_lorralor_new_android_model_db_FeedRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocalizedTextRealm.class)) {
                    com_lorralor_new_android_model_db_LocalizedTextRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ImageRealm.class)) {
                    com_lorralor_new_android_model_db_ImageRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TrainingMinimalInfoRealm.class)) {
                    com_lorralor_new_android_model_db_TrainingMinimalInfoRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ExerciseRealm.class)) {
                    com_lorralor_new_android_model_db_ExerciseRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CaloriesCalculatesRealm.class)) {
                    com_lorralor_new_android_model_db_CaloriesCalculatesRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ExerciseStepRealm.class)) {
                    com_lorralor_new_android_model_db_ExerciseStepRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NoteFeedRealm.class)) {
                    com_lorralor_new_android_model_db_NoteFeedRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GooglePlayPurchaseInfoRealm.class)) {
                    com_lorralor_new_android_model_db_GooglePlayPurchaseInfoRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoryRealm.class)) {
                    com_lorralor_new_android_model_db_StoryRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TrainingCategoryRealm.class)) {
                    com_lorralor_new_android_model_db_TrainingCategoryRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InProgressWorkoutRealm.class)) {
                    com_lorralor_new_android_model_db_InProgressWorkoutRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TrainingTestRealm.class)) {
                    com_lorralor_new_android_model_db_TrainingTestRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WorkoutRealm.class)) {
                    com_lorralor_new_android_model_db_WorkoutRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoryViewInfoRealm.class)) {
                    com_lorralor_new_android_model_db_StoryViewInfoRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MuscleRealm.class)) {
                    com_lorralor_new_android_model_db_MuscleRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PauseRealm.class)) {
                    com_lorralor_new_android_model_db_PauseRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SocialLinkRealm.class)) {
                    // Same author-package proxy as the single-object branch, now given the
                    // iterator so it handles every remaining SocialLinkRealm.
                    com_lorralor_new_android_model_db_author_SocialLinkRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AuthorProductRealm.class)) {
                    com_lorralor_new_android_model_db_author_AuthorProductRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AuthorRealm.class)) {
                    com_lorralor_new_android_model_db_author_AuthorRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AuthorTagRealm.class)) {
                    com_lorralor_new_android_model_db_author_AuthorTagRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LoggedRoundRealm.class)) {
                    com_lorralor_new_android_model_db_LoggedRoundRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LikedRealm.class)) {
                    com_lorralor_new_android_model_db_LikedRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TrainingTestExerciseRealm.class)) {
                    com_lorralor_new_android_model_db_TrainingTestExerciseRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AddedProgramRealm.class)) {
                    com_lorralor_new_android_model_db_AddedProgramRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PlannedWorkoutRealm.class)) {
                    com_lorralor_new_android_model_db_sport_PlannedWorkoutRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ExerciseCategoryRealm.class)) {
                    com_lorralor_new_android_model_db_sport_ExerciseCategoryRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ExerciseEquipmentRealm.class)) {
                    com_lorralor_new_android_model_db_ExerciseEquipmentRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CompletedWorkoutRealm.class)) {
                    com_lorralor_new_android_model_db_CompletedWorkoutRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TrainingTestLevelRealm.class)) {
                    com_lorralor_new_android_model_db_TrainingTestLevelRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RoundRealm.class)) {
                    com_lorralor_new_android_model_db_RoundRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ExerciseTagRealm.class)) {
                    com_lorralor_new_android_model_db_ExerciseTagRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserGoalRealm.class)) {
                    // Receives the same map that the single-object UserGoalRealm insert was given,
                    // not a new one.
                    com_lorralor_new_android_model_db_user_goal_UserGoalRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserGoalExerciseRealm.class)) {
                    com_lorralor_new_android_model_db_user_goal_UserGoalExerciseRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StartedWorkoutRealm.class)) {
                    com_lorralor_new_android_model_db_StartedWorkoutRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProgramRealm.class)) {
                    com_lorralor_new_android_model_db_ProgramRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WorkoutExerciseRealm.class)) {
                    com_lorralor_new_android_model_db_WorkoutExerciseRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserMeasurementRealm.class)) {
                    com_lorralor_new_android_model_db_UserMeasurementRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserWeightRealm.class)) {
                    com_lorralor_new_android_model_db_UserWeightRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CompletedExerciseRealm.class)) {
                    com_lorralor_new_android_model_db_CompletedExerciseRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VideoRealm.class)) {
                    com_lorralor_new_android_model_db_VideoRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PurchasedTrainingRealm.class)) {
                    com_lorralor_new_android_model_db_PurchasedTrainingRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoryCardRealm.class)) {
                    com_lorralor_new_android_model_db_StoryCardRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserMetricRealm.class)) {
                    com_lorralor_new_android_model_db_UserMetricRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PremiumStatusRealm.class)) {
                    com_lorralor_new_android_model_db_premium_PremiumStatusRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GooglePlaySubscriptionInfoRealm.class)) {
                    com_lorralor_new_android_model_db_premium_GooglePlaySubscriptionInfoRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecordRealm.class)) {
                    com_lorralor_new_android_model_db_RecordRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProfileRealm.class)) {
                    com_lorralor_new_android_model_db_ProfileRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WorkoutGoalRealm.class)) {
                    com_lorralor_new_android_model_db_WorkoutGoalRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LoggedWorkoutRealm.class)) {
                    // No try/catch surrounds either chain, so any exception thrown by a proxy
                    // insert propagates to the caller, possibly after the first element has
                    // already been inserted.
                    com_lorralor_new_android_model_db_LoggedWorkoutRealmRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

}
