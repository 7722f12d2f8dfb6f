/*
 * Keeps the user's favorite training ids in an in-memory list and writes the whole list back to
 * Preferences after every add, remove or clear. Subscribed listeners hear about adds and removes.
 * The list is read from preferences.favoriteTrainings once, on first use.
 */
package com.lorralor.new_android.utils

import com.lorralor.new_android.Preferences

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FavoriteTrainingsManager @Inject constructor(
    private val preferences: Preferences
) {

    interface OnFavoriteTrainingsChangeListener {
        fun onTrainingAddedToFavorites(trainingId:String)
        fun onTrainingRemovedFromFavorites(trainingId:String)
    }

    /**
     * Filled lazily, so preferences are read only on first access. After that, every read and
     * write goes through this list.
     */
    private val mFavoriteTrainings by lazy {
        mutableListOf<String>().apply{
            addAll(preferences.favoriteTrainings)
        }
    }

    /**
     * Returns the live backing list typed as read-only, so holders see later changes.
     */
    val favoriteTrainings:List<String>
        get() = mFavoriteTrainings

    private val listeners = mutableListOf<OnFavoriteTrainingsChangeListener>()

    fun subscribe(listener: OnFavoriteTrainingsChangeListener) {
        listeners.add(listener)
    }

    fun unsubscribe(listener: OnFavoriteTrainingsChangeListener) {
        listeners.remove(listener)
    }

    fun isFavoriteTraining(trainingId : String): Boolean {
        return mFavoriteTrainings.contains(trainingId)
    }

    /**
     * An id is never stored twice, but prefs are still rewritten and listeners still called when
     * it was already a favorite.
     */
    fun addToFavorites(trainingId : String) {
        if (!mFavoriteTrainings.contains(trainingId)) {
            mFavoriteTrainings.add(trainingId)
        }

        pushToPrefs()

        listeners.forEach { it.onTrainingAddedToFavorites(trainingId) }
    }

    fun removeFromFavorites(trainingId : String) {
        mFavoriteTrainings.remove(trainingId)
        pushToPrefs()

        listeners.forEach { it.onTrainingRemovedFromFavorites(trainingId) }
    }

    /**
     * Listeners are not told about a clear.
     */
    fun clear(){
        mFavoriteTrainings.clear()
        pushToPrefs()
    }

    private  fun pushToPrefs(){
        preferences.favoriteTrainings = mFavoriteTrainings
    }

}
