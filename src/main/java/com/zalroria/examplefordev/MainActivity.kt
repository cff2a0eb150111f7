/*
 * Main screen: shows the version, installs the toolbar as the action bar and starts an update
 * check. The check's callback stores its result in updateAvailable and calls
 * invalidateOptionsMenu, which makes the menu rebuild through onCreateOptionsMenu. That rebuild
 * shows the update item only when a version was found, and then gives it an icon title and puts a
 * red badge on the overflow button. Menu selections open the settings, information or help
 * activities, the language dialog, or the update page. Small helpers convert dp to pixels and
 * build calendar grid cells.
 */
package com.zalroria.examplefordev

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import miveren.hlibs.android.dialog.LanguageSelectorDialog
import java.util.Calendar

class MainActivity : AppCompatActivity() {
    /**
     * Stays false until the update check reports a version; onCreateOptionsMenu reads it on each
     * rebuild.
     */
    private var updateAvailable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        findViewById<TextView>(R.id.version_text).text = "${BuildConfig.VERSION_NAME}.${BuildConfig.BUILD_FLAVOR}"
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        applyOrbitronToToolbar(this, toolbar)
        checkForAppUpdate()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.navigation_menu, menu)
        val res = AppPreferences.localizedContext(this).resources
        menu.findItem(R.id.nav_settings).title = res.getString(R.string.menu_settings)
        menu.findItem(R.id.nav_information).title = res.getString(R.string.menu_information)
        menu.findItem(R.id.nav_help).title = res.getString(R.string.menu_help)
        menu.findItem(R.id.nav_language).title = res.getString(R.string.menu_language)
        val updateItem = menu.findItem(R.id.nav_update)
        // The update item stays hidden until the check has found a newer version.
        updateItem.isVisible = updateAvailable
        updateItem.title = res.getString(R.string.update)
        if (updateAvailable) {
            showUpdateIcon(menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // openPage always returns true, marking the selection as handled.
            R.id.nav_settings -> openPage(SettingsActivity::class.java)
            R.id.nav_information -> openPage(InformationActivity::class.java)
            R.id.nav_help -> openPage(HelpActivity::class.java)
            R.id.nav_language -> {
                LanguageSelectorDialog.show(supportFragmentManager)
                true
            }
            R.id.nav_update -> openUpdatePage()
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun openPage(destination: Class<out Activity>): Boolean {
        startActivity(Intent(this, destination))
        return true
    }

    private fun checkForAppUpdate() {
        AppUpdateChecker.checkForAppUpdate(this, true) { latestVersion ->
            if (!isFinishing) {
                // Any non-null version counts as an available update.
                updateAvailable = latestVersion != null
                // This causes onCreateOptionsMenu to run again with the new flag.
                invalidateOptionsMenu()
            }
        }
    }

    private fun openUpdatePage(): Boolean {
        AppUpdateChecker.openUpdatePage(this)
        return true
    }

    private fun showUpdateIcon(menu: Menu) {
        // The new_update string must hold at least three characters, because the image span covers
        // indices 0 to 3.
        val prefix = AppPreferences.localizedContext(this).getString(R.string.new_update)
        val menuTitle = SpannableStringBuilder(prefix)
        val updateItem = menu.findItem(R.id.nav_update)
        if (updateItem != null) {
            val drawable = ContextCompat.getDrawable(this, R.drawable.outline_upgrade_icon)
            if (drawable != null) {
                // The icon is 18dp square; at a density of 2.0 that is 36 by 36 pixels.
                drawable.setBounds(0, 0, dp(18), dp(18))
                // The first three characters of the title are replaced by the upgrade icon
                menuTitle.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            updateItem.title = menuTitle
        }

        // If there is no view with this id, the method stops here, and the title change above
        // still stands.
        val overflowButton = findViewById<View?>(R.id.customOverflowButtonId) ?: return
        val badge = BadgeDrawable.create(this)
        badge.horizontalOffset = dp(4)
        badge.verticalOffset = dp(4)
        badge.isVisible = true
        badge.backgroundColor = Color.RED
        BadgeUtils.attachBadgeDrawable(badge, overflowButton)
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; 1dp at density 2.625
     * gives 3.125, which becomes 3.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Only the year and the day of the year are compared, so the time of day and the month fields
     * play no part.
     */
    private fun isSameDate(first: Calendar, second: Calendar): Boolean =
        first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)

    /**
     * Each cell is 52dp tall, takes the given width in pixels, and has a 1dp margin on every side.
     */
    private fun gridParams(cellWidth: Int): GridLayout.LayoutParams {
        val params = GridLayout.LayoutParams()
        params.width = cellWidth
        params.height = dp(52)
        params.setMargins(dp(1), dp(1), dp(1), dp(1))
        return params
    }

    /**
     * Today takes precedence over selected, so a cell that is both gets the red today style. A
     * plain cell keeps the default colors. Header cells are bold and one size smaller.
     */
    private fun calendarCell(text: String, header: Boolean, today: Boolean, selected: Boolean = false): TextView {
        val view = TextView(this)
        view.text = text
        view.gravity = Gravity.CENTER
        view.textSize = if (header) 11f else 12f
        if (header) {
            view.setTypeface(view.typeface, Typeface.BOLD)
        }
        if (today) {
            view.setTextColor(Color.WHITE)
            view.setBackgroundColor(Color.RED)
        } else if (selected) {
            view.setTextColor(Color.WHITE)
            view.setBackgroundColor(Color.rgb(0, 122, 255))
        }
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }
}
