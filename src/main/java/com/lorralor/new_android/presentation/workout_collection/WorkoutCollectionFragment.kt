/*
 * Shows the workout collection list in a RecyclerView and turns each navigation request of
 * WorkoutCollectionView into an activity launch. The presenter is injected into the annotated
 * field. setupView and setupAdapter work on the rvCollections list from the inflated layout. Each
 * open method starts one activity from this fragment's context, mostly through the target
 * activity's createIntent. requireView and requireContext throw when no view or context is
 * attached, so these methods only work while the fragment is attached and its view exists.
 */
package com.lorralor.new_android.presentation.workout_collection

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.TrainingCategory
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity
import com.lorralor.new_android.presentation.authors.AuthorsActivity
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.presentation.favorite_trainings.FavoriteTrainingsActivity
import com.lorralor.new_android.presentation.search.SearchScreenActivity
import com.lorralor.new_android.presentation.smart_selection.SmartSelectionTrainingsActivity
import com.lorralor.new_android.presentation.training_categories.TrainingCategoriesActivity
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.presentation.trainings_category.TrainingsCategoryActivity
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionAdapter
import com.lorralor.new_android.utils.statusBarHeight
import org.jetbrains.anko.startActivity

class WorkoutCollectionFragment : BaseFragmentView(), WorkoutCollectionView {

    /**
     * Set by the presenter binder's bind method; because it is lateinit, reading it before then
     * throws.
     */
    @InjectPresenter
    lateinit var presenter: WorkoutCollectionPresenter

    override fun setupView(savedInstanceState: Bundle?) {
        // Only the top padding changes, to statusBarHeight(). Start, end and bottom are read back
        // from the same view, so repeated calls give the same result.
        requireView().findViewById<RecyclerView>(R.id.rvCollections).setPadding(
            requireView().findViewById<RecyclerView>(R.id.rvCollections).paddingStart,
            statusBarHeight(),
            requireView().findViewById<RecyclerView>(R.id.rvCollections).paddingEnd,
            requireView().findViewById<RecyclerView>(R.id.rvCollections).paddingBottom
        )
    }

    override fun setupAdapter(adapter: WorkoutCollectionAdapter) {
        requireView().findViewById<RecyclerView>(R.id.rvCollections).adapter = adapter
    }

    override fun openFavoritesScreen() {
        startActivity(Intent(requireContext(), FavoriteTrainingsActivity::class.java))
    }

    override fun openTrainingsCategory(category: TrainingCategory, categoryId: String) {
        startActivity(TrainingsCategoryActivity.createIntent(requireContext(), category, categoryId))
    }

    override fun openProgramDetails(programId: String) {
        startActivity(TrainingDetailsActivity.createIntent(requireContext(), programId))
    }

    override fun openAuthorDetails(authorId: String) {
        startActivity(AuthorDetailsActivity.createIntent(requireContext(), authorId, "workout collection"))
    }

    override fun openAuthorsScreen() {
        startActivity(AuthorsActivity.createIntent(requireContext()))
    }

    override fun openTrainingCategoriesScreen() {
        startActivity(Intent(requireContext(), TrainingCategoriesActivity::class.java))
    }

    /**
     * The sharedView is paired with sharedElementName so the transition can animate it into the
     * search screen, and the options bundle is passed with the Intent.
     */
    override fun openSearchScreen(sharedView: View, sharedElementName: String) {
        val screenOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(), sharedView, sharedElementName)
        startActivity(Intent(requireContext(), SearchScreenActivity::class.java), screenOptions.toBundle())
    }

    override fun openTrainingsByGoal(goal: Goal) {
        startActivity(TrainingsCategoryActivity.createIntent(requireContext(), goal))
    }

    override fun openTrainingsByLocation(id: String) {
        // This createIntent takes only a location id, unlike the overload used in
        // openTrainingsCategory.
        startActivity(TrainingsCategoryActivity.createIntent(requireContext(), id))
    }

    override fun openSmartSelectionTrainingScreen() {
        requireContext().startActivity<SmartSelectionTrainingsActivity>()
    }

    /**
     * This layout must contain the rvCollections RecyclerView that setupView and setupAdapter look
     * up.
     */
    override fun getLayoutResID(): Int = R.layout.fragment_workout_collection

    override fun visibilityBtnMarks(visible: Boolean) {}
}
