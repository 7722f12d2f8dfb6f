/*
 * Keeps a Realm collection and a Firestore collection in step in both directions. The Realm
 * results returned by realmQuery get a change listener, and each change set becomes Firestore
 * deletes and full-document sets while shouldUpdateFirestore is true. loadAllFromFirestore pauses
 * those uploads and fetches the documents whose user-id field matches the signed-in user. It
 * writes only new or differing ones into Realm, then resumes uploads either at once or, if it
 * wrote something, when the listener sees that write. Subclasses supply the two id extractors and
 * may override the query and the upload steps.
 */
package com.lorralor.new_android.model.binders

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorralor.new_android.utils.asSingle
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import timber.log.Timber

abstract class BaseWritableFirestoreBinder<R : RealmObject, F>(private val collectionName: String,
                                                               private val firebaseClass: Class<F>,
                                                               private val realmClass: Class<R>,
                                                               private val mapper: RealmFirestoreMapper<R, F>,
                                                               private val userIdFieldName: String = "userId") {

    /**
     * Held as a field so the results, and the listener attached to them, stay referenced for the
     * binder's lifetime.
     */
    private lateinit var realmObjects: RealmResults<R>
    /**
     * Ids of realmObjects in result order as of the last change set. Deletion indices refer to
     * that earlier state, where deleted objects can no longer be read: with ids [a, b, c],
     * deletion index 1 yields "b".
     */
    private val realmObjectsIds = ArrayList<String>()

    var shouldUpdateFirestore = true

    // Set before a Firestore load is written into Realm; the listener resumes uploads once it has
    // seen that write.
    private var resumeAfterLoadWrite = false

    /**
     * Opened at construction and never closed here; the query and listener in bindCollections run
     * on it.
     */
    val realm = Realm.getDefaultInstance()

    private val realmListener = OrderedRealmCollectionChangeListener<RealmResults<R>> { results, changeSet ->

        val deletionsIds = ArrayList<String>()
        // Deletion indices are looked up in the old id snapshot, while insertion and change
        // indices below index the new results.
        changeSet.deletions.forEach {
            deletionsIds.add(realmObjectsIds[it])
        }

        val insertions = ArrayList<R>()
        changeSet.insertions.forEach {
            val el = results[it]
            if (el != null) {
                insertions.add(el)
            }
        }

        // An object deleted and inserted again in the same change set is not deleted in Firestore
        val insertionsIds = insertions.map { getIdFromRealmObj(it) }
        // For example, "x" deleted at old index 2 and inserted at new index 0 is only uploaded
        // with set and not deleted.
        deletionsIds.removeAll {
            insertionsIds.contains(it)
        }

        val changes = ArrayList<R>()
        changeSet.changes.forEach {
            val el = results[it]
            if (el != null) {
                changes.add(el)
            }
        }

        // The snapshot is refreshed before the gate check, so it stays aligned with the results
        // even while uploads are paused.
        realmObjectsIds.clear()
        realmObjectsIds.addAll(results.map { getIdFromRealmObj(it) })

        Timber.tag("BaseWritableFirestore")
                .d("collectionName=${collectionName}   shouldUpdateFirestore=${shouldUpdateFirestore} deletionsIds=${deletionsIds.size} ")

        // While paused with resumeAfterLoadWrite set, this change set is taken to be the load's
        // own write: it is not uploaded, and uploads are switched back on for the changes after
        // it.
        if (shouldUpdateFirestore) {
            updateInFirestore(deletionsIds, insertions, changes)
        } else if (resumeAfterLoadWrite) {
            resumeAfterLoadWrite = false
            subscribeRealm()
        }
    }

    init {
        Timber.d("init cn=${collectionName}")

        // Must run before the ids are read, because realmObjects is lateinit and is assigned only
        // there.
        bindCollections()
        realmObjectsIds.clear()

        realmObjectsIds.addAll(realmObjects.map { it -> getIdFromRealmObj(it) })
    }

    private fun getFirebaseUserId(): String? {
        return FirebaseAuth.getInstance().currentUser?.uid

    }

    private fun getFirestore(): FirebaseFirestore {
        return FirebaseFirestore.getInstance()
    }

    /**
     * Sends one request per id or object without waiting for it; failures are only logged and
     * never retried. Insertions and changes are both written with set, which replaces the whole
     * document with the mapped object.
     */
    @Synchronized
    open fun updateInFirestore(deletionsIds: List<String>,
                               insertions: List<R>, changes: List<R>) {

        Timber.d("updateInFirestore cn=${collectionName}, deletions=${deletionsIds.size}, insertions=${insertions.size} " +
                         "changes=${changes.size}")

        deletionsIds.forEach {
            getFirestore()
                    .collection(collectionName)
                    .document(it)
                    .delete()
                    .addOnSuccessListener {
                    }
                    .addOnFailureListener { e ->
                        Timber.e(e)
                    }
        }

        insertions.forEach {
            getFirestore()
                    .collection(collectionName)
                    .document(getIdFromRealmObj(it))
                    .set(mapper.toFirestoreObject(it))
                    .addOnSuccessListener {
                    }
                    .addOnFailureListener { e -> Timber.e(e) }
        }

        changes.forEach {
            getFirestore()
                    .collection(collectionName)
                    .document(getIdFromRealmObj(it))
                    .set(mapper.toFirestoreObject(it))
                    .addOnSuccessListener {
                    }
                    .addOnFailureListener { e ->
                        Timber.e(e)
                    }
        }
    }

    @Synchronized
    open fun pushAllToFirebase(): Single<Boolean> {
        // Because of observeOn, map runs on the main thread, so realmQuery is read there. True is
        // emitted once the set calls are issued, not when Firestore confirms them.
        return Single.just(collectionName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it ->
                    realmQuery().forEach {
                        getFirestore()
                                .collection(collectionName)
                                .document(getIdFromRealmObj(it))
                                .set(mapper.toFirestoreObject(it))
                    }
                }
                .map { true }
    }

    @Synchronized
    open fun loadAllFromFirestore(successAction: () -> Unit = {}) {
        Timber.d("loadAllFromFirestore userId=${FirebaseAuth.getInstance().currentUser?.uid}")
        Timber.d("loadAllFromFirestore cn=${collectionName}")

        // Uploads are paused before fetching, so that writing the loaded documents into Realm is
        // not sent back to Firestore.
        unsubscribeRealm()

        // On error, successAction still runs and uploads are resumed directly, so callers get the
        // callback either way.
        Single.just("name")
                .subscribeOn(Schedulers.io())
                .flatMap { it ->

                    val task = getFirestore()
                            .collection(collectionName)
                            .whereEqualTo(userIdFieldName, FirebaseAuth.getInstance().currentUser?.uid)
                            .get()

                    // doOnSuccess runs on the main thread and stores the documents before
                    // onSuccess calls successAction.
                    return@flatMap task.asSingle(firebaseClass).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess { it ->

                                successFromFirestoreLoading(it)
                            }
                }
                .subscribeBy(
                        onSuccess = { it ->
                            successAction()

                        },
                        onError = {
                            Timber.d("loadAllFromFirestore -> onError: cn=${collectionName}")
                            it.printStackTrace()
                            Timber.e(it)

                            successAction()
                            subscribeRealm()

                        }
                )
    }

    fun subscribeRealm() {
        Timber.d("subscribeRealm cn=$collectionName")
        shouldUpdateFirestore = true

    }

    fun unsubscribeRealm() {
        Timber.d("unsubscribeRealm cn=$collectionName")
        shouldUpdateFirestore = false
        // A load write that failed before the listener saw it must not hold back the next resume.
        resumeAfterLoadWrite = false
    }

    /**
     * Compares each document with the Realm object whose "id" equals getIdFromFirebaseObj and
     * keeps only missing or differing ones. For example, of three documents with two unchanged,
     * one is saved.
     */
    private fun successFromFirestoreLoading(workouts: List<F>) {
        Timber.d("successFromFirestoreLoading cn=${collectionName} listSize=${workouts.size}")

        // Uses its own Realm instance, which use closes when the block ends.
        Realm.getDefaultInstance().use { realm ->

            val objectsToSave = ArrayList<R>()

            workouts.forEach {
                val realmObject = realm.where<R>(realmClass).equalTo("id", getIdFromFirebaseObj(it)).findFirst()

                if (realmObject != null && mapper.isContentTheSame(realmObject, it)) {
                    return@forEach
                }

                objectsToSave.add(mapper.fromFirestoreObject(it))
            }

            Timber.d("successFromFirestoreLoading cn=${collectionName} objectsToSave=${objectsToSave.size}")

            if (objectsToSave.isNotEmpty()) {
                // Set before the commit so that the listener, which is notified after the
                // transaction commits, already sees the flag.
                resumeAfterLoadWrite = true
                realm.executeTransaction {
                    // Upserts by primary key, so objects that already exist locally are
                    // overwritten with the Firestore version.
                    it.copyToRealmOrUpdate(objectsToSave)
                }
            }
        }

        // Uploads resume here when nothing was written, otherwise once the listener has seen the
        // local write; on error they are resumed in onError instead.
        if (!resumeAfterLoadWrite) {
            subscribeRealm()
        }
    }

    @Synchronized
    private fun bindCollections() {
        Timber.d("bindCollection cn=${collectionName}")
        realmObjects = realmQuery()
        realmObjects.addChangeListener(realmListener)
    }

    /**
     * The default query returns every object of realmClass; both the listener and
     * pushAllToFirebase use it.
     */
    open fun realmQuery(): RealmResults<R> {
        return realm.where(realmClass).findAll()
    }

    open fun shouldUploadAllRealmToFirestore() = false

    /**
     * The id returned here is used as the Firestore document id; getIdFromFirebaseObj must yield
     * the same value that Realm stores in "id".
     */
    abstract fun getIdFromRealmObj(obj: R): String
    abstract fun getIdFromFirebaseObj(obj: F): String

    @Synchronized
    private fun inRealmTransaction(action: Realm.() -> Unit) {
        Realm.getDefaultInstance().use {
            it.executeTransactionAsync { realm ->
                realm.action()
            }
        }
    }
}
