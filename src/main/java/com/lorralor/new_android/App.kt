/*
 * Application that wires process-wide services in onCreate in a fixed order. Realm is configured
 * first. The Dagger graph comes next, and its injection fills preferences, which the video
 * download manager needs. The sign-in SDKs, the analytics composite and remote configuration
 * follow. The companion exposes the instance, context, component and analytics to code without
 * injection. The Firestore binders are created on the first setupFirestoreBinders call and kept
 * for the life of the process. The subscribe and unsubscribe calls touch only the writable
 * binders.
 */
package com.lorralor.new_android

import android.app.Application
import android.content.Context
import com.facebook.FacebookSdk
import com.lorralor.new_android.analytics.AmplitudeAnalyticsImpl
import com.lorralor.new_android.analytics.AppMetricaAnalyticsImpl
import com.lorralor.new_android.analytics.CompositeAnalytics
import com.lorralor.new_android.analytics.ConsoleLogAnalyticsImpl
import com.lorralor.new_android.analytics.FacebookAnalyticsImpl
import com.lorralor.new_android.analytics.FirebaseAnalyticsImpl
import com.lorralor.new_android.analytics.IAnalytics
import com.lorralor.new_android.dagger.component.AppComponent
import com.lorralor.new_android.dagger.component.DaggerAppComponent
import com.lorralor.new_android.dagger.module.AppModule
import com.lorralor.new_android.dagger.module.StorageModule
import com.lorralor.new_android.dagger.module.WorkoutModule
import com.lorralor.new_android.model.binders.AddedTrainingRealmBinder
import com.lorralor.new_android.model.binders.AuthorBinder
import com.lorralor.new_android.model.binders.AuthorTagBinder
import com.lorralor.new_android.model.binders.BaseReadableRealmFirestoreBinder
import com.lorralor.new_android.model.binders.BaseWritableFirestoreBinder
import com.lorralor.new_android.model.binders.CompletedWorkoutBinder
import com.lorralor.new_android.model.binders.CustomExercisesRealmBinder
import com.lorralor.new_android.model.binders.CustomTrainingRealmBinder
import com.lorralor.new_android.model.binders.ExerciseCategoryBinder
import com.lorralor.new_android.model.binders.ExerciseEquipmentBinder
import com.lorralor.new_android.model.binders.ExerciseRealmBinder
import com.lorralor.new_android.model.binders.ExerciseTagBinder
import com.lorralor.new_android.model.binders.FeedBinder
import com.lorralor.new_android.model.binders.LoggedWorkoutBinder
import com.lorralor.new_android.model.binders.MuscleRealmBinder
import com.lorralor.new_android.model.binders.ProfileRealmBinder
import com.lorralor.new_android.model.binders.RecordBinder
import com.lorralor.new_android.model.binders.StartedWorkoutBinder
import com.lorralor.new_android.model.binders.TrainingCategoriesBinder
import com.lorralor.new_android.model.binders.TrainingDaysRealmBinder
import com.lorralor.new_android.model.binders.TrainingRealmBinder
import com.lorralor.new_android.model.binders.UserGoalsBinder
import com.lorralor.new_android.model.binders.UserMeasurementBinder
import com.lorralor.new_android.model.binders.UserMetricBinder
import com.lorralor.new_android.model.binders.UserWeightBinder
import com.lorralor.new_android.model.binders.WorkoutGoalsBinder
import com.lorralor.new_android.utils.LocaleHelper
import com.lorralor.new_android.utils.VideoDownloadManager
import com.vk.sdk.VKSdk
import io.realm.Realm
import io.realm.RealmConfiguration
import javax.inject.Inject
import timber.log.Timber

/**
 * The Application: opens Realm, builds the Dagger graph, gathers the analytics backends and keeps
 * the Firestore binders that sync Realm with Firestore.
 */
class App : Application() {

