/*
 * Shows app information: developer text, a version line, the build date, a website link and an
 * update row. Each onCreate starts an update check whose callback decides whether the update row
 * is shown and what it says. Tapping that row opens the update page through AppUpdateChecker.
 */
package com.zalroria.examplefordev

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import miveren.hlibs.android.inet.Browser

class InformationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val res = AppPreferences.localizedContext(this).resources
        setContentView(R.layout.activity_information)
        val toolbar = findViewById<Toolbar>(R.id.information_toolbar)
        toolbar.title = res.getString(R.string.information)
        applyOrbitronToToolbar(this, toolbar)
        toolbar.setNavigationIcon(R.drawable.outline_back)
        toolbar.setNavigationContentDescription(res.getString(R.string.back))
        toolbar.setNavigationOnClickListener { finish() }

        findViewById<TextView>(R.id.information_developer).text = res.getString(R.string.developed_by)
        // Version and flavor are joined with a dot, so a version name "1.2" with flavor "prod"
        // gives "1.2.prod" inside the app_version string.
        findViewById<TextView>(R.id.information_version).text =
            res.getString(R.string.app_version, "${BuildConfig.VERSION_NAME}.${BuildConfig.BUILD_FLAVOR}")
        findViewById<TextView>(R.id.information_build_date).text =
            res.getString(R.string.build_date, BuildConfig.BUILD_DATE)
        findViewById<TextView>(R.id.information_website).setOnClickListener {
            Browser.openLink(this, WEBSITE_URL)
        }
        findViewById<TextView>(R.id.information_update).setOnClickListener {
            AppUpdateChecker.openUpdatePage(this)
        }
        // Runs on every onCreate, so a recreated activity checks again.
        checkForAppUpdate()
    }

    private fun checkForAppUpdate() {
        // The callback gets the newest version name, or null.
        AppUpdateChecker.checkForAppUpdate(this, false) { latestVersion ->
            val textView = findViewById<TextView>(R.id.information_update)
            // A null version hides the row, and so does an activity that is already finishing.
            if (latestVersion == null || isFinishing) {
                textView.visibility = View.GONE
            } else {
                // The message uses the localized context so it matches the rest of the screen.
                textView.text = AppPreferences.localizedContext(this).getString(R.string.update_available, latestVersion)
                textView.visibility = View.VISIBLE
            }
        }
    }

    private companion object {
        const val WEBSITE_URL = "https://website.example"
    }
}
