/*
 * Builds the help screen: a toolbar whose back arrow closes the activity, and buttons that each
 * open a support channel. The toolbar strings come from the resources of
 * AppPreferences.localizedContext rather than from the activity itself. Web links go through
 * openLink, and the email button builds a mailto intent with a translated subject. Any exception
 * thrown while starting a link or the mail app is swallowed, so a failed click does nothing.
 */
package com.zalroria.examplefordev

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import miveren.hlibs.android.inet.Browser

class HelpActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Strings are read from this res so they follow the app's chosen language, not the
        // activity's own resources.
        val res = AppPreferences.localizedContext(this).resources
        setContentView(R.layout.activity_help)
        val toolbar = findViewById<Toolbar>(R.id.help_toolbar)
        toolbar.title = res.getString(R.string.help)
        applyOrbitronToToolbar(this, toolbar)
        toolbar.setNavigationIcon(R.drawable.outline_back)
        toolbar.setNavigationContentDescription(res.getString(R.string.back))
        toolbar.setNavigationOnClickListener { finish() }

        findViewById<Button>(R.id.help_facebook_group).setOnClickListener {
            openLink("https://community.example/group/support/")
        }
        findViewById<Button>(R.id.help_follow_page).setOnClickListener {
            // The follow-page address depends on the language setting: when
            // AppPreferences.isEnglish is true it takes the first URL, otherwise the second.
            val url = if (AppPreferences.isEnglish(this)) {
                "https://social.example/page-en"
            } else {
                "https://social.example/page-vi"
            }
            openLink(url)
        }
        findViewById<Button>(R.id.help_reddit).setOnClickListener {
            openLink("https://forum.example/r/support/")
        }
        findViewById<Button>(R.id.help_email).setOnClickListener {
            val subject = res.getString(R.string.email_subject)
            // Uri.encode keeps spaces or '&' in the translated subject from breaking the mailto
            // query. ACTION_SENDTO offers only apps that handle mailto; with none, the click does
            // nothing, as with the links.
            val mailUri = Uri.parse("mailto:support@mail.example?subject=" + Uri.encode(subject))
            runCatching { startActivity(Intent(Intent.ACTION_SENDTO, mailUri)) }
        }
        findViewById<Button>(R.id.help_telegram).setOnClickListener {
            openLink("https://chat.example/support")
        }
        findViewById<Button>(R.id.help_messenger).setOnClickListener {
            openLink("https://messenger.example/support")
        }
    }

    /**
     * runCatching discards whatever Browser.openLink throws, so a link that cannot be opened
     * leaves the screen unchanged.
     */
    private fun openLink(url: String) {
        runCatching { Browser.openLink(this, url) }
    }
}
