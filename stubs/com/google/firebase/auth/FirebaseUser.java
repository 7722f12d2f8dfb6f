/*
 * Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseUser (not served here): an
 * account of the FirebaseAuth stand-in, with its uid, whether it is anonymous, and the e-mail, password
 * and provider credentials tied to it.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;

public class FirebaseUser {

    private final FirebaseAuth auth;
    private final String uid;
    boolean anonymous = true;
    String email;
    String password;
    final Set<String> credentials = new HashSet<>();

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        // Linking a provider already tied to this account succeeds here; Firebase fails.
        return auth.link(this, credential);
    }

    @Override
    public String toString() {
        return "FirebaseUser(uid=" + uid + ", anonymous=" + anonymous + ")";
    }
}
