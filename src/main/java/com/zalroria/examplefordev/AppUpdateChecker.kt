package com.zalroria.examplefordev

import android.app.Activity
import miveren.hlibs.android.inet.Browser
import miveren.hlibs.android.helper.Ui
import java.net.URL

object AppUpdateChecker {
    private const val WEBSITE_URL = "https://website.example"

    /** The JVM system property that points the check at another update server. */
    const val UPDATE_URL_PROPERTY = "examplefordev.update.url"

    /** The latest version name the update server gave this process, null until one answers. */
    @Volatile
    private var latestVersion: String? = null

    /**
     * Asks the update server for the latest version name off the main thread, then calls
     * [onResult] on it with that name when it is newer than this build, else null (also when the
     * request fails). With [useKnownResult], a version this process already has answers at once.
     */
    fun checkForAppUpdate(activity: Activity, useKnownResult: Boolean, onResult: (String?) -> Unit) {
        val known = latestVersion
        if (useKnownResult && known != null) {
            onResult(newerVersion(known))
            return
        }
        val address = System.getProperty(UPDATE_URL_PROPERTY) ?: "$WEBSITE_URL/latest-version"
        Thread {
            val latest = runCatching { URL(address).readText().trim() }.getOrNull()
            if (latest != null) latestVersion = latest
            Ui.r { onResult(latest?.let(::newerVersion)) }
        }.start()
    }

    /** Opens the website's download page of this build's flavour. */
    fun openUpdatePage(activity: Activity) {
        Browser.openLink(activity, "$WEBSITE_URL/download/${BuildConfig.FLAVOR}")
    }

    private fun newerVersion(latest: String): String? =
        runCatching { if (compareVersions(latest, BuildConfig.VERSION_NAME) > 0) latest else null }.getOrNull()

    /** Compares dotted version names part by part as numbers; a missing part counts as 0. */
    private fun compareVersions(first: String, second: String): Int {
        val a = first.split('.').map { it.toInt() }
        val b = second.split('.').map { it.toInt() }
        for (i in 0 until maxOf(a.size, b.size)) {
            val difference = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (difference != 0) return difference
        }
        return 0
    }
}
