/*
 * Checks author pages, following and the feed under Robolectric. The @Before hook seeds Realm and
 * Firestore, and screens are chained through the intents their shadows record. Lists are read by
 * laying out their RecyclerView at 1080×1920 and collecting TextView texts. Those texts are often
 * passed as the failure message, so a miss shows what was on screen. Work that reaches the main
 * thread later is waited for with idleUntil, which alternates looper idling with short real
 * sleeps.
 */
package com.lorralor.new_android.feed

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.model.db.NoteFeedRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity
import com.lorralor.new_android.presentation.author_details.info.AuthorInfoFragment
import com.lorralor.new_android.presentation.author_details.trainings.AuthorTrainingsFragment
import com.lorralor.new_android.presentation.feed.FeedFragment
import com.lorralor.new_android.presentation.feed.feeds.FeedsFragment
import com.lorralor.new_android.presentation.feed_details.FeedDetailsActivity
import com.lorralor.new_android.presentation.following.FollowingActivity
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.startManifestProviders
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedAndAuthorsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The same string in both languages, so checks hold whichever language the screens pick.
     */
    private fun text(en: String) = LocalizedTextRealm().apply { this.en = en; ru = en }

    /**
     * Returns the list so the call chains into rowShowing. Without measure and layout a
     * RecyclerView has no child views to search.
     */
    private fun layOut(list: RecyclerView): RecyclerView {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * Returns null instead of throwing when no laid-out row shows the text, so it can serve as
     * idleUntil's condition.
     */
    private fun rowShowing(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { shows(it, text) }

    /**
     * Depth-first flattening of every TextView text under the view, in child order. Used mostly to
     * print what a screen showed when an assertion fails.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * True only for a TextView whose whole text equals the given text.
     */
    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /** Waits for work the app hands to other threads (coroutines, Rx timers) to come back to the main thread. */
    private fun idleUntil(done: () -> Boolean) {
        for (tick in 1..100) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** A signed-in user; the author coach1 (Anna Berg) and its post "Morning run" are stored. */
    @Before
    fun authorWithAPost() {
        startManifestProviders()
        FirebaseAuth.getInstance().signInAnonymously()
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.copyToRealmOrUpdate(AuthorRealm().apply {
                id = "coach1"; nickname = "coach1"; firstName = text("Anna"); lastName = text("Berg")
            })
            realm.copyToRealmOrUpdate(FeedRealm().apply {
                id = "post1"; authorId = "coach1"; type = "POST"; status = "PUBLISHED"
                title = text("Morning run"); createdAt = 1L
            })
        }
        // The Firestore copy of post1 starts with likesCount 0, so the like test can expect
        // exactly 1.
        FirebaseFirestore.getInstance().collection("feeds").document("post1")
            .set(mapOf("id" to "post1", "likesCount" to 0))
    }

    @Test
    fun authorPageListsTheAuthorsTrainings() {
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.copyToRealmOrUpdate(ProgramRealm().apply {
                // Stored with authorId "coach1", so it belongs in that author's trainings tab.
                id = "prog1"; authorId = "coach1"; name = text("Core month"); trainingDaysCount = 20
            })
        }

        // the author page lists the author's programs
        val author = Robolectric.buildActivity(
            AuthorDetailsActivity::class.java, AuthorDetailsActivity.createIntent(app, "coach1", "authors")
        ).setup().get()
        idle()
        // The author page keeps its tabs as fragments. The trainings fragment is picked by type
        // and its own list is searched.
        val programs = author.supportFragmentManager.fragments.filterIsInstance<AuthorTrainingsFragment>().first()
        assertTrue(rowShowing(layOut(programs.requireView().findViewById(R.id.rvTrainings)), "Core month") != null)
    }

    @Test
    fun authorPageShowsTheNotesOfItsReleaseNotes() {
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.copyToRealmOrUpdate(FeedRealm().apply {
                id = "notes1"; authorId = "coach1"; type = "RELEASE_NOTES"; status = "PUBLISHED"
                // A RELEASE_NOTES entry by the same author with one note. The info tab must show
                // the note's description, not only the title.
                title = text("What's new"); createdAt = 2L; versionName = "3.7"; versionCode = 3700
                note.add(NoteFeedRealm().apply { description = text("Workouts can be shared") })
            })
        }

        val author = Robolectric.buildActivity(
            AuthorDetailsActivity::class.java, AuthorDetailsActivity.createIntent(app, "coach1", "authors")
        ).setup().get()
        idle()
        // The info tab fragment is picked by type, and its rvInfo list is laid out before its
        // texts are read.
        val info = author.supportFragmentManager.fragments.filterIsInstance<AuthorInfoFragment>().first()
        val list = layOut(info.requireView().findViewById(R.id.rvInfo))
        assertTrue(texts(list).toString(), texts(list).contains("Workouts can be shared"))
    }

    @Test
    fun authorFollowedOnItsPageIsListedInFollowing() {
        val author = Robolectric.buildActivity(
            AuthorDetailsActivity::class.java, AuthorDetailsActivity.createIntent(app, "coach1", "authors")
        ).setup().get()
        idle()
        // CustomButton hands its click listener to the inner button the user taps
        author.findViewById<View>(R.id.btnFollow).findViewById<View>(R.id.button).performClick()
        idle()

        // as the profile opens it
        val following = Robolectric.buildActivity(
            FollowingActivity::class.java, Intent(app, FollowingActivity::class.java)
        ).setup().get()
        idle()
        val followed = layOut(following.findViewById(R.id.recyclerView))
        // The followed author is listed by first and last name joined with a space, "Anna Berg",
        // not by nickname.
        assertTrue(texts(followed).toString(), rowShowing(followed, "Anna Berg") != null)
    }

    @Test
    fun feedTabListsTheFollowedAuthorsPostWhichIsLikedOnItsPage() {
        // the server holds the user's follow of coach1, as the subscribeToAuthor function stores it
        val userId = FirebaseAuth.getInstance().currentUser!!.uid
        // The document id joins the followed author's id and the follower's id with an underscore,
        // as this test expects the follow to be stored.
        FirebaseFirestore.getInstance().collection("relationships").document("coach1_$userId").set(
            mapOf(
                "id" to "coach1_$userId", "followerId" to userId, "followedId" to "coach1",
                "status" to "FOLLOWED", "createdAt" to 1L, "updatedAt" to System.currentTimeMillis()
            )
        )

        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, false))
            .setup().get()
        idle()
        main.findViewById<View>(R.id.btnFeed).performClick()
        idle()
        val feedTab = main.supportFragmentManager.findFragmentById(R.id.fragmentFeed) as FeedFragment
        // single() fails if the feed tab holds anything other than exactly one FeedsFragment.
        val feeds = feedTab.childFragmentManager.fragments.filterIsInstance<FeedsFragment>().single()
        val list = feeds.requireView().findViewById<RecyclerView>(R.id.rvFeeds)
        // the follows are loaded from the server after the stored ones are read on a background thread
        idleUntil { rowShowing(layOut(list), "Morning run") != null }
        // Looked up again because idleUntil may have timed out. assertTrue then reports the texts
        // that were shown.
        val row = rowShowing(list, "Morning run")
        assertTrue(texts(list).toString(), row != null)
        row!!.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(FeedDetailsActivity::class.java.name, opened.component!!.className)

        val post = Robolectric.buildActivity(FeedDetailsActivity::class.java, opened).setup().get()
        idle()
        assertTrue(shows(post.window.decorView, "Morning run"))
        post.findViewById<View>(R.id.btnLike).performClick()
        // the like button reports taps after a 500 ms pause
        val stored = FirebaseFirestore.getInstance().collection("feeds").document("post1")
        // The count is polled until it reaches 1. Starting from the 0 set in @Before, 1 means
        // exactly one like was sent.
        idleUntil { (stored.get().result!!.data!!["likesCount"] as Number).toLong() == 1L }
        assertEquals(1L, (stored.get().result!!.data!!["likesCount"] as Number).toLong())
        // The post screen must also show "+1"; the whole window is searched for it.
        assertTrue(texts(post.window.decorView).toString(), shows(post.window.decorView, "+1"))
    }
}
