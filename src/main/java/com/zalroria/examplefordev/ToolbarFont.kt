/*
 * Gives the toolbar's title view the Orbitron font by looking through the toolbar's direct
 * children for each TextView whose text equals the current title.
 */
package com.zalroria.examplefordev

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

/** Sets the toolbar's title in the Orbitron font. */
fun applyOrbitronToToolbar(activity: Activity, toolbar: Toolbar) {
    val typeface = ResourcesCompat.getFont(activity, R.font.orbitron)
    for (i in 0 until toolbar.childCount) {
        val child = toolbar.getChildAt(i)
        // Matching is by text, so this finds the title only after it is set; a title changed later
        // or a child view added later keeps its old font.
        if (child is TextView && child.text == toolbar.title) {
            child.typeface = typeface
        }
    }
}
