/*
 * Keeps a Realm table in step with one Firestore collection through two paths: a live listener,
 * started from the constructor, that applies each change set, and a one-shot load of the whole
 * (optionally narrowed) query. Both paths look up stored rows by the "id" field, write only
 * objects whose mapped content differs from the stored row, and delete rows whose objects the
 * subclass's filterObjects drops. Subclasses supply id extraction and may override filtering, the
 * query and how deletions run.
 */
package com.lorralor.new_android.model.binders

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.lorralor.new_android.model.dto.LoggedWorkout
import com.lorralor.new_android.model.dto.Profile
import com.lorralor.new_android.utils.asSingle
import com.lorralor.new_android.utils.listenerObservable
import com.bellalin.android.utils.FirestoreChangeSet
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmObject
import timber.log.Timber

@Suppress("UNCHECKED_CAST")
abstract class BaseReadableRealmFirestoreBinder<R : RealmObject, F>(val collectionName: String,
																	val firebaseClass: Class<F>,
																	val realmClass: Class<R>,
																	val mapper: RealmFirestoreMapper<R, F>) {
	init {
		// The listener starts as soon as the object is built, so every instance subscribes once
		// and the subscription is never disposed here.
		bindCollections()
	}

	private val firebaseUserId
		get() = FirebaseAuth.getInstance().currentUser?.uid

	val firestore: FirebaseFirestore
		get() = FirebaseFirestore.getInstance()

	private fun bindCollections() {
		val collReference = firestore.collection(collectionName)
		collReference.listenerObservable(firebaseClass)
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.subscribeBy(onNext = { onFirestoreUpdated(it) },
					onError = { Timber.e(it) })
	}

	private fun onFirestoreUpdated(changeSet: FirestoreChangeSet<*>?) {
		if (changeSet == null) {
			return
		}
		// The listener yields an untyped change set; this unchecked cast is what the class-level
		// suppression covers.
		val changeSet = changeSet as FirestoreChangeSet<F>
		Timber.tag("firestore_changes").d("onFirestoreUpdated cn=$collectionName thread=${Thread.currentThread().name},\n" +
				"changes=${changeSet.changes.size}\n" +
				"additions=${changeSet.additions.size}\n" +
				"deletions=${changeSet.deletions.size}")
		inRealmTransaction { realm ->
			val allAdditions = changeSet.additions.filter {
				// findFirst gives null when no row has this id, and the mapper decides what null
				// means.
				isContentTheNotSame(realm.where(realmClass).equalTo("id", getIdFromFirebaseObj(it)).findFirst(), it)
			}
			val additions = allAdditions.filterObjects()
			Timber.tag("firestore_changes").d("cn=$collectionName additions not the same content: allCount=${allAdditions.size}, filteredCount=${additions.size}")
			realm.copyToRealmOrUpdate(additions.map { mapper.fromFirestoreObject(it) })

			val changedObjects = changeSet.changes.filter {
				isContentTheNotSame(realm.where(realmClass).equalTo("id", getIdFromFirebaseObj(it)).findFirst(), it)
			}
			// Changed objects dropped by filterObjects are deleted rather than updated: if the
			// changes are a, b, c and the filter keeps a and c, then b's row is removed.
			val realmPreviousObjects = changedObjects.filterObjects()
			val deletingIds = changedObjects.map { getIdFromFirebaseObj(it) }.toMutableList()
			deletingIds.removeAll(realmPreviousObjects.map { getIdFromFirebaseObj(it) })
			realm.deleteOldChangedObjects(deletingIds)
			Timber.tag("firestore_changes").d("cn=$collectionName changes not the same content: allCount=${changedObjects.size}," +
					"  filteredCount=${realmPreviousObjects.size}," +
					" deletetingCount=${deletingIds.size}")
			realm.copyToRealmOrUpdate(realmPreviousObjects.map { mapper.fromFirestoreObject(it) })

			// Removed documents are deleted by id whatever the filter says.
			realm.where(realmClass).`in`("id", changeSet.deletions.map { getIdFromFirebaseObj(it) }.toTypedArray()).findAll().deleteAllFromRealm()
		}
	}

	protected open fun Realm.deleteOldChangedObjects(deletingIds: List<String>) {
		deleteOldObjects(deletingIds)
	}

	// Profiles and logged workouts are only accepted when they belong to the signed-in user
	internal fun isContentTheNotSame(realmObj: R?, it: F): Boolean {
		// Not-same content alone is not enough; ownership checks for the two user-bound types must
		// also pass.
		return !mapper.isContentTheSame(realmObj, it)
				&& (it !is Profile || it.id == firebaseUserId)
				&& (it !is LoggedWorkout || it.userId == firebaseUserId)
	}

	private fun inRealmTransaction(action: (realm: Realm) -> Unit) {
		// The action gets the transaction's own Realm, not the outer instance, so callers must use
		// the lambda parameter.
		Realm.getDefaultInstance().use { realm ->
			realm.executeTransactionAsync {
				action(it)
			}
		}
	}

	fun loadAllFromFirestore() {
		Timber.d("loadAllFromFirestore cn=$collectionName")
		// The value is ignored; the Single only moves the Firestore query onto an io thread.
		Single.just("name")
			.subscribeOn(Schedulers.io())
			.flatMap {
				val firebaseQuery = firestore.collection(collectionName).firebaseQuery()
				firebaseQuery.get().asSingle(firebaseClass)
					.subscribeOn(Schedulers.io())
					.doOnSuccess { successFromFirestoreLoading(it) }
					.observeOn(AndroidSchedulers.mainThread())
			}
			.subscribeBy(onError = {
				it.printStackTrace()
				Timber.e(it)
			})
	}

	internal fun successFromFirestoreLoading(list: List<F>) {
		Realm.getDefaultInstance().use {
			val realm = it
			// Example: 3 loaded objects, filter keeps 2, one of those matches its stored row, so 1
			// object is written and 1 id is deleted.
			val additions = list.filterObjects()
			val allObjects = additions.map {
				val realmObj = realm.where(realmClass).equalTo("id", getIdFromFirebaseObj(it)).findFirst()
				if (realmObj != null && mapper.isContentTheSame(realmObj, it)) null else mapper.fromFirestoreObject(it)
			}.filter { it != null }.requireNoNulls()
			realm.executeTransaction {
				val deletingIds = list.map { getIdFromFirebaseObj(it) }.toMutableList()
				deletingIds.removeAll(additions.map { getIdFromFirebaseObj(it) })
				it.deleteOldObjects(deletingIds)
				// Skips the write when every kept object already matches Realm.
				if (allObjects.isNotEmpty()) {
					it.copyToRealmOrUpdate(allObjects)
				}
				Timber.d("successFromFirestoreLoading cn=$collectionName: allCount=${allObjects.size}, deletingCount=${deletingIds.size}")
			}
		}
	}

	/**
	 * Default removal is a plain delete by id; subclasses may change it for both paths.
	 */
	protected open fun Realm.deleteOldObjects(deletingIds: List<String>) {
		where(realmClass).`in`("id", deletingIds.toTypedArray()).findAll().deleteAllFromRealm()
	}

	/**
	 * Default keeps everything, so nothing is deleted for being filtered out.
	 */
	protected open fun List<F>.filterObjects(): List<F> {
		return this
	}

	/**
	 * Default queries the whole collection.
	 */
	protected open fun Query.firebaseQuery(): Query {
		return this
	}

	abstract fun getIdFromRealmObj(realmObj: R): String

	/**
	 * Must return the same value stored in the Realm "id" field, since every lookup and delete
	 * matches on it.
	 */
	abstract fun getIdFromFirebaseObj(firebaseObj: F): String
}
