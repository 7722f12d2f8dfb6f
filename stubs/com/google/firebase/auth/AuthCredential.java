/*
 * Stand-in for Firebase Authentication's com.google.firebase.auth.AuthCredential (not served here): what
 * a provider vouches for, as the FirebaseAuth stand-in reads it: an e-mail and password, or the token
 * of an outside provider, which names the same person each time it is given.
 */
package com.google.firebase.auth;

public class AuthCredential {

    static final String EMAIL_PROVIDER = "password";

    final String provider;
    final String identity;
    final String secret;

    AuthCredential(String provider, String identity, String secret) {
        this.provider = provider;
        this.identity = identity;
        this.secret = secret;
    }

    boolean isEmailCredential() {
        return EMAIL_PROVIDER.equals(provider);
    }

    String key() {
        return provider + ":" + identity;
    }
}
