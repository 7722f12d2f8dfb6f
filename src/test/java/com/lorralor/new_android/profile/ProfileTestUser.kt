package com.lorralor.new_android.profile

import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.model.db.ProfileRealm
import androidx.work.Configuration
import androidx.work.WorkManager
import io.realm.Realm
import org.robolectric.RuntimeEnvironment

/**
 * The profile tests' user: signed in with e-mail (not anonymous) and stored as the only profile,
 * the way the server's profile reaches Realm.
 */
object ProfileTestUser {

    fun signIn(name: String): ProfileRealm {
        startWorkManager()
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
     * What the work library's start-up provider (declared in the manifest) does on a device, which
     * does not run under Robolectric; the first test's instance serves the later ones.
     */
    private fun startWorkManager() {
        val context = RuntimeEnvironment.getApplication()
        try {
            WorkManager.getInstance(context)
        } catch (notStarted: IllegalStateException) {
            WorkManager.initialize(context, Configuration.Builder().build())
        }
    }

    fun profile(): ProfileRealm = Realm.getDefaultInstance().where(ProfileRealm::class.java).findFirst()!!
}
