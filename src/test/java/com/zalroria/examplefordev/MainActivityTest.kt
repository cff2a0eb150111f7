/*
 * Checks the main screen as it first appears: the toolbar title, the Orbitron font of the title,
 * the version text and the labels of the four menu items.
 */
package com.zalroria.examplefordev

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Answers with this build's own version, so the update check finds nothing newer.
     */
    private val server = serveLatestVersion(BuildConfig.VERSION_NAME)

    @After
    fun stopServer() = server.stop()

    @Test
    fun mainScreenShowsTitleVersionAndMenu() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Lunar Calendar", toolbar.title)
        // The title view is found the same way applyOrbitronToToolbar finds it, by matching its
        // text against the title.
        val title = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .filterIsInstance<TextView>().single { it.text == toolbar.title }
        // assertSame relies on getFont handing back the same Typeface object for the same font
        // resource.
        assertSame(ResourcesCompat.getFont(activity, R.font.orbitron), title.typeface)
        assertEquals("1.1.9.apk", activity.findViewById<TextView>(R.id.version_text).text.toString())
        val menu = toolbar.menu
        assertEquals("Settings", menu.findItem(R.id.nav_settings).title.toString())
        assertEquals("Information", menu.findItem(R.id.nav_information).title.toString())
        assertEquals("Help", menu.findItem(R.id.nav_help).title.toString())
        assertEquals("Language", menu.findItem(R.id.nav_language).title.toString())
    }
}
