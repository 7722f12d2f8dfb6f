package com.lorralor.new_android.data

import android.content.Intent
import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorralor.new_android.App
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.model.db.premium.PremiumStatusRealm
import com.lorralor.new_android.presentation.author_details.AuthorDetailsPresenter
import com.lorralor.new_android.presentation.splash.SplashActivity
import com.lorralor.new_android.repos.getProfiles
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.saveProfile
import com.lorralor.new_android.utils.LikeUtils
import com.lorralor.new_android.utils.PurchaseUtils
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** The local database (Realm + repos) and the Firestore sync (binders, callables, auth). */
@RunWith(RobolectricTestRunner::class)
class DataTest {

    private val firestore get() = FirebaseFirestore.getInstance()

    @Before
    fun clearRealm() {
        // Each test starts from an empty Realm, so `stored` cannot find rows left by an earlier
        // test. Firestore is not cleared here, which is why every document gets a fresh id.
        Realm.getDefaultInstance().use { it.executeTransaction { realm -> realm.deleteAll() } }
    }

    /** Signs a user in as the splash does, then starts the binders as the app does. */
    private fun signInAndBind(): String {
        FirebaseAuth.getInstance().signInAnonymously()
        App.instance.setupFirestoreBinders()
        idle()
        // The uid is read only after the looper has run. `currentUser!!` throws if the anonymous
        // sign-in has not completed by then.
        return FirebaseAuth.getInstance().currentUser!!.uid
    }

    /**
     * Robolectric's main looper is paused, so posted callbacks, including Realm change listeners
     * and Firestore results, run only when this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 200 times with 20 ms sleeps, about 4 s in all. It runs the looper before each
     * check so main-thread callbacks can change the condition. It fails with the condition's name
     * instead of hanging.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("never happened: $what")
    }

    /**
     * Opens and closes a Realm on every call, so each poll reads the latest committed state rather
     * than a snapshot held open.
     */
    private fun <T : RealmModel> stored(type: Class<T>, id: String): Boolean =
        Realm.getDefaultInstance().use { it.where(type).equalTo("id", id).findFirst() != null }

    /**
     * A document that passes every availability check: Android, format 1.0, all countries and
     * languages. An override replaces one field so the document fails exactly one check.
     */
    private fun available(id: String, vararg overrides: Pair<String, Any>) = mutableMapOf<String, Any>(
        "id" to id, "platform" to "ANDROID", "minFormatVersion" to 1.0,
        "countries" to listOf("ALL"), "languages" to listOf("ALL")
    ).apply { putAll(overrides) }

    /**
     * Random ids keep documents written by one test from matching another test's lookups, since
     * Firestore keeps them across tests.
     */
    private fun newId() = UUID.randomUUID().toString()

    // Job 1: a profile saved with the repo is the one the app reads back, and a live result sees it.
    @Test
    fun savedProfileIsReadBackAndLiveResultsSeeTheCommit() {
        val realm = Realm.getDefaultInstance()
        val profiles = realm.getProfiles()
        var seen = -1
        // The listener is registered before the save so it sees that commit. -1 tells "never
        // called" apart from an empty result.
        profiles.addChangeListener(RealmChangeListener<RealmResults<ProfileRealm>> { seen = it.size })

        // The test expects the stored weight to be rounded to one decimal: 70.26 is read back as
        // 70.3.
        realm.saveProfile(ProfileRealm().apply { id = "me"; name = "Ann"; weight = 70.26f })
        idle()

        assertEquals("Ann", realm.getSelfProfile()?.name)
        assertEquals(70.3f, realm.getSelfProfile()!!.weight)
        assertEquals(1, seen)
        realm.close()
    }

    // Job 2: Firestore documents reach Realm through the readable binders, and removals leave it.
    @Test
    fun firestoreDocumentsAreMirroredIntoRealm() {
        signInAndBind()
        val authorId = newId()
        val trainingId = newId()
        // `author_pages` documents land in AuthorRealm and `v3_trainings` documents land in
        // ProgramRealm.
        firestore.collection("author_pages").document(authorId).set(available(authorId))
        firestore.collection("v3_trainings").document(trainingId).set(available(trainingId))
        waitFor("author and training stored") {
            stored(AuthorRealm::class.java, authorId) && stored(ProgramRealm::class.java, trainingId)
        }

        // Deleting the document in Firestore must remove the Realm row as well.
        firestore.collection("author_pages").document(authorId).delete()
        waitFor("author removed") { !stored(AuthorRealm::class.java, authorId) }
    }

