/*
 * Keeps remote content to items meant for this platform, format level and device locale, in two
 * stages. The query methods add platform and format-version conditions to a caller's Firestore
 * query. The filter methods then check those again on loaded lists, together with country and
 * language taken from the default Locale. Each content kind has its own format ceiling: programs
 * accept up to 2.0, while exercises, authors and feeds accept up to 1.0. Locale values are read on
 * each access, so a locale change applies from the next filter call.
 */
package com.lorralor.new_android.utils

import com.google.firebase.firestore.Query
import com.lorralor.new_android.model.dto.Exercise
import com.lorralor.new_android.model.dto.Feed
import com.lorralor.new_android.model.dto.Program
import com.lorralor.new_android.model.dto.author.Author
import timber.log.Timber
import java.util.Locale

object ContentAvailabilityHelper {

    private const val ALL: String = "ALL"
    private const val MIN_FORMAT_VERSION: String = "minFormatVersion"
    private const val PLATFORM: String = "platform"

    private const val PROGRAMS_CURRENT_MIN_FORMAT_VERSION = 2.0
    private const val EXERCISES_CURRENT_MIN_FORMAT_VERSION = 1.0
    private const val AUTHORS_CURRENT_MIN_FORMAT_VERSION = 1.0
    private const val FEEDS_CURRENT_MIN_FORMAT_VERSION = 1.0

    /**
     * An item matches when its platform is "ALL" or "ANDROID". Both the query's whereIn condition
     * and each filter's contains check use this list.
     */
    private val platform: List<String> = listOf(ALL, "ANDROID")

    private val language: String
        get() = Locale.getDefault().language

    private val country: String
        get() = Locale.getDefault().country

    /**
     * An item passes when any of its countries is in this list. For example, an item listing
     * ["US"] passes on a device whose country is US, and an item listing "ALL" passes on every
     * device.
     */
    private val countries: List<String>
        get() = listOf(
                ALL,
                country
        )

    private val languages: List<String>
        get() = listOf(
                ALL,
                language
        )

    fun firebaseQueryPrograms(query: Query): Query {
        Timber.d("firebaseQueryPrograms")
        return firebaseQuery(query, PROGRAMS_CURRENT_MIN_FORMAT_VERSION)
    }

    fun firebaseQueryExercises(query: Query): Query {
        Timber.d("firebaseQueryExercises")
        return firebaseQuery(query, EXERCISES_CURRENT_MIN_FORMAT_VERSION)
    }

    fun firebaseQueryAuthors(query: Query): Query {
        Timber.d("firebaseQueryAuthors")
        return firebaseQuery(query, AUTHORS_CURRENT_MIN_FORMAT_VERSION)
    }

    fun firebaseQueryFeeds(query: Query): Query {
        Timber.d("firebaseQueryFeeds")
        return firebaseQuery(query, FEEDS_CURRENT_MIN_FORMAT_VERSION)
    }

    fun filterPrograms(programs: List<Program>): List<Program> {
        Timber.d("filterPrograms: before -> programs count ${programs.size}")

        // The elvis binds tighter than <=, so a missing minFormatVersion counts as 0.0 and passes.
        // For example, 2.0 passes and 2.5 is dropped. Null countries or languages make the `==
        // true` check false, so such a program is dropped.
        val programsAfterFilter = programs.filter {
            platform.contains(it.platform) &&
                    it.minFormatVersion ?: 0.0 <= PROGRAMS_CURRENT_MIN_FORMAT_VERSION &&
                    it.countries?.any { country -> countries.contains(country) } == true &&
                    it.languages?.any { language -> languages.contains(language) } == true
        }

        Timber.d("filterPrograms: after -> programs count ${programsAfterFilter.size}")

        return programsAfterFilter
    }

    fun filterExercises(exercises: List<Exercise>): List<Exercise> {
        Timber.d("filterExercises: before -> exercises count ${exercises.size}")

        // With a ceiling of 1.0, an exercise at format 2.0 is dropped, though the same value
        // passes for programs.
        val exercisesAfterFilter = exercises.filter {
            platform.contains(it.platform) &&
                    it.minFormatVersion ?: 0.0 <= EXERCISES_CURRENT_MIN_FORMAT_VERSION &&
                    it.countries?.any { country -> countries.contains(country) } == true &&
                    it.languages?.any { language -> languages.contains(language) } == true
        }

        Timber.d("filterExercises: after -> exercises count ${exercisesAfterFilter.size}")

        return exercisesAfterFilter
    }

    fun filterAuthors(authors: List<Author>): List<Author> {
        Timber.d("filterAuthors: before -> authors count ${authors.size}")

        val authorsAfterFilter = authors.filter {
            platform.contains(it.platform) &&
                    it.minFormatVersion ?: 0.0 <= AUTHORS_CURRENT_MIN_FORMAT_VERSION &&
                    it.countries?.any { country -> countries.contains(country) } == true &&
                    it.languages?.any { language -> languages.contains(language) } == true
        }

        Timber.d("filterAuthors: after -> authors count ${authorsAfterFilter.size}")

        return authorsAfterFilter
    }

    fun filterFeeds(feeds: List<Feed>): List<Feed> {
        Timber.d("filterFeeds: before -> feeds count ${feeds.size}")

        val feedsAfterFilter = feeds.filter {
            platform.contains(it.platform) &&
                    it.minFormatVersion ?: 0.0 <= FEEDS_CURRENT_MIN_FORMAT_VERSION &&
                    it.countries?.any { country -> countries.contains(country) } == true &&
                    it.languages?.any { language -> languages.contains(language) } == true
        }

        Timber.d("filterFeeds: after -> feeds count ${feedsAfterFilter.size}")

        return feedsAfterFilter
    }

    /**
     * The query only checks platform and format version. Country and language are not part of it,
     * so results still need the matching filter method.
     */
    private fun firebaseQuery(query: Query, currentMinFormatVersion: Double): Query {
        Timber.d("firebaseQuery: minFormatVersion=$currentMinFormatVersion")
        return query.whereIn(PLATFORM, platform)
                .whereLessThanOrEqualTo(MIN_FORMAT_VERSION, currentMinFormatVersion)
    }
}
