package com.zalroria.examplefordev

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import miveren.hlibs.android.activity.HActivity
import org.robolectric.Shadows.shadowOf
import updateserver.UpdateServer

/** Runs the main looper until [done] holds, giving background work (the update check) time to answer. */
fun awaitMain(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
    }
}

/** Starts the update-server stand-in serving [version], points the app at it and forgets any earlier answer. */
fun serveLatestVersion(version: String): UpdateServer {
    AppUpdateChecker::class.java.getDeclaredField("latestVersion").apply { isAccessible = true }.set(null, null)
    val server = UpdateServer(0, version)
    System.setProperty(AppUpdateChecker.UPDATE_URL_PROPERTY, server.url())
    return server
}

/** An activity of the tests' own on the library's HActivity, as an app's would be; it notes foreground starts. */
class ProbeActivity : HActivity() {
    val foregroundStarts = mutableListOf<Intent>()

    override fun startForegroundService(service: Intent): ComponentName? {
        foregroundStarts += service
        return super.startForegroundService(service)
    }
}
