/*
 * Stand-in for Firebase Cloud Firestore's com.google.firebase.firestore.EventListener (not served here):
 * receives the snapshots of Query.addSnapshotListener, on the main thread; the in-memory store never
 * fails, so error is null.
 */
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
