/*
 * Provides a base activity that apps extend for shared helpers: locale wrapping at attach, window
 * and system-bar measurements, visibility toggles, routing of service starts, scroll-direction
 * callbacks, activity-result launching, receiver registration and home-key handling. Some state is
 * shared between methods. isScrollingDown is written by every bindScroll listener and cleared by
 * resetScroll. launchResult is stored by openActivity and read when activityLauncher returns.
 * homeOpensDrawer is set by setDrawerLayout and read, together with drawer, in
 * onOptionsItemSelected. activityLauncher is registered while the activity is being constructed,
 * which registerForActivityResult requires.
 */
package miveren.hlibs.android.activity

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Display
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import miveren.hlibs.android.helper.ContextWrapper
import miveren.hlibs.android.helper.Ui
import miveren.hlibs.java.A
import java.lang.reflect.InvocationTargetException

@Suppress("unused")
open class HActivity : AppCompatActivity() {
    private var mNotifybar = 0
    /**
     * Set only by setDrawerLayout; it makes the home item also try to open drawer.
     */
    private var homeOpensDrawer = false
    private var mDrawer: View? = null
    /**
     * The setter is private, so only this class can assign the drawer.
     */
    var drawer: DrawerLayout? = null
        private set
    /**
     * One flag serves every listener that bindScroll adds, so several RecyclerViews share a single
     * direction state.
     */
    var isScrollingDown = false
    var CurrentNightMode = 0

