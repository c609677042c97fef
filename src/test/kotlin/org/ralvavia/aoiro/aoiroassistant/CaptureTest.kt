package org.ralvavia.aoiro.aoiroassistant

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.ralvavia.aoiro.aoiroassistant.ui.CaptureActivity
import org.ralvavia.aoiro.aoiroassistant.ui.ReviewActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CaptureTest {
    @Before
    fun setUp() = emptyDatabase()

    /** Taps the import button and answers the system picker with [file]. */
    private fun pick(file: File): CaptureActivity {
        val capture = Robolectric.buildActivity(CaptureActivity::class.java).setup().get()
        capture.find<Button>(R.id.btnImportScreenshot).performClick()
        val request = shadowOf(capture).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(capture).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return capture
    }

    /** The intent that opened the review screen, if one did; the camera permission's comes too. */
    private fun review(capture: CaptureActivity): Intent? = generateSequence { shadowOf(capture).nextStartedActivity }
        .firstOrNull { it.component?.className == ReviewActivity::class.java.name }

    @Test
    fun importedReceiptOpensReviewFilledByOcrAndSaves() {
        val capture = pick(receiptPng(File(app().cacheDir, "receipt.png"), *RECEIPT))
        waitUntil { capture.isFinishing }
        val review = Robolectric.buildActivity(ReviewActivity::class.java, review(capture)).setup().get()
        assertEquals("2024/05/12", review.find<EditText>(R.id.etDate).text.toString())
        assertEquals("3802", review.find<EditText>(R.id.etAmount).text.toString())
        assertEquals("ファミリーマート", review.find<EditText>(R.id.etVendor).text.toString())
        review.find<Button>(R.id.btnSave).performClick()
        waitUntil { review.isFinishing }
        assertEquals(3802L, allRecords().single().amountIncludingTax)
    }

    @Test
    fun fileThatIsNoImageSaysSoAndStays() {
        val capture = pick(File(app().cacheDir, "note.txt").apply { writeText("no image") })
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("画像を読み込めませんでした", ShadowToast.getTextOfLatestToast())
        assertFalse(capture.isFinishing)
        assertNull(review(capture))
    }
}
