/*
 * Robolectric tests of switching the app language through the Language dialog on the main screen.
 * After Vietnamese is chosen, each screen opened later, a plain HActivity among them, is expected
 * to show Vietnamese texts and links, until English is chosen again.
 */
package com.zalroria.examplefordev

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.os.LocaleListCompat
import androidx.preference.Preference
import miveren.hlibs.android.activity.HLoading
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    /**
     * Serves this build's own version name, so an update check that reaches it finds nothing
     * newer.
     */
    private val server = serveLatestVersion(BuildConfig.VERSION_NAME)

    @After
    fun tearDown() {
        // The app locales and HLoading.mLocale are held process-wide, so both are cleared to keep
        // one test's choice out of the next test.
        server.stop()
        HLoading.mLocale = null
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    @Test
    fun choosingVietnameseLocalizesLabelsAndEnglishRestoresThem() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        choose(main.get(), "Tiếng Việt")
        // After the choice, the main screen's menu is expected in Vietnamese and isEnglish reads
        // false.
        assertEquals(listOf("Cài đặt", "Thông tin", "Trợ giúp", "Ngôn ngữ"), menuTitles(main.get()))
        assertFalse(AppPreferences.isEnglish(main.get()))

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("Cài đặt", settings.findViewById<Toolbar>(R.id.settings_toolbar).title)
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.fragment_other_settings) as SettingsFragment
        assertEquals("Tiện ích", fragment.findPreference<Preference>("settings_widget")!!.title)

        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        help.findViewById<Button>(R.id.help_follow_page).performClick()
        // The follow-page link and the mail subject are both chosen by language.
        assertEquals("https://social.example/page-vi", shadowOf(help).nextStartedActivity.dataString)
        help.findViewById<Button>(R.id.help_email).performClick()
        val mail = shadowOf(help).nextStartedActivity.dataString!!
        // The subject is percent-encoded in the mailto data, so it is decoded before the
        // comparison.
        assertEquals("Góp ý & hỗ trợ", Uri.decode(mail.substringAfter("?subject=")))

        choose(main.get(), "English")
        assertEquals(listOf("Settings", "Information", "Help", "Language"), menuTitles(main.get()))
        assertTrue(AppPreferences.isEnglish(main.get()))
    }

    @Test
    fun hActivityStartedAfterTheChoiceResolvesItsResourcesInIt() {
        choose(Robolectric.buildActivity(MainActivity::class.java).setup().get(), "Tiếng Việt")
        val activity = Robolectric.buildActivity(ProbeActivity::class.java).setup().get()
        // An activity started after the choice is expected to resolve its strings in Vietnamese
        // without being recreated.
        assertEquals("Cài đặt", activity.getString(R.string.menu_settings))
    }

    /** Opens the Language menu item's dialog and picks [language]. */
    private fun choose(activity: MainActivity, language: String) {
        // The dialog is shown through the fragment manager, so the looper has to idle before the
        // dialog can be read.
        shadowOf(activity).clickMenuItem(R.id.nav_language)
        shadowOf(Looper.getMainLooper()).idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // single fails unless exactly one row bears the language's name.
        val position = (0 until list.adapter.count).single { list.adapter.getItem(it) == language }
        list.performItemClick(null, position, position.toLong())
        // Idling again lets the recreation caused by the choice run before the test reads any
        // labels.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun menuTitles(activity: Activity): List<String> {
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        return listOf(R.id.nav_settings, R.id.nav_information, R.id.nav_help, R.id.nav_language)
            .map { menu.findItem(it).title.toString() }
    }
}
