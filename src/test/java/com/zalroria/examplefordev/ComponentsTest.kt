/*
 * Robolectric tests for the month calendar card's handling of horizontal drags, for the generated
 * view bindings of four layouts, and for the USB product description. Each test runs against a
 * freshly set-up ProbeActivity, which supplies the context and the inflater.
 */
package com.zalroria.examplefordev

import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zalroria.examplefordev.databinding.ActivityHelpBinding
import com.zalroria.examplefordev.databinding.ActivityInformationBinding
import com.zalroria.examplefordev.databinding.ActivityMainBinding
import com.zalroria.examplefordev.databinding.ActivitySettingsBinding
import miveren.hlibs.compat.USBCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    /**
     * Built per test, because JUnit runs each test on a new instance of the class.
     */
    private val activity = Robolectric.buildActivity(ProbeActivity::class.java).setup().get()

    @Test
    fun monthCardTakesOverOnlyLongHorizontalDrags() {
        val card = MonthCalendarCard(activity, null)
        val child = View(activity).apply { isClickable = true }
        card.addView(child, LinearLayout.LayoutParams(400, 200))
        // Measured and laid out at 400 by 200, so the child fills the card and the synthetic
        // touches at y 50 land on it.
        card.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        card.layout(0, 0, 400, 200)
        val swipes = mutableListOf<Float>()
        card.onMonthSwipe = { swipes += it }
        val childActions = mutableListOf<Int>()
        // Returning false leaves the child's own touch handling in place; the list only records
        // which actions reach the child.
        child.setOnTouchListener { _, event -> childActions += event.actionMasked; false }

        // A 200 px drag to the left: the card is expected to take it over, report toX minus fromX,
        // 100 - 300 = -200, and send the child ACTION_CANCEL in place of the rest.
        drag(card, 300f, 100f)
        assertEquals(listOf(-200f), swipes)
        assertEquals(listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL), childActions)

        childActions.clear()
        // A 100 px drag to the right stays with the child, so no swipe is added and the child sees
        // the whole down, move, up sequence.
        drag(card, 100f, 200f)
        assertEquals(listOf(-200f), swipes)
        assertEquals(listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP), childActions)
    }

    @Test
    fun bindingsGiveEachLayoutsViews() {
        val inflater = activity.layoutInflater
        val main = ActivityMainBinding.inflate(inflater)
        // The main layout's root is itself the view with id page_root, so both properties give the
        // same object.
        assertSame(main.root, main.pageRoot)
        assertEquals(listOf(R.id.toolbar, R.id.version_text), listOf(main.toolbar.id, main.versionText.id))

        val information = ActivityInformationBinding.inflate(inflater)
        assertEquals(
            listOf(R.id.information_toolbar, R.id.information_developer, R.id.information_version,
                R.id.information_build_date, R.id.information_website, R.id.information_update),
            listOf(information.informationToolbar, information.informationDeveloper, information.informationVersion,
                information.informationBuildDate, information.informationWebsite, information.informationUpdate).map { it.id })

        val help = ActivityHelpBinding.inflate(inflater)
        assertEquals(
            listOf(R.id.help_toolbar, R.id.help_facebook_group, R.id.help_follow_page, R.id.help_reddit,
                R.id.help_email, R.id.help_telegram, R.id.help_messenger),
            listOf(help.helpToolbar, help.helpFacebookGroup, help.helpFollowPage, help.helpReddit,
                help.helpEmail, help.helpTelegram, help.helpMessenger).map { it.id })

        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // With attachToParent set to true, the settings root is added to the activity's content
        // view.
        val settings = ActivitySettingsBinding.inflate(inflater, content, true)
        assertSame(content, settings.root.parent)
        assertEquals(listOf(R.id.settings_toolbar, R.id.fragment_other_settings),
            listOf(settings.settingsToolbar.id, settings.fragmentOtherSettings.id))

        // Binding a view that lacks the help layout's views fails with a NullPointerException
        // naming the id that is reported missing, here help_email.
        val missing = assertThrows(NullPointerException::class.java) { ActivityHelpBinding.bind(LinearLayout(activity)) }
        assertEquals("Missing required view with ID: com.zalroria.examplefordev:id/help_email", missing.message)
    }

    @Test
    fun usbProductInfoGivesVendorSlashProductName() {
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x18d1, 0x4ee7, 0, 0, 0, "Maker", "Phone", "1.0",
            emptyArray(), "serial", false, false, false, false, false).build(object : IUsbSerialReader.Stub() {
                override fun getSerial(packageName: String) = "serial"
            })
        // Vendor id 0x18d1 is 6353 and product id 0x4ee7 is 20199, so the expected text is
        // vendor/product in decimal, then a dash, then the product name.
        assertEquals("6353/20199-Phone", USBCompat.getProductInfo(device))
    }

    private fun drag(card: MonthCalendarCard, fromX: Float, toX: Float) {
        val time = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)) {
            // All three events share one down time and sit at y 50, inside the card; each event is
            // recycled once it is dispatched.
            val event = MotionEvent.obtain(time, time, action, x, 50f, 0)
            card.dispatchTouchEvent(event)
            event.recycle()
        }
    }
}
