/*
 * Keeps the signed-in user's author follow relationships in memory and notifies registered
 * callbacks when they change. Two sets are kept: one holds relationships confirmed by the server
 * or restored from preferences, and the other holds optimistic local edits that are still waiting
 * for the server's reply. On startup, saved relationships are restored first, then a live
 * Firestore query is opened. Follow and unfollow calls update the local set at once, notify
 * callbacks, and then call a cloud function whose reply moves the entry into the confirmed set.
 */
package com.lorralor.new_android.utils

import android.content.Context
import android.text.format.DateUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.lorralor.new_android.Preferences
import com.lorralor.new_android.enums.SubscriptionStatus
import com.lorralor.new_android.model.dto.author.AuthorRelationship
import java.util.TreeSet
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.runOnUiThread
import timber.log.Timber

@Singleton
class AuthorSubscriptionManager @Inject constructor(private val context: Context, private val preferences: Preferences) {

    /**
     * Set by loadSubscriptions and removed by clear; a second loadSubscriptions call overwrites it
     * without removing the earlier one.
     */
    private var loadingQueryListener: ListenerRegistration? = null
    /**
     * Both sets compare entries only by hashCode, so two relationships with equal hash codes count
     * as one element. Replacing an entry therefore needs a remove followed by an add.
     */
    private val subscriptions: TreeSet<AuthorRelationship> = TreeSet { e1, e2 -> e1.hashCode().compareTo(e2.hashCode()) }
    private val localSubscription: TreeSet<AuthorRelationship> = TreeSet { e1, e2 -> e1.hashCode().compareTo(e2.hashCode()) }

    private val listeners: MutableList<(subscriptions: List<AuthorRelationship>) -> Unit> = ArrayList()

    val followingAuthorsIds: List<String> get() {
        // The local set is copied first, so on a hash collision addAll keeps the pending local
        // entry rather than the confirmed one.
        val allSubscriptions = TreeSet(localSubscription).apply { addAll(subscriptions) }
        // A relationship with no followedId is reported as the string "null".
        return allSubscriptions.filter { it.status == SubscriptionStatus.FOLLOWED.name }.map { it.followedId ?: "null" }
    }

    private fun getUserId(): String? = FirebaseAuth.getInstance().currentUser?.uid

    fun restoreAndLoadNewSubscriptions() {
        // Restoring must finish first so that the team check in loadSubscriptions sees the saved
        // relationships.
        restoreSubscriptionFromLocalStorage {
            loadSubscriptions()
        }
    }

    private fun loadSubscriptions() {
        if (getUserId() == null) return

        Timber.d("loadSubscriptions")
        // Asks only for changes from one minute before the last load. For example, a stored time
        // of 120000 gives 60000, while 30000 is clamped to 0 and fetches everything.
        loadingQueryListener = FirebaseFirestore.getInstance().collection("relationships")
            .whereEqualTo("followerId", getUserId())
            .whereGreaterThanOrEqualTo("updatedAt", max(0L, preferences.lastLoadedAuthorSubscriptionTime - DateUtils.MINUTE_IN_MILLIS))
            .addSnapshotListener { snapshot, exception ->
                if (exception != null) {
                    Timber.e(exception)
                    return@addSnapshotListener
                }
                val list = snapshot?.documents?.mapNotNull { it.toObject(AuthorRelationship::class.java) }
                        ?.sortedBy { it.followerId } ?: emptyList()
                // addAll does not replace an entry that has the same hash code, so a changed
                // status for an existing relationship is not applied here.
                subscriptions.addAll(list)
                saveSubscriptionsToLocalStorage()
                // Every snapshot moves the window forward, including later live updates from the
                // same listener.
                preferences.lastLoadedAuthorSubscriptionTime = currentTimeInMillis()
                Timber.d("success loadSubscriptions count=${list.size}")
                checkSubscriptionOnMyCoachTeam(list)

                context.runOnUiThread {
                    notifySubscribes()
                }
            }
    }

    // The MyCoach team relationship is stored with followedId "null"; follow it if missing or unfollowed
    private fun checkSubscriptionOnMyCoachTeam(loaded: List<AuthorRelationship>) {
        // Confirmed entries are checked before the snapshot. If the relationship is missing or
        // unfollowed, a follow is issued, which adds a pending local entry and a cloud call.
        val relationshipWithMyCoachTeam = subscriptions.firstOrNull { it.followedId == "null" } ?: loaded.firstOrNull { it.followedId == "null" }

        if (relationshipWithMyCoachTeam == null || relationshipWithMyCoachTeam.status == SubscriptionStatus.UNFOLLOWED.name) {
            subscribeToAuthor("null")
        }
    }

    fun doOnChanged(action: (subscriptions: List<AuthorRelationship>) -> Unit) {
        listeners.add(action)
    }

    fun unsubscribeFromChanges(action: (subscriptions: List<AuthorRelationship>) -> Unit) {
        listeners.remove(action)
    }

