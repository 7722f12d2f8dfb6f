/*
 * Models the sections of a workout collection screen as a closed set of variants, each bundling
 * the data it shows with the callbacks it raises. Since the class is sealed, a when over its
 * subclasses can be exhaustive with no else branch, so adding a variant makes every such when
 * handle it.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model

import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.ProductPriceProvider
import com.lorralor.new_android.interfaces.ProgramSelectionListener
import com.lorralor.new_android.interfaces.TrainingPaidStatusProvider
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.TrainingCategoryRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.authors.AuthorSelectionListener
import com.lorralor.new_android.presentation.authors.AuthorSubscriptionProvider
import com.lorralor.new_android.presentation.workout_collection.view_model.goals.GoalModel
import com.lorralor.new_android.presentation.workout_collection.view_model.locations.Location

sealed class WorkoutCollectionViewModel {

    /**
     * visibleFavoriteBtn is a var, so it can be changed on an existing instance. As in every data
     * class here, equals and hashCode include the listener fields, so two instances with equal
     * flags differ unless their listeners also compare equal.
     */
    data class Toolbar(
        var visibleFavoriteBtn: Boolean,
        val listener: OnToolbarItemsClickListener
    ) : WorkoutCollectionViewModel()

    data class Intro(
        val gender: String,
        val introClickListener: IntroClickListener,
        val viewAllProgramsClickListener: OnViewAllProgramsClickListener
    ) : WorkoutCollectionViewModel()

    /**
     * programs is a var, so the list can be swapped without building a new section; the other
     * fields stay fixed.
     */
    data class Programs(
        var programs: List<ProgramRealm>,
        val gender: String,
        val isPremium: Boolean,
        val levelOfTraining: LevelOfTraining,
        val programSelectionListener: ProgramSelectionListener,
        val productPriceProvider: ProductPriceProvider,
        val trainingPaidStatusProvider: TrainingPaidStatusProvider,
        val authorProvider: AuthorProvider,
        val listener: OnViewAllProgramsClickListener

    ) : WorkoutCollectionViewModel()

    data class Goals(
        val goals: List<GoalModel>,
        val listener: OnGoalClickListener

    ) : WorkoutCollectionViewModel()

    /**
     * visibleBtnViewAll defaults to true, so callers leave it out to show the button and pass
     * false to hide it.
     */
    data class Trainers(
        val authors: List<AuthorRealm>,
        val authorSubscriptionProvider: AuthorSubscriptionProvider,
        val authorSelectionListener: AuthorSelectionListener,
        val onViewAllAuthorsClickListener: OnViewAllAuthorsClickListener,
        val visibleBtnViewAll: Boolean = true
    ) : WorkoutCollectionViewModel()

    /**
     * Categories arrive already grouped in pairs; with an odd count the last pair has no second.
     */
    data class Categories(
        val categories: List<Pair<TrainingCategoryRealm, TrainingCategoryRealm?>>,
        val gender: String,
        val listener: CategoriesClickListener

    ) : WorkoutCollectionViewModel()

    data class Locations(
        val locations: List<Location>,
        val listener: OnLocationClickListener
    ) : WorkoutCollectionViewModel()

}
