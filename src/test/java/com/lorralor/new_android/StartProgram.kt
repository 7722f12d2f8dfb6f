package com.lorralor.new_android

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.google.firebase.auth.FirebaseAuth
import com.lanberix.coach.StartActivity
import com.lanberix.coach.api.server.CoachApiServer
import com.lanberix.trainer.app.MyCoachAppFree
import com.lorralor.new_android.presentation.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * README's start command, not a test of anything: boots a program as Android would (its
 * Application, then its launcher activity), follows the activities it starts and prints the screen
 * reached: the activity, its fragments and the texts it shows. The method names the program:
 *
 *     mvn -q test -Dtest='StartProgram#app'
 *     mvn -q test -Dtest='StartProgram#appReturningUser'
 *     mvn -q test -Dtest='StartProgram#previous'
 *
 * "app" is the app (com.lorralor.new_android): App, then SplashActivity, its launcher, for a new
 * user; "appReturningUser" the same for a user who signed in and passed onboarding. "previous"
 * is the previous version (com/lanberix).
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    @Config(application = App::class)
    fun app() {
        startManifestProviders()
        start(SplashActivity::class.java)
    }

    @Test
    @Config(application = App::class)
    fun appReturningUser() {
        startManifestProviders()
        // as a first run leaves the user: signed in, onboarding passed
        FirebaseAuth.getInstance().signInAnonymously()
        // This is set before the launcher starts, so SplashActivity reads it on its first run.
        App.instance.preferences.isOnboardingPassed = true
        start(SplashActivity::class.java)
    }

    @Test
    @Config(application = MyCoachAppFree::class)
    fun previous() {
        // its server API is the stand-in in stubs/, which must be up before Constants is read
        CoachApiServer.start()
        start(StartActivity::class.java)
    }

    private fun start(launcher: Class<out Activity>) {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), launcher)
        println("Program: ${RuntimeEnvironment.getApplication().javaClass.name}")
        var activity = launch(launch)
        // At most ten hops. Once nothing more was started, the remaining rounds find null and
        // leave the activity as it is.
        repeat(10) {
            // nextStartedActivity removes the intent it returns, so each start is followed once.
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return@repeat
            activity = launch(next)
        }
        println("Screen reached: ${activity.javaClass.name}")
        println("Fragments: ${fragments(activity).joinToString().ifEmpty { "none" }}")
        println("Texts shown:")
        texts(activity.window.decorView).forEach { println("  $it") }
        // getShownDialogs lists every dialog shown in the run; only those still showing over the
        // screen reached are printed.
        ShadowDialog.getShownDialogs().filter { it.isShowing && ownerOf(it) === activity }.forEach { dialog ->
            println("Dialog shown over it:")
            texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
    }

    private fun launch(intent: Intent): Activity {
        println("Started: ${intent.component?.className}")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // This runs the work posted during setup, so the texts include what it fills in later.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Both the support and the androidx fragment managers occur. The support list can be null and
     * can hold nulls, and userVisibleHint false marks pages a pager keeps off screen.
     */
    private fun fragments(activity: Activity): List<String> = when (activity) {
        is android.support.v4.app.FragmentActivity ->
            activity.supportFragmentManager.fragments.orEmpty().filterNotNull()
                .map { "${it.javaClass.simpleName}${if (it.userVisibleHint) "" else " (off screen)"}" }
        is androidx.fragment.app.FragmentActivity ->
            activity.supportFragmentManager.fragments.map { it.javaClass.simpleName }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> {
        val rect = Rect()
        // Hidden or fully clipped views print nothing, and neither do their children.
        if (!view.isShown || !view.getGlobalVisibleRect(rect)) return emptyList()
        if (view is TextView) {
            // A TextView's children are not walked, and blank texts are dropped.
            return if (view.text.isNullOrBlank()) emptyList() else listOf("${view.javaClass.simpleName}: ${view.text}")
        }
        return if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }

    private fun ownerOf(dialog: Dialog): Activity? {
        var context = dialog.context
        // A dialog's context can wrap the activity more than once. Unwrapping stops at an
        // Activity, or at a non-wrapper, which gives null.
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        return context as? Activity
    }
}
