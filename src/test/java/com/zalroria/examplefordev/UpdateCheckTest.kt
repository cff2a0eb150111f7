/*
 * Robolectric tests of the update check against the loopback update server. Each test calls
 * serveLatestVersion to choose the version served and to clear any earlier answer, then builds an
 * activity. It then runs the main looper with awaitMain until the menu, the information line or a
 * callback shows the answer. The server field holds the last server started so that stopServer can
 * stop it after the test. check turns the callback of AppUpdateChecker.checkForAppUpdate into a
 * call that waits and returns the result, and badgesOn finds badges through reflection.
 */
package com.zalroria.examplefordev

import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewOverlay
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.badge.BadgeDrawable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import updateserver.UpdateServer

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    /**
     * Null until a test serves a version, so stopServer's safe call also covers a test that fails
     * before that point.
     */
    private var server: UpdateServer? = null
    /**
     * The page that both the update menu item and the information line are expected to open.
     */
    private val updatePage = "https://website.example/download/apk"

    @After
    fun stopServer() {
        server?.stop()
    }

    @Test
    fun newerVersionShowsUpdateItemWithIconAndBadge() {
        server = serveLatestVersion("1.2.0")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        awaitMain { menu.findItem(R.id.nav_update).isVisible }

        val title = menu.findItem(R.id.nav_update).title as Spanned
        // Exactly one ImageSpan must fall within the first three characters of the title, which is
        // where the icon goes.
        assertEquals(1, title.getSpans(0, 3, ImageSpan::class.java).size)
        // On a device the answer comes after the first frame has made the overflow button; the
        // stand-in here may answer sooner, so rebuild the menu as the next invalidation would.
        activity.invalidateOptionsMenu()
        val overflowButton = activity.findViewById<View>(R.id.customOverflowButtonId)
        awaitMain { badgesOn(overflowButton).isNotEmpty() }
        val badge = badgesOn(overflowButton).single()
        // Opaque red in ARGB; the literal is a Long because it exceeds Int range, hence toInt.
        assertEquals(0xFFFF0000.toInt(), badge.backgroundColor)

        shadowOf(activity).clickMenuItem(R.id.nav_update)
        assertEquals(updatePage, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun informationLineShowsNewerVersionAndOpensUpdatePage() {
        server = serveLatestVersion("1.2.0")
        val activity = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        val line = activity.findViewById<TextView>(R.id.information_update)
        awaitMain { line.visibility == View.VISIBLE }

        assertEquals("Update available: 1.2.0", line.text.toString())
        line.performClick()
        assertEquals(updatePage, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun equalVersionKeepsUpdateItemHidden() {
        server = serveLatestVersion(BuildConfig.VERSION_NAME)
        // With useKnownResult false the server is asked afresh; a null result means no update was
        // reported.
        assertNull(check(Robolectric.buildActivity(MainActivity::class.java).get(), useKnownResult = false))
        // Now the main screen answers at once from the version this process has.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.nav_update).isVisible)
    }

    @Test
    fun onlyANewerVersionCountsAndTheKnownOneIsReusedOnlyWhenAsked() {
        // Built without setup, because check only needs the activity instance, not a shown screen.
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        // Older, and equal with a trailing zero part.
        for (notNewer in listOf("1.1.8", "1.1.9.0")) {
            server = serveLatestVersion(notNewer)
            assertNull(notNewer, check(activity, useKnownResult = false))
            // Stopped here because the next serveLatestVersion overwrites the server field, and
            // stopServer would only stop the last server.
            server!!.stop()
        }
        // Parts compare as numbers, not text.
        server = serveLatestVersion("1.1.10")
        // The result is 1.1.10 because 10 is compared as a number; as text, "10" sorts before "9".
        assertEquals("1.1.10", check(activity, useKnownResult = false))
        server!!.stop()

        // With the server gone, true still answers, at once, from the version already had ...
        var answer: String? = null
        AppUpdateChecker.checkForAppUpdate(activity, true) { answer = it }
        assertEquals("1.1.10", answer)
        // ... while false asks again and, with no answer, reports no update.
        assertNull(check(activity, useKnownResult = false))
    }

    /**
     * Waits through awaitMain for the callback to run, so it fails with "timed out" after about
     * five seconds if no answer comes; the returned null means no update.
     */
    private fun check(activity: MainActivity, useKnownResult: Boolean): String? {
        var done = false
        var answer: String? = null
        AppUpdateChecker.checkForAppUpdate(activity, useKnownResult) {
            answer = it
            done = true
        }
        awaitMain { done }
        return answer
    }

    private fun badgesOn(view: View): List<BadgeDrawable> {
        // ViewOverlay keeps its drawables in private fields; mDrawables may be null before
        // anything is added, which orEmpty covers.
        val group = ViewOverlay::class.java.getDeclaredField("mOverlayViewGroup")
            .apply { isAccessible = true }.get(view.overlay)
        val drawables = group.javaClass.getDeclaredField("mDrawables")
            .apply { isAccessible = true }.get(group) as List<*>?
        return drawables.orEmpty().filterIsInstance<BadgeDrawable>()
    }
}