    // Job 2: a completed workout saved locally is uploaded by its writable binder.
    @Test
    fun completedWorkoutSavedLocallyIsUploaded() {
        val userId = signInAndBind()
        val workoutId = newId()
        // A pause before the local write, so it lands after the binders' start-up work has run.
        Thread.sleep(200)
        idle()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.copyToRealmOrUpdate(CompletedWorkoutRealm().apply { id = workoutId; this.userId = userId })
            }
        }
        waitFor("workout uploaded") {
            firestore.collection("completed_workouts").document(workoutId).get().result?.data?.get("userId") == userId
        }
    }

    // Job 2: a completed workout loaded from Firestore is stored locally and not sent back over the server's copy.
    @Test
    fun workoutLoadedFromFirestoreIsNotSentBack() {
        FirebaseAuth.getInstance().signInAnonymously()
        val userId = FirebaseAuth.getInstance().currentUser!!.uid
        val workoutId = newId()
        val serverCopy = mapOf("id" to workoutId, "userId" to userId)
        // The server copy exists before the binders start, so they find it as existing data.
        firestore.collection("completed_workouts").document(workoutId).set(serverCopy)

        signInAndBind()
        waitFor("workout stored") { stored(CompletedWorkoutRealm::class.java, workoutId) }
        // An extra pause gives any upload of the loaded workout time to happen before the
        // comparison.
        Thread.sleep(200)
        idle()

        // The document must still hold exactly the two written fields. Anything an upload added or
        // changed would break the equality.
        assertEquals(serverCopy, firestore.collection("completed_workouts").document(workoutId).get().result?.data)
    }

    // Job 3: a like sent with LikeUtils comes back into the feed the app reads.
    @Test
    fun likedFeedShowsTheLike() {
        val userId = signInAndBind()
        val feedId = newId()
        // The feed starts at 2 likes. Liking it with 3 must show 2 + 3 = 5 in Realm.
        firestore.collection("feeds").document(feedId).set(available(feedId, "likesCount" to 2))
        waitFor("feed stored") { stored(FeedRealm::class.java, feedId) }

        var succeeded = false
        LikeUtils.tryToLikeFeed(feedId, userId, 3, onSuccess = { succeeded = true })
        waitFor("like in Realm") {
            Realm.getDefaultInstance().use { it.where(FeedRealm::class.java).equalTo("id", feedId).findFirst()?.likesCount == 5 }
        }
        // By the time Realm shows 5, the success callback must already have run.
        assertTrue(succeeded)
    }

    // Job 3: following an author from its screen's presenter subscribes the user to it.
    @Test
    fun followingAnAuthorSubscribes() {
        val userId = signInAndBind()
        val authorId = newId()
        firestore.collection("author_pages").document(authorId).set(available(authorId, "followerCount" to 0))

        val presenter = AuthorDetailsPresenter(authorId, "test")
        presenter.onFollowClick()
        idle()

        // The relationship document id is `<authorId>_<userId>`.
        val relationship = firestore.collection("relationships").document("${authorId}_$userId").get().result?.data
        assertEquals("FOLLOWED", relationship?.get("status"))
        assertTrue(presenter.authorSubscriptionManager.isFollowed(authorId))
    }

    // Job 3: a subscription purchase is answered unpaid; the user does not become premium.
    @Test
    fun purchaseIsAnsweredUnpaid() {
        val userId = signInAndBind()
        // The profile is stored under the user's id so that `getSelfProfile()!!` below finds it.
        Realm.getDefaultInstance().use { it.saveProfile(ProfileRealm().apply { id = userId }) }
        var error: Throwable? = null
        var succeeded = false

        PurchaseUtils.updatePremium(userId, PurchaseUtils.PREMIUM_PURCHASE, PurchaseUtils.TYPE_PREMIUM_MONTH,
            onSuccess = { succeeded = true }, onError = { error = it })
        idle()

        assertFalse(succeeded)
        assertNotNull(error)
        assertFalse(Realm.getDefaultInstance().use { it.getSelfProfile()!!.isPremiumUser() })
    }

    // Job 4: the splash signs a new user in anonymously and stores a profile for it.
    @Test
    fun splashSignsInAnonymouslyAndCreatesProfile() {
        // Signed out first, so the splash finds no current user and has to sign one in.
        FirebaseAuth.getInstance().signOut()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)

        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        idle()

        val user = FirebaseAuth.getInstance().currentUser
        assertNotNull(user)
        assertTrue(user!!.isAnonymous)
        val profile = Realm.getDefaultInstance().use { it.getSelfProfile() }
        assertEquals(user.uid, profile?.id)
    }

    // Rule: premium while active and the expiry is later than now or 0; not once expired or inactive.
    @Test
    fun premiumRule() {
        fun premium(active: Boolean, expireAt: Long?) = ProfileRealm().apply {
            premiumStatus = PremiumStatusRealm().apply { isActive = active; this.expireAt = expireAt }
        }.isPremiumUser()
        // `expireAt` is compared in seconds, not milliseconds.
        val now = System.currentTimeMillis() / 1000

        assertTrue(premium(true, now + 3600))
        // 0 and null both count as no expiry.
        assertTrue(premium(true, 0))
        assertTrue(premium(true, null))
        assertFalse(premium(true, now - 3600))
        assertFalse(premium(false, now + 3600))
        // A profile with no premium status is not premium.
        assertFalse(ProfileRealm().isPremiumUser())
    }

    // Rule: the binders keep only content for this platform, format version, country and language.
    @Test
    fun bindersKeepOnlyAvailableContent() {
        signInAndBind()
        val rejected = listOf(
            available(newId(), "platform" to "IOS"),
            available(newId(), "minFormatVersion" to 1.5),
            available(newId(), "countries" to listOf("XX")),
            available(newId(), "languages" to listOf("xx"))
        )
        rejected.forEach { firestore.collection("author_pages").document(it["id"] as String).set(it) }
        val kept = newId()
        // A list naming only the US still passes, as the tests run with a US country.
        firestore.collection("author_pages").document(kept).set(available(kept, "countries" to listOf("US")))
        // programs accept format versions up to 2.0
        val program = newId()
        val tooNewProgram = newId()
        // Programs accept newer formats than authors: 2.0 is kept and 2.1 is dropped, while an
        // author at 1.5 is rejected.
        firestore.collection("v3_trainings").document(tooNewProgram).set(available(tooNewProgram, "minFormatVersion" to 2.1))
        firestore.collection("v3_trainings").document(program).set(available(program, "minFormatVersion" to 2.0))

        // The rejected documents are written before the kept ones in the same collection. Once the
        // kept ones are stored, the rejected ones have already been through the binder.
        waitFor("available content stored") {
            stored(AuthorRealm::class.java, kept) && stored(ProgramRealm::class.java, program)
        }
        rejected.forEach { assertFalse(stored(AuthorRealm::class.java, it["id"] as String)) }
        assertFalse(stored(ProgramRealm::class.java, tooNewProgram))
    }

    // Rule: a program Firestore no longer offers leaves Realm, unless it is the user's custom one.
    @Test
    fun customProgramIsKeptWhenNoLongerAvailable() {
        signInAndBind()
        val custom = newId()
        val plain = newId()
        // the user's program is stored marked custom, as its document carries it (a mark set in Realm
        // alone would be overwritten by the binder's next write of the document)
        fun offer(vararg overrides: Pair<String, Any>) {
            // `isCustom` is set on the document itself, so every binder write keeps the mark.
            firestore.collection("v3_trainings").document(custom).set(available(custom, "isCustom" to true, *overrides))
            firestore.collection("v3_trainings").document(plain).set(available(plain, *overrides))
        }
        offer()
        waitFor("programs stored") { stored(ProgramRealm::class.java, custom) && stored(ProgramRealm::class.java, plain) }

        // Rewriting both documents as iOS-only makes neither available any more.
        offer("platform" to "IOS")

        waitFor("plain program dropped") { !stored(ProgramRealm::class.java, plain) }
        // This is checked only after the plain program has gone, so the removal pass has already
        // run over the custom one.
        assertTrue(stored(ProgramRealm::class.java, custom))
    }
}
