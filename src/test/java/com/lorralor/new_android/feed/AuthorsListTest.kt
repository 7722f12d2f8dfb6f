/*
 * A Robolectric test stores three authors in Realm, opens the authors list and checks the names it
 * shows, then follows the search button to the search screen and checks that a partial-name query
 * finds one author whose card opens its details page. RecyclerViews are given a fixed size and
 * laid out by hand before their rows are read. The search screen is built from the intent the list
 * screen recorded. Results arrive after a debounce on another thread, so the test polls the looper
 * until the results list becomes visible.
 */
package com.lorralor.new_android.feed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.author_details.AuthorDetailsActivity
import com.lorralor.new_android.presentation.authors.AuthorsActivity
import com.lorralor.new_android.presentation.authors.search.SearchAuthorsActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuthorsListTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The same text goes into both languages, so names read the same whichever one the screen
     * picks.
     */
    private fun text(en: String) = LocalizedTextRealm().apply { this.en = en; ru = en }

    private fun author(id: String, first: String, last: String, followers: Long, status: String = "") =
        AuthorRealm().apply {
            this.id = id; nickname = id; firstName = text(first); lastName = text(last)
            followerCount = followers; this.status = status
        }

    /**
     * Measuring at exactly 1080x1920 and laying out gives the list a size, so its layout manager
     * creates the row views; otherwise childCount can be 0 and names returns nothing.
     */
    private fun layOut(list: RecyclerView): RecyclerView {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /** The author names the rows show, top to bottom. */
    private fun names(list: RecyclerView): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }

    /** Authors list: the most followed first, a blocked one left out; the search finds an author by part of its name. */
    @Test
    fun authorsAreListedAndOneFoundBySearchOpensItsPage() {
        FirebaseAuth.getInstance().signInAnonymously()
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.copyToRealmOrUpdate(author("coach1", "Anna", "Berg", 10))
            // By followers Boris (50) comes before Anna (10).
            realm.copyToRealmOrUpdate(author("coach2", "Boris", "Kim", 50))
            // Bert has the most followers (90) but is blocked, so he must not appear at all.
            realm.copyToRealmOrUpdate(author("coach3", "Bert", "Stone", 90, status = "BLOCKED"))
        }

        // as the workouts tab opens it
        val authors = Robolectric.buildActivity(AuthorsActivity::class.java, AuthorsActivity.createIntent(app))
            .setup().get()
        idle()
        assertEquals(listOf("Boris Kim", "Anna Berg"), names(layOut(authors.findViewById(R.id.recyclerView))))

        // the search opens once its bar has grown
        authors.findViewById<View>(R.id.btnSearch).performClick()
        // idleFor lets one second of time pass, running the bar's delayed steps; plain idle() runs
        // only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val opened = shadowOf(authors).nextStartedActivity
        assertEquals(SearchAuthorsActivity::class.java.name, opened.component!!.className)
        // Built from the recorded intent so the search screen gets exactly what the list screen
        // sent.
        val search = Robolectric.buildActivity(SearchAuthorsActivity::class.java, opened).setup().get()
        idle()
        // "ber" matches "Berg" only when case is ignored; Bert Stone would match too but is
        // blocked, and Boris Kim does not match.
        search.findViewById<EditText>(R.id.etQuery).setText("ber")
        // the query is taken after a 500 ms pause in typing, on another thread
        val results = search.findViewById<RecyclerView>(R.id.recyclerView)
        // Up to 100 rounds of 20 ms (about 2 s) cover the 500 ms pause; idle() delivers whatever
        // the worker posted back, and if the list never shows, the assertion below fails.
        for (tick in 1..100) {
            idle()
            if (results.visibility == View.VISIBLE) break
            Thread.sleep(20)
        }
        assertEquals(listOf("Anna Berg"), names(layOut(results)))

        // Laid out again so the tapped card is the one now bound to the result.
        layOut(results).getChildAt(0).findViewById<View>(R.id.card).performClick()
        val details = shadowOf(search).nextStartedActivity
        assertEquals(AuthorDetailsActivity::class.java.name, details.component!!.className)
        // coach1 is Anna Berg's id.
        assertEquals("coach1", details.getStringExtra("author_id"))
    }
}
