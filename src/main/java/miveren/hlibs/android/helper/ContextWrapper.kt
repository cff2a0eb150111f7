/*
 * Builds a context whose resources resolve in a chosen locale, while the context it was built from
 * keeps its own locale.
 */
package miveren.hlibs.android.helper

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class ContextWrapper(base: Context) : android.content.ContextWrapper(base) {
    companion object {
        /** [context] with its resources resolved in [locale]. */
        fun wrap(context: Context, locale: Locale): ContextWrapper {
            // A copy, so that setLocale leaves the source context's configuration untouched.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            return ContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
