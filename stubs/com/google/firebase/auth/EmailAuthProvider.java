/*
 * Stand-in for Firebase Authentication's com.google.firebase.auth.EmailAuthProvider (not served here):
 * makes the e-mail and password credential that the FirebaseAuth stand-in links or signs in with.
 */
package com.google.firebase.auth;

public class EmailAuthProvider {

    private EmailAuthProvider() {
    }

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(AuthCredential.EMAIL_PROVIDER, email, password);
    }
}
