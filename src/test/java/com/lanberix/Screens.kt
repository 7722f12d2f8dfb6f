package com.lanberix

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanberix.workouter.saves.Account
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the previous version's tests share: waiting for its background work, finding what a screen shows. */
object Screens {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper (and the time animations take) until [done], while AsyncTasks and the API stand-in work. */
    fun idleUntil(done: () -> Boolean) {
        // This is a wall-clock limit because the background work runs on real threads, not on the
        // looper.
        val until = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < until) {
            // idleFor also moves the looper clock ahead, so delayed messages and animation frames
            // come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            // The sleep gives the background threads time to run between looper passes.
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /** Lets animations and page changes finish. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** The view with this id that is on screen (ViewPager keeps pages beside the current one). */
    fun <T : View> View.shown(id: Int): T {
        val rect = Rect()
        @Suppress("UNCHECKED_CAST")
        return all(this).firstOrNull { it.id == id && it.isShown && it.getGlobalVisibleRect(rect) } as T?
            ?: throw AssertionError("no view ${resources.getResourceEntryName(id)} on screen")
    }

    /** The button showing [text] under [root] (pages of a ViewPager count, as its smooth scroll needs drawing). */
    fun button(root: View, text: String): android.widget.Button =
        all(root).filterIsInstance<android.widget.Button>().firstOrNull { it.isShown && it.text.toString() == text }
            ?: throw AssertionError("no button \"$text\" in ${texts(root)}")

    /** Texts of the TextViews under [view]. */
    fun texts(view: View): List<String> = all(view).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * The view comes before its children, depth first, so the outermost match is found first.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** A user past the onboarding who declined Facebook (so the hub asks nothing). */
    fun returningUserWithoutFacebook() {
        val account = Account()
        // A non-zero first launch is what lets the start screen skip the onboarding.
        account.first_launch = System.currentTimeMillis()
        account.putFirstLaunch(context)
        // The onboarding stores the same "no" token when Facebook is declined.
        account.token = "no"
        account.saveUserInfo(context)
    }
}
