/*
 * A LinearLayout that detects horizontal month swipes. Once a move strays more than 150 pixels
 * sideways from where the touch went down, it takes the gesture from its children. On lift it
 * passes the signed horizontal distance to onMonthSwipe.
 */
package com.zalroria.examplefordev

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import kotlin.math.abs

class MonthCalendarCard(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {
    /**
     * Gets the horizontal distance from the touch-down point: positive when the finger moved
     * right, negative when it moved left.
     */
    var onMonthSwipe: ((Float) -> Unit)? = null

    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent and read when the finger lifts.
     */
    private var downX = 0f

    // Takes over the gesture once the horizontal drag is long enough to count as a month swipe
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_MOVE -> {
                if (abs(event.x - downX) > 150f) return true
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            onMonthSwipe?.invoke(event.x - downX)
            performClick()
        }
        // Returning true keeps the event stream coming, so the lift that reports the swipe is
        // delivered here.
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
