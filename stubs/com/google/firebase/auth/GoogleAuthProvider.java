/*
 * Stand-in for Firebase Authentication's com.google.firebase.auth.GoogleAuthProvider (not served here):
 * makes a credential from a Google ID token (or, without one, an access token) for the FirebaseAuth
 * stand-in.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken != null ? idToken : accessToken, null);
    }
}
