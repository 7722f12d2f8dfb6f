package com.lorralor.new_android

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lorralor.new_android.presentation.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * README's start command, not a test of anything: boots a program as Android would (its
 * Application, then its launcher activity), follows the activities it starts and prints the screen
 * reached: the activity, its fragments and the texts it shows. The method names the program:
 *
 *     mvn -B test -Dtest='StartProgram#app'
 *
 * "app" is the app (com.lorralor.new_android): App, then SplashActivity. The previous version's
 * choice ("previous": MyCoachAppFree, then StartActivity) is written on the lanberix branch in a
 * class of the same name; joined, the class keeps one start() and both methods.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    @Config(application = App::class)
    fun app() {
        start(SplashActivity::class.java)
    }

    private fun start(launcher: Class<out Activity>) {
        val application = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(application, launcher)
        println("Program: ${application.javaClass.name}")
        var activity = launch(launch)
        repeat(MAX_SCREENS) {
            val next = settle() ?: return@repeat
            activity = launch(next)
        }
        println("Screen reached: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        println("Fragments: ${fragments(activity).joinToString().ifEmpty { "none" }}")
        println("Texts shown:")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    private fun launch(intent: Intent): Activity {
        println("Started: ${intent.component?.className}")
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Runs the main looper, giving background work (sign-in, Realm, Rx) a moment between rounds,
     * until an activity is started (returned) or nothing more happens (null).
     */
    private fun settle(): Intent? {
        repeat(SETTLE_ROUNDS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?.takeIf { it.component != null }
                ?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun fragments(activity: Activity): List<String> =
        if (activity is FragmentActivity) fragments(activity.supportFragmentManager.fragments) else emptyList()

    private fun fragments(list: List<Fragment>): List<String> = list.filter { it.isAdded }.flatMap {
        listOf("${it.javaClass.simpleName}${if (it.isVisible) "" else " (not shown)"}") +
            fragments(it.childFragmentManager.fragments)
    }

    private fun texts(view: View): List<String> {
        val rect = Rect()
        if (!view.isShown || !view.getGlobalVisibleRect(rect)) return emptyList()
        if (view is TextView) {
            return if (view.text.isNullOrBlank()) emptyList() else listOf("${view.javaClass.simpleName}: ${view.text}")
        }
        return if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }

    private companion object {
        const val MAX_SCREENS = 10
        const val SETTLE_ROUNDS = 50
    }
}
