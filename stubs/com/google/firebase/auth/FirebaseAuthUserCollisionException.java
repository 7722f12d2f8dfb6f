/*
 * Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseAuthUserCollisionException (not
 * served here): the FirebaseAuth stand-in fails with it when an e-mail (ERROR_EMAIL_ALREADY_IN_USE) or a
 * provider credential (ERROR_CREDENTIAL_ALREADY_IN_USE) already belongs to another account.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthUserCollisionException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthUserCollisionException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
