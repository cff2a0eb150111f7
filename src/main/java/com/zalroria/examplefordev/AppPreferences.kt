package com.zalroria.examplefordev

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.ConfigurationCompat

object AppPreferences {
    /** [context] with its resources in the app language (AppCompat's application locales), or [context] itself when none is set. */
    fun localizedContext(context: Context): Context {
        val locales = AppCompatDelegate.getApplicationLocales()
        if (locales.isEmpty) return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locales[0])
        return context.createConfigurationContext(configuration)
    }

    fun isEnglish(context: Context): Boolean =
        ConfigurationCompat.getLocales(localizedContext(context).resources.configuration)[0]?.language == "en"
}
