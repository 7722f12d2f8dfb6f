/*
 * Stand-in for Firebase Authentication's com.google.firebase.auth.FacebookAuthProvider (not served
 * here): makes a credential from a Facebook access token for the FirebaseAuth stand-in.
 */
package com.google.firebase.auth;

public class FacebookAuthProvider {

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken, null);
    }
}
