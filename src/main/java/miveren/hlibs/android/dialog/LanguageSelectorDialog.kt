package miveren.hlibs.android.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import miveren.hlibs.android.activity.HLoading
import java.util.Locale

/** Lists the app's languages; the choice becomes the app's locale and the open screen is redrawn in it. */
class LanguageSelectorDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(LANGUAGE_NAMES) { _, which -> select(Locale.forLanguageTag(LANGUAGE_TAGS[which])) }
            .create()

    private fun select(locale: Locale) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(locale))
        HLoading.mLocale = locale
        requireActivity().recreate()
    }

    companion object {
        // Each language is named in itself.
        private val LANGUAGE_NAMES = arrayOf("English", "Tiếng Việt")
        private val LANGUAGE_TAGS = arrayOf("en", "vi")

        fun show(manager: FragmentManager) {
            LanguageSelectorDialog().show(manager, "language_selector")
        }
    }
}
