/*
 * Turns Firestore Tasks and collection snapshot listeners into RxJava Singles and Observables.
 * Each Task-based helper registers success, failure and cancel listeners inside Single.create, so
 * the Rx stream ends when the task does; a cancelled task is reported as TaskCancelException.
 * Query results become model objects through toObject, and deleteAll runs one delete per document
 * through asSingleWithoutResult. listenerObservable turns a collection's snapshot callbacks into a
 * stream of change sets sorted by change type.
 */
package com.lorralor.new_android.utils

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.bellalin.android.utils.FirestoreChangeSet
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

inline fun <reified T> CollectionReference.asSingle() : Single<List<T>> =
    // get() runs inside flatMap, so the query only starts on subscription
    Single.just("").flatMap { get().asSingle<T>() }

/**
 * The reified T lets toObject receive T::class.java at the call site. Documents for which toObject
 * returns null are dropped by mapNotNull, so the list can be shorter than the query result.
 */
inline fun <reified T> Task<QuerySnapshot>.asSingle() : Single<List<T>> {
    return Single.create { emitter ->
        addOnSuccessListener {
            emitter.onSuccess(
                it.documents.mapNotNull { doc ->
                    doc.toObject(T::class.java)
                }
            )
        }
        addOnFailureListener {
            emitter.onError(it)
        }
        addOnCanceledListener {
            emitter.onError(TaskCancelException())
        }
    }
}

/**
 * Conversion runs on the io scheduler. A document whose toObject throws is logged and replaced by
 * a bare Any placeholder, which filterIsInstance then removes. For example, five documents with
 * one malformed entry yield a list of four.
 */
fun <T> Task<QuerySnapshot>.asSingle(clazz: Class<T>) : Single<List<T>> {
    return Single.create<List<T>> { emitter ->
        addOnSuccessListener {
            Observable.fromIterable(it.documents)
                .subscribeOn(Schedulers.io())
                .map { d ->
                    try {
                        d.toObject(clazz)
                    } catch (e: Exception) {
                        Timber.e(e)
                        Any() // filtered out below by filterIsInstance
                    }
                }
                .toList()
                .subscribeBy(
                    onSuccess = {
                        emitter.onSuccess(it.filterIsInstance(clazz))
                    },
                    onError = {
                        emitter.onError(it)
                    }
                )
        }
        addOnFailureListener {
            emitter.onError(it)
        }

        addOnCanceledListener {
            emitter.onError(TaskCancelException())
        }
    }.subscribeOn(Schedulers.io())
}

/**
 * Each document from the query is deleted through flatMap, so the deletes run concurrently. true
 * is emitted only after toList collects every completed delete, and the first failing delete
 * errors the whole Single. An empty result still produces an empty list, so the Single emits true.
 */
fun <T> Task<QuerySnapshot>.deleteAll(clazz: Class<T>) : Single<Boolean> {
    return Single.create<Boolean> { emitter ->
        addOnSuccessListener {

            Observable.fromIterable(it.documents)
                .subscribeOn(Schedulers.io())
                .flatMap { d ->
                    d.reference.delete().asSingleWithoutResult().toObservable()
                }
                .toList()
                .subscribeBy(
                    onSuccess = {
                        emitter.onSuccess(true)
                    },
                    onError = {
                        emitter.onError(it)
                    }
                )
        }
        addOnFailureListener {
            emitter.onError(it)
        }

        addOnCanceledListener {
            emitter.onError(TaskCancelException())
        }
    }.subscribeOn(Schedulers.io())
}

/**
 * Task<Void> carries no value, so a successful task is reported as true.
 */
fun Task<Void>.asSingleWithoutResult() : Single<Boolean> {
    return Single.create<Boolean> { emitter ->
        addOnSuccessListener {
            emitter.onSuccess(true)
        }
        addOnFailureListener {
            emitter.onError(it)
        }

        addOnCanceledListener {
            emitter.onError(TaskCancelException())
        }
    }.subscribeOn(Schedulers.io())
}

/**
 * toObject returns null when the snapshot holds no document, and that case is surfaced as
 * DocNotFoundException rather than emitted.
 */
inline fun <reified T> Task<DocumentSnapshot>.asDocSingle() : Single<T> {
    return Single.create { emitter ->
        addOnSuccessListener {
            val obj = it.toObject(T::class.java)
            if (obj != null) {
                emitter.onSuccess(obj)
            } else {
                emitter.onError(DocNotFoundException())
            }
        }
        addOnFailureListener {
            emitter.onError(it)
        }
        addOnCanceledListener {
            emitter.onError(TaskCancelException())
        }
    }
}

/**
 * The snapshot listener is removed on dispose, so it stops firing after unsubscription.
 */
fun <T> CollectionReference.listenerObservable(c: Class<T>) : Observable<FirestoreChangeSet<T>> {
    return Observable.create<FirestoreChangeSet<T>> { emitter ->
        val registration = this.addSnapshotListener { value, error ->
            Timber.tag("firestore_changes").d("onChange thread=${Thread.currentThread().name}")
            error?.let {
                emitter.onError(it)
            }

            // A fresh change set is built for every callback, so each emission carries only that
            // snapshot's delta. On the first snapshot, Firestore reports every existing document
            // as ADDED.
            val changes = FirestoreChangeSet<T>()
            value?.documentChanges?.forEach {
                try {
                    when (it.type) {
                        DocumentChange.Type.ADDED -> {
                            changes.additions.add(it.document.toObject(c))
                        }

                        DocumentChange.Type.MODIFIED -> {
                            changes.changes.add(it.document.toObject(c))
                        }

                        DocumentChange.Type.REMOVED -> {
                            changes.deletions.add(it.document.toObject(c))
                        }
                    }
                } catch (e2: Exception) {
                    // A document that fails conversion is logged and left out of the set. The
                    // remaining changes are still emitted.
                    Timber.e(e2)
                }
            }

            emitter.onNext(changes)
        }
        emitter.setCancellable { registration.remove() }
    }

}
