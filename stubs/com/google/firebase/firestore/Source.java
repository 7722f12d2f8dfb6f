/*
 * Stand-in for Firebase Cloud Firestore's com.google.firebase.firestore.Source (not served here): where
 * DocumentReference.get(Source) reads from; the in-memory store of FirebaseFirestore is the server.
 */
package com.google.firebase.firestore;

/**
 * Firestore's Source also has DEFAULT and CACHE.
 */
public enum Source {
    SERVER
}
