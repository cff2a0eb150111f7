/*
 * Robolectric tests of the main menu's navigation, the back arrow on each secondary screen, the
 * texts and outgoing intents of the information and help screens, and the settings screen's
 * switches and exact-alarm row. Each test starts its activities afresh. After every test, the
 * update server stub is stopped and the default night mode is reset, because the white-theme
 * switch changes that mode for the whole process.
 */
package com.zalroria.examplefordev

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * The served version matches this build, so update checks report nothing newer.
     */
    private val server = serveLatestVersion(BuildConfig.VERSION_NAME)

    @After
    fun tearDown() {
        server.stop()
        // Undoes the night mode that the white-theme switch sets, which would otherwise carry over
        // into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    @Test
    fun mainMenuOpensEachScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screens = mapOf(
            R.id.nav_settings to SettingsActivity::class.java,
            R.id.nav_information to InformationActivity::class.java,
            R.id.nav_help to HelpActivity::class.java,
        )
        for ((item, screen) in screens) {
            // clickMenuItem returns true when the item is handled, and nextStartedActivity removes
            // the intent it returns, so each pass reads the launch made by its own item.
            assertTrue(shadowOf(activity).clickMenuItem(item))
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun backArrowClosesEachScreen() {
        val screens = mapOf(
            SettingsActivity::class.java to R.id.settings_toolbar,
            InformationActivity::class.java to R.id.information_toolbar,
            HelpActivity::class.java to R.id.help_toolbar,
        )
        for ((screen, toolbarId) in screens) {
            val activity: AppCompatActivity = Robolectric.buildActivity(screen).setup().get()
            val toolbar = activity.findViewById<Toolbar>(toolbarId)
            // The up button has no id, so it is found as the only ImageButton described as Back.
            val back = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
                .filterIsInstance<ImageButton>().single { it.contentDescription == "Back" }
            back.performClick()
            // The screen's name labels the failure message.
            assertTrue(screen.simpleName, activity.isFinishing)
        }
    }

    @Test
    fun informationShowsDetailsAndOpensWebsite() {
        val activity = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        assertEquals("Information", activity.findViewById<Toolbar>(R.id.information_toolbar).title)
        assertEquals("Developed by Zalroria", text(activity, R.id.information_developer))
        assertEquals("Version 1.1.9.apk", text(activity, R.id.information_version))
        assertEquals("Build date: 12:33 AM 14/11/2026", text(activity, R.id.information_build_date))
        activity.findViewById<TextView>(R.id.information_website).performClick()
        // The website row is expected to open the site's root address.
        assertEquals("https://website.example", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun helpButtonsSendTheirIntents() {
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        assertEquals("Help", activity.findViewById<Toolbar>(R.id.help_toolbar).title)
        val links = mapOf(
            R.id.help_facebook_group to "https://community.example/group/support/",
            R.id.help_follow_page to "https://social.example/page-en",
            R.id.help_reddit to "https://forum.example/r/support/",
            R.id.help_telegram to "https://chat.example/support",
            R.id.help_messenger to "https://messenger.example/support",
        )
        // Each button is expected to send an ACTION_VIEW intent with its own link.
        for ((button, link) in links) {
            activity.findViewById<Button>(button).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(link, intent.dataString)
        }
        activity.findViewById<Button>(R.id.help_email).performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The mail goes out as ACTION_SENDTO, with the subject percent-encoded: the ampersand as
        // %26 and each space as %20.
        assertEquals("mailto:support@mail.example?subject=Feedback%20%26%20support", mail.dataString)

        // A link or a mail that nothing can open does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // checkActivities makes Robolectric refuse any intent that no activity resolves, so these
        // clicks must not throw.
        activity.findViewById<Button>(R.id.help_reddit).performClick()
        activity.findViewById<Button>(R.id.help_email).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun settingsShowsTextsAndKeepsSwitchesInLunarPreferences() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("Settings", activity.findViewById<Toolbar>(R.id.settings_toolbar).title)
        val fragment = settingsFragment(activity)
        assertEquals("Widget", fragment.findPreference<Preference>("settings_widget")!!.title)
        val solarDate = fragment.findPreference<SwitchPreferenceCompat>("widget_solar_date")!!
        assertEquals("Show the solar date", solarDate.title)
        assertEquals("Shows the solar date under the lunar day", solarDate.summary)
        assertEquals("Nightly refresh", fragment.findPreference<Preference>("widget_nightly_refresh")!!.title)

        // Reading with a default of true means only a stored false can pass, so the click must
        // have written to the lunar_preferences file.
        solarDate.performClick()
        val kept = activity.getSharedPreferences("lunar_preferences", Context.MODE_PRIVATE)
        assertFalse(kept.getBoolean("widget_solar_date", true))

        val whiteTheme = fragment.findPreference<SwitchPreferenceCompat>("force_white_theme")!!
        assertEquals("Force white theme", whiteTheme.title)
        whiteTheme.performClick()
        // Turning the white theme on stores true and forces light mode; turning it off returns to
        // following the system.
        assertTrue(kept.getBoolean("force_white_theme", false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        whiteTheme.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun nightlyRefreshFollowsExactAlarmPermission() {
        // The permission is denied before the screen opens, so the row starts in its asking state.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val refresh = settingsFragment(controller.get()).findPreference<Preference>("widget_nightly_refresh")!!
        assertEquals("Tap to allow exact alarms, so the widget refreshes at midnight", refresh.summary)
        assertTrue(refresh.isEnabled)
        refresh.performClick()
        val request = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, request.action)
        // The request names this app through a package: URI.
        assertEquals("package:com.zalroria.examplefordev", request.dataString)

        // Granted while away: the row says so on return and can no longer be clicked.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The row is expected to read the permission again on resume, which updates its summary
        // and enabled state.
        controller.pause().resume()
        assertEquals("The widget refreshes at midnight", refresh.summary)
        assertFalse(refresh.isEnabled)
    }

    private fun settingsFragment(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_other_settings) as SettingsFragment

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()
}
