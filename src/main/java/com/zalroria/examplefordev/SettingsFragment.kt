/*
 * Shows the widget settings screen, backed by the private "lunar_preferences" file. On creation it
 * loads the preference XML, retitles its items with strings from AppPreferences.localizedContext,
 * and makes the nightly-refresh item open the system exact-alarm settings. The change listener is
 * registered only between onResume and onPause, and it maps the force_white_theme switch to an
 * app-wide night mode. refreshAlarmPreference runs on creation and again on every resume, so an
 * exact-alarm grant made in system settings shows up once the user returns.
 */
package com.zalroria.examplefordev

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat

/**
 * Widget preference screen; applies the "Force White Theme" toggle live and
 * lets the user grant exact-alarm access for the nightly widget refresh.
 */
class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The file name must be set before setPreferencesFromResource, so the inflated preferences
        // read and write lunar_preferences rather than the default file.
        preferenceManager.sharedPreferencesName = "lunar_preferences"
        preferenceManager.sharedPreferencesMode = Context.MODE_PRIVATE
        setPreferencesFromResource(R.xml.settings_preferences, rootKey)
        // Titles are replaced after inflation, using resources from the context
        // AppPreferences.localizedContext returns rather than the fragment's own.
        bindLocalizedPreferences()

        findPreference<Preference>(KEY_NIGHTLY_REFRESH)?.setOnPreferenceClickListener {
            requestExactAlarmAccess()
            // Returning true marks the click as handled.
            true
        }

        refreshAlarmPreference()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no item animator, row changes such as the summary and enabled state set in
        // refreshAlarmPreference appear without an animation.
        listView.itemAnimator = null
    }

    override fun onResume() {
        super.onResume()
        // The listener only applies theme changes while the fragment is resumed; onPause removes
        // it again.
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        refreshAlarmPreference()
    }

    override fun onPause() {
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // For example, true gives MODE_NIGHT_NO on any version; false gives MODE_NIGHT_YES below
        // API 28 (P) and MODE_NIGHT_FOLLOW_SYSTEM from API 28 up.
        if (key == "force_white_theme") {
            if (sharedPreferences.getBoolean("force_white_theme", false)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                )
            }
        }
    }

    private fun bindLocalizedPreferences() {
        val resources = AppPreferences.localizedContext(requireContext()).resources
        findPreference<PreferenceCategory>(KEY_WIDGET)?.title =
            resources.getString(R.string.settings_widget)
        findPreference<SwitchPreferenceCompat>("widget_solar_date")?.apply {
            title = resources.getString(R.string.widget_show_solar_date)
            summary = resources.getString(R.string.widget_solar_date_summary)
        }
        findPreference<Preference>(KEY_NIGHTLY_REFRESH)?.title =
            resources.getString(R.string.widget_nightly_refresh)
    }

    private fun refreshAlarmPreference() {
        val preference = findPreference<Preference>(KEY_NIGHTLY_REFRESH) ?: return
        val resources = AppPreferences.localizedContext(requireContext()).resources
        // canScheduleExactAlarms exists only from API 31 (S), so older versions count as allowed.
        val exactAllowed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                .canScheduleExactAlarms()
        } else {
            true
        }
        val summary = if (exactAllowed) {
            resources.getString(R.string.widget_refresh_summary)
        } else {
            resources.getString(R.string.widget_alarm_permission_summary)
        }
        // Unchanged values are not reassigned, so a resume with nothing new leaves the row alone.
        if (preference.summary != summary) preference.summary = summary
        // Only clickable while exact-alarm access still has to be granted
        val enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !exactAllowed
        // For example, on API 33 without access the item is enabled, while on API 30 it is always
        // disabled because exactAllowed is forced to true.
        if (preference.isEnabled != enabled) preference.isEnabled = enabled
    }

    private fun requestExactAlarmAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The package URI opens this app's exact-alarm page. Below S the click does nothing,
            // and the item is disabled there anyway.
            startActivity(
                Intent(
                    Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:${requireContext().packageName}")
                )
            )
        }
    }

    private companion object {
        /**
         * These keys must match keys in R.xml.settings_preferences, otherwise findPreference
         * returns null and the steps that use them are skipped.
         */
        const val KEY_WIDGET = "settings_widget"
        const val KEY_NIGHTLY_REFRESH = "widget_nightly_refresh"
        const val KEY_ABOUT = "settings_about"
        const val KEY_VERSION = "app_version"
    }
}
