package org.ralvavia.aoiro.aoiroassistant.ui

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.AdapterView
import android.widget.Spinner

/**
 * Calls [onSelected] with the position only for a selection the user makes: Spinner also reports
 * its first layout and every setSelection from code, which must not reset dependent fields.
 * The user opens the spinner (touch, key or accessibility) through performClick, which sends a
 * click event; only a selection after that is handed on.
 */
fun Spinner.setOnItemSelectedListenerCompat(onSelected: (Int) -> Unit) {
    var opened = false
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun sendAccessibilityEvent(host: View, eventType: Int) {
            if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) opened = true
            super.sendAccessibilityEvent(host, eventType)
        }
    }
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (!opened) return
            opened = false
            onSelected(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
