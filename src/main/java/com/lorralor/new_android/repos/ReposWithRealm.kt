/*
 * Gives each repository query and save a second form that takes the Realm as its first argument.
 * It also exposes getActualQuery as a property. Each function only calls the receiver form of the
 * same name with the same arguments and returns its result. Because the bodies are expressions,
 * the result types are inferred from the receiver forms, so changing one of those return types
 * changes the matching one here too. The call inside each body has an explicit receiver, so it
 * resolves to the extension and never back to the function that wraps it.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.model.db.user_goal.UserGoalRealm
import io.realm.Realm
import io.realm.RealmQuery

/*
 * The repository functions in the second form the callers use: the Realm as first argument
 * instead of receiver. Each one runs the receiver form.
 */

/**
 * getActualQuery() read as a property.
 */
val Realm.actualQuery: RealmQuery<ProgramRealm>
    get() = getActualQuery()

fun getActiveAuthors(realm: Realm) = realm.getActiveAuthors()

/**
 * The id list is passed on unchanged; how an empty list is treated is decided by the receiver
 * form.
 */
fun getActiveAuthorsWithIds(realm: Realm, ids: List<String>) = realm.getActiveAuthorsWithIds(ids)

fun getActiveUserGoals(realm: Realm) = realm.getActiveUserGoals()

fun getAddedProgramById(realm: Realm, addedTrainingId: String) = realm.getAddedProgramById(addedTrainingId)

fun getAllAddedTrainings(realm: Realm) = realm.getAllAddedTrainings()

fun getAllCompletedWorkouts(realm: Realm) = realm.getAllCompletedWorkouts()

fun getAllExerciseCategories(realm: Realm) = realm.getAllExerciseCategories()

fun getAllExerciseTags(realm: Realm) = realm.getAllExerciseTags()

fun getAllLoggedWorkouts(realm: Realm) = realm.getAllLoggedWorkouts()

fun getAllTrainingCategories(realm: Realm) = realm.getAllTrainingCategories()

fun getAuthorById(realm: Realm, id: String) = realm.getAuthorById(id)

fun getAuthorTagById(realm: Realm, id: String) = realm.getAuthorTagById(id)

fun getAvailablePrograms(realm: Realm) = realm.getAvailablePrograms()

fun getCompletedWorkoutById(realm: Realm, workoutId: String) = realm.getCompletedWorkoutById(workoutId)

/**
 * The goal object itself is forwarded, not its id.
 */
fun getCompletedWorkoutForGoal(realm: Realm, goal: UserGoalRealm) = realm.getCompletedWorkoutForGoal(goal)

fun getCompletedWorkouts(realm: Realm) = realm.getCompletedWorkouts()

/**
 * Both ids are passed in the same order as the parameters; swapping them at a call site compiles
 * but queries the wrong pair.
 */
fun getCompletedWorkoutsByAddedProgramIdAndWorkoutId(realm: Realm, addedProgramId: String, workoutId: String) = realm.getCompletedWorkoutsByAddedProgramIdAndWorkoutId(addedProgramId, workoutId)

fun getCompletedWorkoutsForWorkout(realm: Realm, workoutId: String) = realm.getCompletedWorkoutsForWorkout(workoutId)

fun getCustomExerciseById(realm: Realm, exerciseId: String) = realm.getCustomExerciseById(exerciseId)

fun getCustomExercises(realm: Realm) = realm.getCustomExercises()

fun getEquipmentById(realm: Realm, id: String) = realm.getEquipmentById(id)

fun getEquipmentsWithIds(realm: Realm, ids: List<String>) = realm.getEquipmentsWithIds(ids)

fun getExerciseById(realm: Realm, exerciseId: String) = realm.getExerciseById(exerciseId)

fun getExerciseTagById(realm: Realm, tagId: String) = realm.getExerciseTagById(tagId)

fun getExercisesForCategory(realm: Realm, categoryId: String) = realm.getExercisesForCategory(categoryId)

fun getFavoritesExercises(realm: Realm, exercises: List<String>) = realm.getFavoritesExercises(exercises)

fun getFeedById(realm: Realm, id: String) = realm.getFeedById(id)

fun getFeedsByAuthorsExcludeIds(realm: Realm, authorsIds: List<String>) = realm.getFeedsByAuthorsExcludeIds(authorsIds)

fun getFeedsByAuthorsIds(realm: Realm, authorsIds: List<String>) = realm.getFeedsByAuthorsIds(authorsIds)

fun getLoggedWorkoutsForGoal(realm: Realm, goal: UserGoalRealm) = realm.getLoggedWorkoutsForGoal(goal)

fun getMyCoachAndCustomExercises(realm: Realm) = realm.getMyCoachAndCustomExercises()

fun getNotDeletedAddedProgramByTrainingId(realm: Realm, trainingId: String) = realm.getNotDeletedAddedProgramByTrainingId(trainingId)

fun getNotDeletedAddedTrainingByTrainingId(realm: Realm, trainingId: String) = realm.getNotDeletedAddedTrainingByTrainingId(trainingId)

fun getNotEmptyTrainingCategoriesSortedByOrder(realm: Realm) = realm.getNotEmptyTrainingCategoriesSortedByOrder()

fun getPlannedWorkoutById(realm: Realm, id: String) = realm.getPlannedWorkoutById(id)

fun getProfiles(realm: Realm) = realm.getProfiles()

fun getProgramById(realm: Realm, programId: String) = realm.getProgramById(programId)

/**
 * Accepts any Collection, as getTrainingsWithIds does, while the other id lookups here take a
 * List.
 */
fun getProgramsByAuthorIds(realm: Realm, ids: Collection<String>) = realm.getProgramsByAuthorIds(ids)

fun getPublishedTags(realm: Realm) = realm.getPublishedTags()

fun getRecordsByExerciseId(realm: Realm, exerciseId: String) = realm.getRecordsByExerciseId(exerciseId)

fun getSelfProfile(realm: Realm) = realm.getSelfProfile()

fun getSubcategoriesByCategoryIdSortedByOrder(realm: Realm, categoryId: String) = realm.getSubcategoriesByCategoryIdSortedByOrder(categoryId)

fun getTrainingCategoryById(realm: Realm, id: String) = realm.getTrainingCategoryById(id)

fun getTrainingsWithIds(realm: Realm, ids: Collection<String>) = realm.getTrainingsWithIds(ids)

fun getWorkoutById(realm: Realm, workoutId: String) = realm.getWorkoutById(workoutId)

fun getWorkoutsByTrainingId(realm: Realm, trainingId: String) = realm.getWorkoutsByTrainingId(trainingId)

/**
 * The save functions only forward their argument; any write transaction, and whether one is
 * already open, is handled by the receiver form.
 */
fun saveCompletedWorkout(realm: Realm, workout: CompletedWorkoutRealm) = realm.saveCompletedWorkout(workout)

fun saveProfile(realm: Realm, profile: ProfileRealm) = realm.saveProfile(profile)

/**
 * Passes the whole list in one call rather than saving each workout separately.
 */
fun saveWorkouts(realm: Realm, workouts: List<WorkoutRealm>) = realm.saveWorkouts(workouts)
