/*
 * Sets the default locale to a language the app has resources for and builds a Context whose
 * configuration uses that locale. setupDefaultLocale keeps a supported default as it is. Otherwise
 * it swaps the language for Russian or English, keeps the country, and calls
 * createLocalizedContext. That method builds a configuration through getConfiguration and passes
 * the new context to onSuccess. The default must be set first, because getConfiguration reads
 * Locale.getDefault().
 */
package com.lorralor.new_android.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import timber.log.Timber

object LocaleHelper {
    private val languagesOfSNG_Countries = listOf(
        "az",
        "hy",
        "be",
        "ka",
        "kk",
        "ky",
        "ru",
        "tg",
        "tk",
        "uz",
    )

    private val resourceLanguages = listOf(
        "ru",
        "en",
        "de",
        "fr",
        "es",
        "it",
        "pt",
    )

    fun setupDefaultLocale(
        baseContext: Context?,
        onSuccess: (Context) -> Unit = {},
    ) {
        val currentLocale = Locale.getDefault()

        Timber.d("current locale: $currentLocale")

        if (resourceLanguages.contains(currentLocale.language)) {
            // A supported language hands the original context on unchanged and creates no new
            // configuration.
            baseContext?.let { onSuccess.invoke(it) }

            return
        }

        // Languages without own resources fall back to Russian for CIS countries, English otherwise,
        // keeping the current country
        when {
            currentLocale.language in languagesOfSNG_Countries -> {
                Locale.setDefault(
                    Locale(
                        "ru",
                        currentLocale.country,
                    )
                )
            }

            else -> {
                Locale.setDefault(
                    Locale(
                        "en",
                        currentLocale.country,
                    )
                )
            }
        }

        // For example, kk_KZ becomes ru_KZ and pl_PL becomes en_PL before the context is built.
        createLocalizedContext(
            baseContext,
            onSuccess
        )
    }

    fun createLocalizedContext(
        baseContext: Context?,
        onSuccess: (Context) -> Unit = {},
    ): Context? {
        val baseConfiguration = baseContext?.resources?.configuration

        // When baseContext is null, this returns null and onSuccess is never called.
        baseContext?.createConfigurationContext(
            getConfiguration(baseConfiguration)
        )?.let { newContext ->
            onSuccess.invoke(newContext)

            Timber.d("new locale: ${Locale.getDefault()}")

            return newContext
        }

        return null
    }

    fun getConfiguration(baseConfiguration: Configuration?): Configuration {
        // Other settings are copied from the base configuration, and only the locale and layout
        // direction are replaced.
        val configuration = Configuration(baseConfiguration)
        val locale = Locale.getDefault()

        configuration.setLocale(locale)
        // Layout direction follows the locale, so a right-to-left language flips the layout.
        configuration.setLayoutDirection(locale)

        return configuration
    }
}
