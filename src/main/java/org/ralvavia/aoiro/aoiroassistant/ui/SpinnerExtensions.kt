package org.ralvavia.aoiro.aoiroassistant.ui

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

/**
 * Calls [onSelected] with the position only for a selection the user makes: Spinner also reports
 * its first layout and every setSelection from code, which must not reset dependent fields. A
 * selection after a touch or a key on the spinner is the user's.
 */
fun Spinner.setOnItemSelectedListenerCompat(onSelected: (Int) -> Unit) {
    var byUser = false
    setOnTouchListener { _, _ -> byUser = true; false }
    setOnKeyListener { _, _, _ -> byUser = true; false }
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (!byUser) return
            byUser = false
            onSelected(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
