/*
 * Robolectric tests of the HActivity helpers, reached through ProbeActivity. They cover screen
 * measurements, bar paddings and hiding, view show and hide helpers, service starts, a receiver
 * registered for the app alone, activity results, delayed and background work, scroll direction
 * callbacks, and the routing of menu items through fragments. The tests drive the main looper by
 * hand, so posted work runs only when a test idles the looper.
 */
package com.zalroria.examplefordev

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import miveren.hlibs.android.activity.HActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class HActivityTest {
    /**
     * A new activity for each test, because JUnit runs each test on a fresh instance of the class.
     */
    private val activity = Robolectric.buildActivity(ProbeActivity::class.java).setup().get()
    /**
     * The shadow of the main looper lets the tests run queued messages and move the clock forward.
     */
    private val mainLooper = shadowOf(Looper.getMainLooper())

    @Test
    fun screenFacts() {
        // On the 320 by 470 screen the tests start with, the display is not small and has no
        // navigation bar, so the bar's height is 0.
        assertFalse(activity.isSmallDisplay)
        assertEquals(0, activity.navigationBarHeight)
        // The status bar's height, whether or not the device has a navigation bar.
        assertEquals(24, activity.statusBarHeight)
        assertEquals(0, activity.statusBarHeight())
        assertEquals("Screen: 320x470 OneUi: false", activity.screenNote)
        assertEquals(Point(320, 470), HActivity.getAppUsableScreenSize(activity))
        assertEquals(Point(320, 470), HActivity.getRealScreenSize(activity))

        // On a 360 by 800 dp screen, isEnableOneUI is expected to be true, while screenNote above
        // reported false at 320 by 470.
        RuntimeEnvironment.setQualifiers("w360dp-h800dp")
        assertTrue(HActivity.isEnableOneUI)
        RuntimeEnvironment.setQualifiers("w512dp-h260dp")
        // A screen 260 dp tall counts as small; the activity is built again so that it measures
        // under the new qualifiers.
        assertTrue(Robolectric.buildActivity(ProbeActivity::class.java).setup().get().isSmallDisplay)
    }

    @Test
    fun barPaddingsHidingAndViewHelpers() {
        val view = View(activity).apply { setPadding(5, 5, 5, 5) }
        @Suppress("DEPRECATION")
        activity.navigationPadding(view)
        // navigationPadding replaces all four paddings rather than adding to them: each 5 becomes
        // 0, and only the bottom takes the bar height, which is 0 here.
        assertEquals(listOf(0, 0, 0, activity.navigationBarHeight), paddings(view))
        activity.notificationPadding(view)
        // notificationPadding then sets the top to the status bar height plus 2, 24 + 2 = 26, and
        // clears the bottom padding set just before.
        assertEquals(listOf(0, activity.statusBarHeight + 2, 0, 0), paddings(view))
        val navigationBarsShown = { activity.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.navigationBars()) }
        assertTrue(navigationBarsShown())
        activity.hideNavigationBars()
        // Hiding the navigation bars shows up in the insets only after the queued work on the main
        // looper has run.
        mainLooper.idle()
        assertFalse(navigationBarsShown())

        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val first = View(activity).apply { id = View.generateViewId() }
        val second = View(activity)
        content.addView(first)
        // Hide and Show look the view up by id in the activity, so the view has to be in the
        // content first; hide and show take the views themselves, so second needs neither a parent
        // nor an id.
        activity.Hide(first.id)
        assertEquals(View.GONE, first.visibility)
        activity.Show(first.id)
        assertEquals(View.VISIBLE, first.visibility)
        activity.hide(first, second)
        assertEquals(listOf(View.GONE, View.GONE), listOf(first.visibility, second.visibility))
        activity.show(first, second)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(first.visibility, second.visibility))
        activity.hideView(first)
        assertEquals(View.GONE, first.visibility)
        activity.showView(first)
        assertEquals(View.VISIBLE, first.visibility)
        // setBackground is expected to keep the very drawable object it is given.
        val background = ColorDrawable(0xFF336699.toInt())
        activity.setBackground(first, background)
        assertSame(background, first.background)

        val toolbar = Toolbar(activity)
        content.addView(toolbar)
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The toolbar is made the action bar, with home-as-up on, before setHomeIcon; the resource
        // is then expected to become a BitmapDrawable as the navigation icon.
        activity.setHomeIcon(R.drawable.outline_back)
        assertTrue(toolbar.navigationIcon is BitmapDrawable)
    }

    @Test
    fun servicesAndPrivateReceiver() {
        // Three intents aimed at this package, one for each start method.
        val (first, second, third) = listOf("first", "second", "third").map { Intent(it).setPackage(activity.packageName) }
        activity.startService(first)
        activity.startMainService(second)
        activity.startApplicationService(third)
        // Only the plain startService call is expected to reach foregroundStarts, yet all three
        // intents end up among the started services.
        assertEquals(listOf(first), activity.foregroundStarts)
        assertEquals(listOf(first, second, third), shadowOf(activity).allStartedServices)

        val received = mutableListOf<String?>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent.action
            }
        }
        // The receiver is registered for this app alone; the broadcast is sent to the app's own
        // package and arrives once the looper idles.
        activity.registerReceiverPrivate(receiver, IntentFilter("com.zalroria.examplefordev.PING"))
        activity.sendBroadcast(Intent("com.zalroria.examplefordev.PING").setPackage(activity.packageName))
        mainLooper.idle()
        assertEquals(listOf("com.zalroria.examplefordev.PING"), received)

        // Before Android 13 the not-exported flag is ignored, so the app's own permission guards it
        // (a device grants it at install; Robolectric grants nothing by itself).
        val guardName = "com.zalroria.examplefordev.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
        shadowOf(activity.application).grantPermissions(guardName)
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is set to Android 11 through reflection and restored in finally, so the other
        // tests see the real level even if registration throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            activity.registerReceiverPrivate(receiver, IntentFilter("com.zalroria.examplefordev.PONG"))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // The receiver registered last is expected to carry the app's guard permission.
        assertEquals(guardName, shadowOf(activity.application).registeredReceivers.last().broadcastPermission)
    }

    @Test
    fun openActivityHandsOnTheResultOrNull() {
        val results = mutableListOf<Intent?>()
        val picker = Intent(activity, HelpActivity::class.java)
        // Each result is routed to the callback of the launch whose intent it matches.
        activity.openActivity(picker) { results += it }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent("picked"))
        val other = Intent(activity, InformationActivity::class.java)
        activity.openActivity(other) { results += it }
        shadowOf(activity).receiveResult(other, Activity.RESULT_CANCELED, Intent("ignored"))
        // RESULT_OK hands on the returned intent; RESULT_CANCELED hands on null, which drops the
        // intent sent with it.
        assertEquals(listOf("picked", null), results.map { it?.action })
    }

    @Test
    fun postDelayedAndSyncRunOnTheMainThreadAfterTheWork() {
        var posted = false
        activity.postDelayed(500) { posted = true }
        // At one millisecond short of the 500 ms delay the block has not run; the next millisecond
        // makes it due.
        mainLooper.idleFor(Duration.ofMillis(499))
        assertFalse(posted)
        mainLooper.idleFor(Duration.ofMillis(1))
        assertTrue(posted)

        // Synchronized, because the work step appends to the list from a background thread.
        val steps = Collections.synchronizedList(mutableListOf<String>())
        val onMain = { Looper.myLooper() == Looper.getMainLooper() }
        // The first block is expected to run off the main thread, and the second to run on it once
        // the first has finished.
        activity.sync({ steps += "work, main: ${onMain()}" }, { steps += "ui, main: ${onMain()}" })
        awaitMain { steps.size == 2 }
        assertEquals(listOf("work, main: false", "ui, main: true"), steps)
    }

    @Test
    fun bindScrollCallsWhenDownOnceThenWhenUpOnTheWayBackAndAtTheEnd() {
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 20
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = View(parent.context)
                // 20 rows of 100 px make 2000 px of content in a list 400 px high, so the list can
                // scroll at most 1600 px.
                row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                return object : RecyclerView.ViewHolder(row) {}
            }
        }
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 400)

        val calls = mutableListOf<String>()
        // bindScroll is an extension reached through the activity, hence the with block.
        with(activity) { list.bindScroll({ calls += "down" }, { calls += "up" }) }
        list.scrollBy(0, 50)
        // This second 50 px scroll and the 5 px one after it add no call: whenDown is expected
        // only when the direction turns downward.
        list.scrollBy(0, 50)
        list.scrollBy(0, 5)
        // Turning back up by 50 px gives one whenUp.
        list.scrollBy(0, -50)
        assertEquals(listOf("down", "up"), calls)
        // At the end, whenUp runs though the list was going down.
        list.scrollBy(0, 5000)
        assertEquals(listOf("down", "up", "up"), calls)
    }

    @Test
    fun menuItemsGoThroughVisibleFragmentsThenHomeGoesBack() {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ItemFragment(handles = true)).commitNow()
        // The fragment answers true, so the activity reports the item as handled and stays open.
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(R.id.nav_help)))
        assertFalse(activity.isFinishing)

        val declining = Robolectric.buildActivity(ProbeActivity::class.java).setup().get()
        declining.supportFragmentManager.beginTransaction().add(android.R.id.content, ItemFragment()).commitNow()
        // When no fragment handles it, the home item is expected to finish the activity.
        declining.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(declining.isFinishing)
    }

    /**
     * The fragment answers every menu item with its handles flag; it has a view only so that it
     * can sit in the content.
     */
    class ItemFragment(private val handles: Boolean = false) : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            View(inflater.context)

        @Deprecated("Deprecated in Java")
        override fun onOptionsItemSelected(item: android.view.MenuItem) = handles
    }

    private fun paddings(view: View) = listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
}
