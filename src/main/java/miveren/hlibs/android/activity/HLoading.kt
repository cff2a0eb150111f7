package miveren.hlibs.android.activity

import java.util.Locale

object HLoading {
    /** The language chosen in the app; every HActivity resolves its resources in it when set. */
    var mLocale: Locale? = null
}
