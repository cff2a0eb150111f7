package com.zalroria.examplefordev

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start in its host here (README): opens the launcher activity as the launcher does,
 * lets the update check answer and prints the main screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcherActivity = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcherActivity, launch).setup().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The update check answers on the main thread: give it two seconds.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val menu = toolbar.menu
        println("Toolbar: ${toolbar.title}")
        println("Version: ${activity.findViewById<TextView>(R.id.version_text).text}")
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item.isVisible) println("Menu: ${item.title}")
        }
    }
}
