/*
 * Holds favorite exercise ids in memory, loaded lazily from preferences.favoriteExercises. After
 * every add, remove or clear, pushToPrefs writes the full list back. Subscribed Listener objects
 * are called on adds and removes only, not on clear.
 */
package com.lorralor.new_android.utils

import com.lorralor.new_android.Preferences

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FavoritesExerciseManager @Inject constructor(
    private val preferences: Preferences
) {

    companion object {
        interface Listener {
            fun onExerciseAddedToFavorites(exerciseId: String)
            fun onExerciseRemovedFromFavorites(exerciseId: String)
        }
    }

    private val mFavoriteExercises by lazy {
        arrayListOf<String>().apply{
            addAll(preferences.favoriteExercises)
        }
    }

    /**
     * Created on first access, which is the first subscribe, unsubscribe or notification.
     */
    private val listeners by lazy { arrayListOf<Listener>() }

    fun subscribe(listener: Listener) {
        listeners.add(listener)
    }

    fun unsubscribe(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Hands out the backing list itself, so it reflects later adds and removes.
     */
    fun getFavoriteExercises():List<String>{
        return mFavoriteExercises;
    }

    fun isFavorite(exerciseId : String): Boolean {
        return mFavoriteExercises.contains(exerciseId)
    }

    /**
     * An existing id is not added again, yet the save and the listener callbacks still run.
     */
    fun addToFavorites(exerciseId : String) {
        if (!mFavoriteExercises.contains(exerciseId)) {
            mFavoriteExercises.add(exerciseId)
        }

        pushToPrefs()

        listeners.forEach { it.onExerciseAddedToFavorites(exerciseId) }
    }

    /**
     * Removing an id that is absent leaves the list unchanged but still saves and notifies.
     */
    fun removeFromFavorites(exerciseId : String) {
        mFavoriteExercises.remove(exerciseId)
        pushToPrefs()

        listeners.forEach { it.onExerciseRemovedFromFavorites(exerciseId) }
    }

    fun clear(){
        mFavoriteExercises.clear()
        pushToPrefs()
    }

    private  fun pushToPrefs(){
        preferences.favoriteExercises = mFavoriteExercises
    }

}
