/*
 * Stand-in for Firebase Cloud Firestore's com.google.firebase.firestore.ListenerRegistration (not served
 * here): remove() stops a snapshot listener; no snapshot reaches it afterwards.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