    /**
     * Marked final so subclasses cannot skip the locale wrapping. When HLoading.mLocale is set,
     * super receives ContextWrapper.wrap's result instead of newBase.
     */
    final override fun attachBaseContext(newBase: Context) {
        val locale = HLoading.mLocale
        if (locale != null) {
            super.attachBaseContext(ContextWrapper.wrap(newBase, locale))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    val isSmallDisplay: Boolean
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24, multi-window mode counts as small whatever the window size.
                if (isInMultiWindowMode) {
                    return true
                }
            }
            val windowHeight: Int
            val windowWidth: Int
            // From API 30 the current window bounds are used; older versions read defaultDisplay
            // metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowHeight = windowManager.currentWindowMetrics.bounds.height()
                windowWidth = windowManager.currentWindowMetrics.bounds.width()
            } else {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                windowHeight = displayMetrics.heightPixels
                windowWidth = displayMetrics.widthPixels
            }
            // Only these two exact window sizes count as small.
            return (windowWidth == 512 && windowHeight == 260) || (windowWidth == 720 && windowHeight == 382)
        }

    val navigationBarHeight: Int
        get() {
            val usableHeight = Resources.getSystem().displayMetrics.heightPixels
            val realHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.height()
            } else {
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                metrics.heightPixels
            }
            // For example, bounds of 2400 and a system display height of 2256 give 144.
            return realHeight - usableHeight
        }

    val statusBarHeight: Int
        get() {
            var result = 0
            // getIdentifier returns 0 when the name is missing, so the result stays 0 then.
            val statusBarHeightId = resources.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
            )
            if (statusBarHeightId > 0) {
                result = resources.getDimensionPixelSize(statusBarHeightId)
            }
            return result
        }

    /**
     * Unlike the property above, this reads the top of the window's visible frame, so the result
     * depends on the current layout.
     */
    fun statusBarHeight(): Int {
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.top
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    //Add Padding Navigation Notify to Mobile
    @kotlin.Deprecated("Using BottomAppbar")
    fun navigationPadding(appBar: View) {
        // Only API 30 and up get the padding; other sides are reset to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            appBar.setPadding(0, 0, 0, navigationBarHeight)
        }
    }

    fun notificationPadding(view: View) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (!isSmallDisplay && !isInMultiWindowMode) {
                // For example, a status bar height of 63 gives top padding 65. Left, right and
                // bottom padding are overwritten with 0.
                view.setPadding(0, statusBarHeight + 2, 0, 0)
            }
        }
    }

    fun hideView(item: View) {
        item.visibility = View.GONE
    }

    fun showView(item: View) {
        item.visibility = View.VISIBLE
    }

    fun startMainService(service: Intent): ComponentName? {
        // Calls AppCompatActivity's startService directly, bypassing the override below, so this
        // is a plain start on every version.
        return super.startService(service)
    }

    override fun startService(service: Intent): ComponentName? {
        // From API 26 every startService call on this activity becomes startForegroundService,
        // which requires the started service to call startForeground soon after.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service)
        } else {
            super.startService(service)
        }
    }

    fun startApplicationService(service: Intent): ComponentName? {
        return super.startService(service)
    }

    fun resetScroll() {
        isScrollingDown = false
    }

    //Bind Listen Inside Code
    fun RecyclerView.bindScroll(whenDown: Runnable, whenUp: Runnable) {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scroll steps of 12 px or less are ignored. For example, dy=20 fires whenDown
                // once if the list can still scroll down, dy=-20 then fires whenUp, and dy=5 does
                // nothing.
                if (dy > 12) {
                    if (!isScrollingDown && recyclerView.canScrollVertically(1)) {
                        whenDown.run()
                        isScrollingDown = true
                    }
                } else {
                    if (dy < -12) {
                        if (isScrollingDown) {
                            whenUp.run()
                            isScrollingDown = false
                        }
                    }
                }
                // At the bottom, whenUp runs on every scroll event, even when it has already run,
                // and isScrollingDown is not changed.
                if (!recyclerView.canScrollVertically(1)) {
                    whenUp.run()
                }
            }
        })
    }

    //Drawer
    fun setDrawerLayout() {
        homeOpensDrawer = true
    }

    fun openActivity(intent: Intent, callback: A<Intent?>) {
        // Only one callback is held, so a second call before the first result arrives replaces it.
        launchResult = callback
        activityLauncher.launch(intent)
    }

    var launchResult: A<Intent?>? = null
    /**
     * As a property initializer this registers during construction, before the activity is
     * STARTED. RESULT_OK passes result.data to the callback, and any other code passes null.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            launchResult?.a(result.data)
        } else {
            launchResult?.a(null)
        }
    }

    fun postDelayed(time: Long, action: Runnable) {
        // A new main-looper Handler is made per call, so action runs on the main thread after time
        // ms.
        Handler(Looper.getMainLooper()).postDelayed(action, time)
    }

    fun registerReceiverPrivate(receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            // Earlier versions ignore that flag; ContextCompat guards the receiver with the app's
            // signature permission instead.
            ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    fun Hide(id: Int) {
        // If id is not in the layout, findViewById returns null and setting visibility throws.
        findViewById<View>(id).visibility = View.GONE
    }

    fun Show(id: Int) {
        findViewById<View>(id).visibility = View.VISIBLE
    }

    fun hide(vararg items: View) {
        for (item in items) {
            item.visibility = View.GONE
        }
    }

    fun show(vararg items: View) {
        for (item in items) {
            item.visibility = View.VISIBLE
        }
    }

    val screenNote: String
        get() {
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            // For example, a 1080x2400 portrait screen gives "Screen: 1080x2400 OneUi: true".
            return ("Screen: "
                    + screenWidth
                    + "x"
                    + screenHeight
                    + " OneUi: "
                    + isEnableOneUI)
        }

    fun hideNavigationBars() {
        // Only the navigation bars are hidden; the status bar is left as is.
        WindowCompat.getInsetsController(window, window.decorView)
            .hide(WindowInsetsCompat.Type.navigationBars())
    }

    //Handle Home Key
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A visible fragment that handles the item consumes it; otherwise the home handling below
        // runs.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment != null && fragment.isVisible) {
                if (fragment.onOptionsItemSelected(item)) {
                    return true
                }
            }
        }
        // The home item first calls onBackPressed. If setDrawerLayout was called and drawer is
        // set, it then opens the start drawer and returns false without reaching super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            if (homeOpensDrawer) {
                if (drawer != null) {
                    drawer!!.openDrawer(GravityCompat.START)
                    return false
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun setBackground(layout: View, drawable: Drawable?) {
        layout.background = drawable
    }

    fun setHomeIcon(id: Int) {
        val icon = AppCompatResources.getDrawable(this, id)
        val actionBar = supportActionBar
        actionBar?.setHomeAsUpIndicator(icon)
    }

    fun sync(runThread: Runnable, runUI: Runnable) {
        // runUI is handed to Ui.r only after runThread returns on the same background thread; an
        // exception in runThread ends the thread before that point.
        val thread = Thread {
            runThread.run()
            Ui.r(runUI)
        }
        thread.start()
    }

    companion object {
        var hasNavBar: Boolean? = null

        //Device Information
        fun getAppUsableScreenSize(context: Context): Point {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            // getSize leaves out system decoration areas, so this can be smaller than
            // getRealScreenSize.
            display.getSize(size)
            return size
        }

        fun getRealScreenSize(context: Context): Point {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            // getRealSize exists from API 17. Older versions call getRawWidth and getRawHeight by
            // reflection, and a failure leaves that coordinate at Point's default 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(size)
            } else {
                try {
                    size.x = Display::class.java.getMethod("getRawWidth").invoke(display) as Int
                    size.y = Display::class.java.getMethod("getRawHeight").invoke(display) as Int
                } catch (e: IllegalAccessException) {
                } catch (e: InvocationTargetException) {
                } catch (e: NoSuchMethodException) {
                }
            }
            return size
        }

        /** True when the screen aspect ratio (height / width) is at least 1.9. */
        val isEnableOneUI: Boolean
            get() {
                // For example, 2400x1080 gives 2.22 (true), 1920x1080 gives 1.78 (false), and
                // landscape is always false.
                val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                // Int values converted to Double give real division, and a width of 0 yields
                // Infinity, which counts as true.
                val ratio = screenHeight.toDouble() / screenWidth
                return ratio >= 1.9
            }
    }
}
