package com.lorralor.new_android.profile

import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.premium.PremiumStatusRealm
import com.lorralor.new_android.startManifestProviders
import com.lorralor.new_android.utils.currentTimestamp
import io.realm.Realm
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The profile tests' user: signed in with e-mail (not anonymous) and stored as the only profile,
 * the way the server's profile reaches Realm.
 */
object ProfileTestUser {

    fun signIn(name: String): ProfileRealm {
        startManifestProviders()
        // Signing out first ends the previous test's user before the new account is created.
        FirebaseAuth.getInstance().signOut()
        val uid = FirebaseAuth.getInstance()
            .createUserWithEmailAndPassword("${System.nanoTime()}@profile.test", "secret12")
            .result!!.user!!.uid
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.deleteAll()
            realm.copyToRealm(ProfileRealm().apply {
                id = uid
                this.name = name
                isOnboardingPassed = true
            })
        }
        return profile()
    }

    /**
     * Throws when no profile is stored. It relies on signIn having left exactly one.
     */
    fun profile(): ProfileRealm = Realm.getDefaultInstance().where(ProfileRealm::class.java).findFirst()!!

    /** Writes an active premium status for a month, as the server does after a paid subscription. */
    fun grantPremiumAsServer() {
        Realm.getDefaultInstance().executeTransaction {
            profile().premiumStatus = PremiumStatusRealm().apply {
                isActive = true
                type = "MONTH"
                enabledAt = currentTimestamp()
                // 30 × 24 × 3600 = 2 592 000, which is thirty days if currentTimestamp() counts
                // seconds, as expireAt does.
                expireAt = currentTimestamp() + 30 * 24 * 3600
            }
        }
        // Idles so that screens already open redraw before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
