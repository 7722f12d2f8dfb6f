package com.lorralor.new_android.catalogue

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.model.db.premium.PremiumStatusRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test data for the catalogue screens, stored the way the binders and the loaders store it. */
object CatalogueData {

    /** A program in the store with one day (a workout) cached in the in-memory realm, as the preview reads it. */
    fun program(id: String, name: String, paidType: String = "FREE", authorId: String = "null", category: String = "", dayType: String = ""): ProgramRealm {
        val program = ProgramRealm().apply {
            this.id = id
            // The same text goes in en and ru, so the name shows whichever of the two is read.
            this.name = LocalizedTextRealm().apply { en = name; ru = name }
            this.description = LocalizedTextRealm().apply { en = "About $name"; ru = "About $name" }
            this.paidType = paidType
            this.authorId = authorId
            // One day, matching the single workout below.
            trainingDaysCount = 1
            averageTimeMinutes = 20
            if (category.isNotEmpty()) categories.add(category)
        }
        // The program goes to the default realm and its day to the in-memory one.
        Realm.getDefaultInstance().executeTransaction { it.copyToRealmOrUpdate(program) }
        // The day's id is the program id plus "-day", for example "program-1-day"; order 0 makes
        // it the first day.
        val workout = WorkoutRealm().apply { this.id = "$id-day"; trainingId = id; order = 0; _type = dayType }
        inMemory().executeTransaction { it.copyToRealmOrUpdate(workout) }
        return program
    }

    /** The profile as the server writes it; premium only when [premium]. */
    fun profile(premium: Boolean) {
        // Earlier profiles are deleted, so this one is the only profile.
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.delete(ProfileRealm::class.java)
            realm.copyToRealmOrUpdate(ProfileRealm().apply {
                premiumStatus = PremiumStatusRealm().apply { isActive = premium; expireAt = 0L }
            })
        }
    }

    /** Every text shown under [view] (list rows included). */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the row showing [text], as a user would. */
    fun tapRowShowing(root: View, text: String) {
        // This throws if no shown TextView has exactly this text.
        var view: View? = find(root, text)!!
        // This climbs to the nearest ancestor with a click listener, because rows take the click,
        // not their texts; it throws if no ancestor has one.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        // The search is depth first, and the first match in child order wins.
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /**
     * In-memory data lives only while an instance of this realm is open; none opened here is
     * closed, so the data lasts the test.
     */
    fun inMemory(): Realm = Realm.getInstance(RealmConfiguration.Builder().name("realm_in_memory").inMemory().build())

    fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // This runs what the activity posted during setup.
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The class of the next activity the app started, or null. */
    fun nextStarted(): Class<*>? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        ?.component?.className?.let { Class.forName(it) }
}
