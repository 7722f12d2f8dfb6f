/*
 * Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseAuthInvalidUserException (not
 * served here): the FirebaseAuth stand-in fails with it when no account has the e-mail signed in with
 * (error code ERROR_USER_NOT_FOUND).
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidUserException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthInvalidUserException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
