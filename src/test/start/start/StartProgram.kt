package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lorralor.new_android.App
import com.lorralor.new_android.presentation.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Starts a program as Android would and prints the screen it reaches; not a test of anything.
 * Robolectric boots the Application named in @Config, then the launcher activity is created, and
 * every activity it starts is followed in turn until no further one is started.
 *
 * Which program: the test method, e.g. `mvn -B test -Dtest='StartProgram#newApp'`.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    /** The app (com.lorralor.new_android): App, then SplashActivity, the launcher. */
    @Test
    @Config(application = App::class)
    fun newApp() {
        ScreenWalker.start(SplashActivity::class.java)
    }
}

/**
 * Follows the activities a launched activity starts and prints where it ends.
 */
object ScreenWalker {

    private const val MAX_SCREENS = 12
    private const val SETTLE_ROUNDS = 50
    private const val SETTLE_PAUSE_MS = 20L

    fun start(launcher: Class<out Activity>) {
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        println("=== application: ${application.javaClass.name}")
        var intent: Intent? = Intent(application, launcher)
        var current: Activity? = null
        var screens = 0
        while (intent != null && screens < MAX_SCREENS) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("--> start ${activityClass.name}")
            current = Robolectric.buildActivity(activityClass, intent).setup().get()
            screens++
            intent = settle(current, application)
        }
        current?.let { printScreen(it) }
    }

    /**
     * Runs the main looper, giving background work a moment, until the activity starts another
     * one (returned) or nothing more happens (null).
     */
    private fun settle(activity: Activity, application: Application): Intent? {
        repeat(SETTLE_ROUNDS) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).nextStartedActivity
                ?: shadowOf(application).nextStartedActivity
            if (next != null && next.component != null) return next
            Thread.sleep(SETTLE_PAUSE_MS)
        }
        return null
    }

    private fun printScreen(activity: Activity) {
        println("=== screen reached: ${activity.javaClass.name}" + if (activity.isFinishing) " (finishing)" else "")
        if (activity is FragmentActivity) {
            printFragments(activity.supportFragmentManager.fragments, "  ")
        }
        println("=== texts shown:")
        collectTexts(activity.window.decorView).forEach { println("  \"$it\"") }
    }

    private fun printFragments(fragments: List<Fragment>, indent: String) {
        fragments.filter { it.isAdded }.forEach { fragment ->
            println("${indent}fragment ${fragment.javaClass.name}" + if (fragment.isVisible) "" else " (not visible)")
            printFragments(fragment.childFragmentManager.fragments, "$indent  ")
        }
    }

    private fun collectTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val texts = mutableListOf<String>()
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) texts.addAll(collectTexts(view.getChildAt(i)))
        }
        return texts
    }
}
