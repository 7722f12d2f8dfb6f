/*
 * Drives the favourite trainings screen: it loads the programs whose ids FavoriteTrainingsManager
 * holds as favourites, wraps them in a ProgramsAdapter and hands that adapter to the view. The
 * same object serves the adapter as selection listener, price provider, paid-status provider and
 * author provider. The adapter's list is rebuilt from a fresh query when the favourite set
 * changes, through the manager's callbacks, and when the loaded Realm results change. The manager
 * subscription lasts from construction until onDestroy.
 */
package com.lorralor.new_android.presentation.favorite_trainings

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.ProductPriceProvider
import com.lorralor.new_android.interfaces.ProgramSelectionListener
import com.lorralor.new_android.interfaces.TrainingPaidStatusProvider
import com.lorralor.new_android.model.base.Price
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.getTrainingsWithIds
import com.lorralor.new_android.utils.FavoriteTrainingsManager
import com.lorralor.new_android.utils.doOnChanged

import io.realm.RealmResults

import javax.inject.Inject

@InjectViewState
class FavoriteTrainingsPresenter : BasePresenter<FavoriteTrainingsView>(),
    ProgramSelectionListener, ProductPriceProvider, TrainingPaidStatusProvider, AuthorProvider,
    FavoriteTrainingsManager.OnFavoriteTrainingsChangeListener {

    private lateinit var adapter: ProgramsAdapter

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var favoriteTrainingsManager: FavoriteTrainingsManager

    /**
     * Results watched by doOnChanged in setupAdapter; later updates run a new query and leave this
     * field unchanged.
     */
    private lateinit var programs: RealmResults<ProgramRealm>

    /**
     * Injection must come first, since subscribe and setupAdapter both read the injected
     * favoriteTrainingsManager.
     */
    init {
        App.appComponent.inject(this)
        favoriteTrainingsManager.subscribe(this)
        setupAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        favoriteTrainingsManager.unsubscribe(this)
    }

    override fun onProgramSelected(programId: String) {
        viewState.openProgramDetails(programId)
    }

    override fun onTrainingAddedToFavorites(trainingId: String) {
        updateAdapter()
    }

    override fun onTrainingRemovedFromFavorites(trainingId: String) {
        updateAdapter()
    }

    override fun getPriceByProductId(id: String): Price? {
        return billingManager.getPriceByProductId(id)
    }

    override fun trainingPaid(trainingId: String): Boolean {
        // A missing profile or purchase list gives false, as does a purchase list with no entry
        // for this training id.
        return getSelfProfile(realm)?.purchasedTrainings
            ?.find { it.trainingId == trainingId } != null
    }

    override fun getAuthorById(id: String): AuthorRealm? {
        return realm.getAuthorById(id)
    }

    private fun setupAdapter() {
        programs = realm.getTrainingsWithIds(favoriteTrainingsManager.favoriteTrainings)
        adapter = ProgramsAdapter(
            programs,
            gender,
            isPremiumUser(),
            levelOfTrainings,
            this,
            this,
            this,
            this
        )
        viewState.setupAdapter(adapter)
        programs.doOnChanged {
            updateAdapter()
        }
    }

    private fun updateAdapter() {
        // A new query is needed because the favourite id set may have changed since programs was
        // loaded.
        val programs = realm.getTrainingsWithIds(favoriteTrainingsManager.favoriteTrainings)
        adapter.updatePrograms(programs)
    }

}
