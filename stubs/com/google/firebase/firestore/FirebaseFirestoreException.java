/*
 * Stand-in for Firebase Cloud Firestore's com.google.firebase.firestore.FirebaseFirestoreException (not
 * served here): the error type a snapshot listener is handed; FirebaseException is the served one from
 * play-services-basement.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    /**
     * Unlike Firestore's, this takes no Code and has no getCode().
     */
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
