package org.ralvavia.aoiro.aoiroassistant

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's start under Robolectric, its host here (README: the start command): launches the
 * activity that the launcher intent names, as a launcher does, and writes its window to
 * target/screenshot.png. Not a test; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val launch = checkNotNull(app().packageManager.getLaunchIntentForPackage(app().packageName))
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(checkNotNull(launch.component).className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        waitUntil { activity.find<TextView>(R.id.tvIncomeTotal).text.isNotEmpty() }
        val window = activity.window.decorView
        val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(shot))
        File("target/screenshot.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
