package miveren.hlibs.android.helper

import android.os.Handler
import android.os.Looper

object Ui {
    /** Runs [runnable] on the main thread. */
    fun r(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
