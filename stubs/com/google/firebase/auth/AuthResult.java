/*
 * Stand-in for Firebase Authentication's com.google.firebase.auth.AuthResult (not served here): the
 * account a sign-in, sign-up or link of the FirebaseAuth stand-in ended with.
 */
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