    companion object {
        /**
         * Schema version 11 stores ProfileRealm's weight and targetWeight as Float instead of Int.
         */
        private const val REALM_SCHEMA_VERSION = 11L

        /**
         * All four are lateinit and assigned only in onCreate, so reading one earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            private set

        lateinit var appContext: Context
            private set

        lateinit var appComponent: AppComponent
            private set

        lateinit var analytics: IAnalytics
            private set
    }

    /**
     * Filled by appComponent.inject(this) in onCreate; not usable before that call.
     */
    @Inject
    lateinit var preferences: Preferences

    /**
     * Readable binders follow the shared content collections; writable ones sync the user's own
     * data both ways. Both lists are filled once, by setupFirestoreBinders.
     */
    private val readableBinders = arrayListOf<BaseReadableRealmFirestoreBinder<*, *>>()
    private val writableBinders = arrayListOf<BaseWritableFirestoreBinder<*, *>>()

    override fun attachBaseContext(base: Context) {
        // super.attachBaseContext is called from inside LocaleHelper's callback, with the context
        // it hands back rather than base itself.
        LocaleHelper.setupDefaultLocale(base) { super.attachBaseContext(it) }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first, so everything below that reads App.instance or App.appContext finds them
        // set.
        instance = this
        appContext = applicationContext

        // Plants the debug tree unconditionally, so every Timber call is printed to Logcat in
        // every build.
        Timber.plant(Timber.DebugTree())

        // Realm's default configuration is in place before the graph is built, so anything created
        // from here on that opens the default Realm gets this schema and migration.
        setupRealm()

        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .storageModule(StorageModule(this))
            .workoutModule(WorkoutModule(this))
            .build()
        // Must precede the next line, which reads preferences.
        appComponent.inject(this)

        VideoDownloadManager.initialize(this, preferences)

        // Sign-in SDKs: app ids from the manifest's meta-data (Facebook) and resources (VK)
        FacebookSdk.sdkInitialize(this)
        VKSdk.initialize(this)

        // Inside apply the receiver is the composite, so the Application is passed as this@App;
        // Amplitude receives it for two parameters.
        analytics = CompositeAnalytics().apply {
            addAnalytics(ConsoleLogAnalyticsImpl(this@App))
            addAnalytics(AmplitudeAnalyticsImpl(this@App, this@App))
            addAnalytics(AppMetricaAnalyticsImpl(this@App))
            addAnalytics(FirebaseAnalyticsImpl(this@App))
            addAnalytics(FacebookAnalyticsImpl(this@App))
        }

        RemoteConfiguration.initialize()
    }

    private fun setupRealm() {
        // Realm.init has to run before any RealmConfiguration is built.
        Realm.init(this)
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder()
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration { realm, oldVersion, _ ->
                    if (oldVersion < 11) {
                        // A stored file below version 11, for example version 10, runs this once
                        // on open; a file already at 11 skips it. A field's type cannot be changed
                        // in place, so the new Float fields are added under temporary names, and
                        // transform runs MigrateTo11Function on each object while both old and new
                        // fields exist. The Int fields are then dropped and the temporaries take
                        // their names. If the file has no ProfileRealm class, get returns null and
                        // the whole chain is skipped.
                        realm.schema.get("ProfileRealm")
                            ?.addField("weight_tmp", Float::class.java)
                            ?.addField("targetWeight_tmp", Float::class.java)
                            ?.transform(MigrateTo11Function)
                            ?.removeField("weight")
                            ?.removeField("targetWeight")
                            ?.renameField("weight_tmp", "weight")
                            ?.renameField("targetWeight_tmp", "targetWeight")
                    }
                }
                .build()
        )
    }

    /**
     * Called once the user is signed in: creates the binders on the first call, then loads every
     * collection from Firestore into Realm.
     */
    fun setupFirestoreBinders() {
        // Both lists are empty only before the first call. Later calls, for example after signing
        // out and in again, reuse the same 13 readable and 11 writable binders instead of adding
        // duplicates.
        if (readableBinders.isEmpty() && writableBinders.isEmpty()) {
            readableBinders.addAll(
                listOf(
                    AuthorBinder(),
                    AuthorTagBinder(),
                    ExerciseCategoryBinder(),
                    ExerciseEquipmentBinder(),
                    ExerciseRealmBinder(),
                    ExerciseTagBinder(),
                    FeedBinder(),
                    MuscleRealmBinder(),
                    TrainingCategoriesBinder(),
                    TrainingDaysRealmBinder(),
                    TrainingRealmBinder(),
                    UserMetricBinder(),
                    WorkoutGoalsBinder()
                )
            )
            writableBinders.addAll(
                listOf(
                    AddedTrainingRealmBinder(),
                    CompletedWorkoutBinder(),
                    CustomExercisesRealmBinder(),
                    CustomTrainingRealmBinder(),
                    LoggedWorkoutBinder(),
                    ProfileRealmBinder(),
                    RecordBinder(),
                    StartedWorkoutBinder(),
                    UserGoalsBinder(),
                    UserMeasurementBinder(),
                    UserWeightBinder()
                )
            )
        }
        // Loads are started in list order, all readable binders before any writable one.
        readableBinders.forEach { it.loadAllFromFirestore() }
        writableBinders.forEach { it.loadAllFromFirestore() }
    }

    /**
     * Local Realm changes are sent to Firestore again.
     */
    fun subscribeBinders() {
        // Readable binders are not touched here; only writable ones have their Realm subscription
        // switched back on.
        writableBinders.forEach { it.subscribeRealm() }
    }

    /**
     * Local Realm changes stay local, e.g. while the user's data is wiped on logout.
     */
    fun unsubscribeBinders() {
        // The writable binders stay in the list, so subscribeBinders can switch them on again
        // later.
        writableBinders.forEach { it.unsubscribeRealm() }
    }
}
