/*
 * Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseAuth (not served here): a
 * plain sign-in kept in memory for the life of the process. Accounts are anonymous, e-mail and password,
 * or tied to the credentials of an outside provider (Google, Facebook); each has a random uid. Signing
 * in with an unknown e-mail fails with FirebaseAuthInvalidUserException (ERROR_USER_NOT_FOUND), with a
 * wrong password it fails, and an e-mail or credential that another account holds collides
 * (FirebaseAuthUserCollisionException). A provider credential that no account holds yet makes a new
 * account, as Firebase does. The returned tasks are already complete.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {

    private static final String UID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int UID_LENGTH = 28;
    private static final SecureRandom random = new SecureRandom();

    private static FirebaseAuth instance;

    private final List<FirebaseUser> accounts = new ArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** A signed-in anonymous user stays the same user. */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            currentUser = newAccount();
        }
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser account = accountWithEmail(email);
        if (account == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no account with the e-mail " + email + "."));
        }
        // A wrong password fails here with a plain FirebaseException, where Firebase fails with
        // FirebaseAuthInvalidCredentialsException.
        if (!account.password.equals(password)) {
            return Tasks.forException(new FirebaseException("The password is wrong for " + email + "."));
        }
        currentUser = account;
        return Tasks.forResult(new AuthResult(account));
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // The form of the e-mail and the strength of the password go unchecked here, where
        // Firebase rejects a malformed e-mail (FirebaseAuthInvalidCredentialsException) and a weak
        // password (FirebaseAuthWeakPasswordException).
        if (accountWithEmail(email) != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The e-mail " + email + " is already used by another account."));
        }
        FirebaseUser account = newAccount();
        account.anonymous = false;
        account.email = email;
        account.password = password;
        currentUser = account;
        return Tasks.forResult(new AuthResult(account));
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.isEmailCredential()) {
            return signInWithEmailAndPassword(credential.identity, credential.secret);
        }
        if (credential.identity == null) {
            return Tasks.forException(new FirebaseException("The " + credential.provider + " credential carries no token."));
        }
        // The token string itself is the identity, never verified, so two different tokens of one
        // Facebook person make two accounts here, where Firebase checks the token with the
        // provider and finds the one account.
        FirebaseUser account = accountWithCredential(credential.key());
        if (account == null) {
            account = newAccount();
            account.anonymous = false;
            account.credentials.add(credential.key());
        }
        currentUser = account;
        return Tasks.forResult(new AuthResult(account));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Ties the credential to the account, which then is no longer anonymous. */
    synchronized Task<AuthResult> link(FirebaseUser account, AuthCredential credential) {
        if (credential.isEmailCredential()) {
            FirebaseUser holder = accountWithEmail(credential.identity);
            if (holder != null && holder != account) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The e-mail " + credential.identity + " is already used by another account."));
            }
            // Linking an e-mail to an account that already has one replaces it here, where
            // Firebase refuses a provider that is already linked.
            account.email = credential.identity;
            account.password = credential.secret;
        } else {
            if (credential.identity == null) {
                return Tasks.forException(new FirebaseException("The " + credential.provider + " credential carries no token."));
            }
            FirebaseUser holder = accountWithCredential(credential.key());
            if (holder != null && holder != account) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This " + credential.provider + " credential is already tied to another account."));
            }
            account.credentials.add(credential.key());
        }
        account.anonymous = false;
        return Tasks.forResult(new AuthResult(account));
    }

    private FirebaseUser newAccount() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < UID_LENGTH; i++) {
            uid.append(UID_CHARACTERS.charAt(random.nextInt(UID_CHARACTERS.length())));
        }
        FirebaseUser account = new FirebaseUser(this, uid.toString());
        accounts.add(account);
        return account;
    }

    private FirebaseUser accountWithEmail(String email) {
        for (FirebaseUser account : accounts) {
            if (email != null && email.equalsIgnoreCase(account.email)) {
                return account;
            }
        }
        return null;
    }

    private FirebaseUser accountWithCredential(String key) {
        for (FirebaseUser account : accounts) {
            if (account.credentials.contains(key)) {
                return account;
            }
        }
        return null;
    }
}
