package org.ralvavia.aoiro.aoiroassistant

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.ralvavia.aoiro.aoiroassistant.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun starts() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        println("OK " + a.findViewById<android.view.View>(R.id.bottomNav))
    }
}
