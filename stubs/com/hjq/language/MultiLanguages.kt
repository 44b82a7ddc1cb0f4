// Stand-in for the MultiLanguages library (com.hjq.language, not served): keeps the app language
// chosen in settings in SharedPreferences and really switches the locale of the app's resources
// and of every context that attach() wraps; with no choice saved the system language applies.
package com.hjq.language

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import java.util.Locale

object MultiLanguages {
    private const val PREFS = "language_setting"
    private const val KEY_TAG = "key_language_tag"

    private var application: Application? = null

    @JvmStatic
    fun init(app: Application) {
        application = app
        if (isSystemLanguage(app).not()) {
            apply(app.resources, getAppLanguage(app))
        }
    }

    /** Returns [context] carrying the app language; an Application is switched in place. */
    @JvmStatic
    fun attach(context: Context?): Context? {
        if (context == null || isSystemLanguage(context)) {
            return context
        }
        val locale = getAppLanguage(context)
        if (context is Application) {
            apply(context.resources, locale)
            return context
        }
        if (locale == context.resources.configuration.locales.get(0)) {
            return context
        }
        val config = Configuration(context.resources.configuration)
        config.setLocales(LocaleList(locale))
        return context.createConfigurationContext(config)
    }

    @JvmStatic
    fun getAppLanguage(context: Context): Locale {
        val tag = prefs(context).getString(KEY_TAG, null)
        return if (tag.isNullOrEmpty()) getSystemLanguage() else Locale.forLanguageTag(tag)
    }

    /** Saves [locale] and switches the app's resources to it; false when it was already set. */
    @JvmStatic
    fun setAppLanguage(context: Context, locale: Locale): Boolean {
        prefs(context).edit().putString(KEY_TAG, locale.toLanguageTag()).apply()
        val changed = locale != context.resources.configuration.locales.get(0)
        apply(context.resources, locale)
        (application ?: context.applicationContext)?.let { apply(it.resources, locale) }
        return changed
    }

    private fun getSystemLanguage(): Locale = Resources.getSystem().configuration.locales.get(0)

    private fun isSystemLanguage(context: Context): Boolean = prefs(context).getString(KEY_TAG, null).isNullOrEmpty()

    private fun prefs(context: Context) =
        (context.applicationContext ?: context).getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @Suppress("DEPRECATION")
    private fun apply(resources: Resources, locale: Locale) {
        Locale.setDefault(locale)
        val config = Configuration(resources.configuration)
        config.setLocales(LocaleList(locale))
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