    fun subscribeToAuthor(authorId: String, onSuccess: (relationship: AuthorRelationship) -> Unit = {}, onError: (Throwable) -> Unit = {}) {
        Timber.d("subscribeToAuthor -> authorId=$authorId")

        // onSuccess runs here, right after the local change and before the server replies.
        localSubscribeToAuthor(authorId, SubscriptionStatus.FOLLOWED.name, onSuccess)
        notifySubscribes()

        remoteSubscribeToAuthor(authorId, onError)
    }

    private fun remoteSubscribeToAuthor(authorId: String, onError: (Throwable) -> Unit = {}) {
        Timber.d("subscribeToAuthor -> authorId=$authorId")

        FirebaseFunctions.getInstance().getHttpsCallable("subscribeToAuthor")
            .call(mapOf("followedId" to authorId, "followerId" to getUserId()))
            .addOnSuccessListener { success ->
                val relationship = Gson().fromJson("${success.data}", AuthorRelationship::class.java)
                Timber.d("subscribeToAuthor -> success relationship=$relationship")
                if (!subscriptions.add(relationship)) {
                    subscriptions.remove(relationship)
                    subscriptions.add(relationship)
                }

                // Clears the pending entry that has the same hash code, so lookups fall back to
                // the confirmed copy.
                localSubscription.remove(relationship)
                saveSubscriptionsToLocalStorage()
                notifySubscribes()
            }
            .addOnFailureListener {
                Timber.e(it)
                onError(it)
            }
    }

    private fun localSubscribeToAuthor(authorId: String, status: String, onSuccess: (relationship: AuthorRelationship) -> Unit) {
        val relationship = AuthorRelationship().apply {
            followedId = authorId
            followerId = getUserId()
            // The id is built as followedId_followerId. A missing user id becomes the text null
            // inside it.
            id = "${this.followedId}_${this.followerId}"
            this.status = status
        }
        if (!localSubscription.add(relationship)) {
            localSubscription.remove(relationship)
            localSubscription.add(relationship)
        }
        onSuccess(relationship)
    }

    fun unsubscribeFromAuthor(authorId: String, onSuccess: (relationship: AuthorRelationship) -> Unit = {}, onError: (Throwable) -> Unit = {}) {
        Timber.d("unsubscribeFromAuthor start")

        localUnsubscribeFromAuthor(authorId, onSuccess)
        notifySubscribes()
        remoteSubscribeToAuthor(authorId, onError)

        Timber.d("unsubscribeFromAuthor end")
    }

    private fun localUnsubscribeFromAuthor(authorId: String, onSuccess: (relationship: AuthorRelationship) -> Unit) {
        localSubscribeToAuthor(authorId, SubscriptionStatus.UNFOLLOWED.name, onSuccess)
    }

    fun getSubscriptionByAuthorId(authorId: String): AuthorRelationship? {
        // A pending local edit takes priority over the confirmed relationship for the same author.
        return localSubscription.firstOrNull { it.followedId == authorId }
                ?: subscriptions.firstOrNull { it.followedId == authorId }
    }

    fun isFollowed(authorId: String): Boolean {
        // An author with no relationship at all counts as not followed.
        val subscription = getSubscriptionByAuthorId(authorId) ?: return false
        return subscription.status == SubscriptionStatus.FOLLOWED.name
    }

    private fun saveSubscriptionsToLocalStorage() {
        GlobalScope.launch {
            val gson = Gson()
            // Only confirmed relationships are saved; pending local edits are lost if the process
            // dies before the server replies.
            val jsonSubscriptions = TreeSet(subscriptions)
                    .map { gson.toJson(it) }
                    .toSet()
            Timber.d("saveSubscriptions: subscriptionsCount=${jsonSubscriptions.size}, thread=${Thread.currentThread().name}")
            preferences.authorSubscriptions = jsonSubscriptions
        }
    }

    private fun restoreSubscriptionFromLocalStorage(onSuccess: () -> Unit) {
        GlobalScope.launch {
            val gson = Gson()
            val restoredSubscriptions = preferences.authorSubscriptions.map { gson.fromJson(it, AuthorRelationship::class.java) }
            // Parsing happens off the main thread, while the set is changed and the callback runs
            // on the main thread.
            withContext(Dispatchers.Main) {
                Timber.d("restoreSubscription: restoredCount=${restoredSubscriptions.size}, thread=${Thread.currentThread().name}")
                subscriptions.addAll(restoredSubscriptions)
                onSuccess()
            }
        }
    }

    private fun notifySubscribes() {
        // Entries sharing an id are reduced to the first one in hash-code order, so callbacks get
        // at most one entry per id.
        val allSubscriptions = TreeSet(localSubscription).apply { addAll(subscriptions) }
        val ids = HashSet<String?>()
        val distinctSubscriptions = allSubscriptions.filter { ids.add(it.id) }
        Timber.d("notifySubscribes: count=${distinctSubscriptions.size}")
        listeners.forEach { it(distinctSubscriptions) }
    }

    fun clear() {
        // The registered callbacks and the saved preferences are kept; only the live query and
        // both in-memory sets are reset.
        loadingQueryListener?.remove()
        subscriptions.clear()
        localSubscription.clear()
    }
}
