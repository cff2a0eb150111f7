/*
 * Settings screen: shows a toolbar titled with the localized settings string and a back arrow that
 * closes the activity. The layout holds the rest of the screen.
 */
package com.zalroria.examplefordev

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        val toolbar = findViewById<Toolbar>(R.id.settings_toolbar)
        toolbar.title = AppPreferences.localizedContext(this).getString(R.string.menu_settings)
        applyOrbitronToToolbar(this, toolbar)
        toolbar.setNavigationIcon(R.drawable.outline_back)
        toolbar.setNavigationContentDescription(AppPreferences.localizedContext(this).getString(R.string.back))
        toolbar.setNavigationOnClickListener { finish() }
    }
}
