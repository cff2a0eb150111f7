package miveren.hlibs.android.inet

import android.content.Context
import android.content.Intent
import android.net.Uri

class Browser {
    companion object {
        /** Views [link]; throws ActivityNotFoundException when nothing can open it. */
        fun openLink(context: Context, link: String) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }
}
