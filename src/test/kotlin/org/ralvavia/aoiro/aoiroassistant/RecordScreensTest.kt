/*
 * Checks the record screens against an emptied database: saving from the review screen, paging the
 * month list across month and year edges, editing a row opened from the list, deleting after a
 * confirmation, and evidence file naming. Tests seed rows with saveRecord and reach the list
 * through the bottom navigation. They pump the main looper with waitUntil until loads or saves
 * show. Files are checked on disk, since each record points at its image by path.
 */
package org.ralvavia.aoiro.aoiroassistant

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.ralvavia.aoiro.aoiroassistant.data.TransactionType.EXPENSE
import org.ralvavia.aoiro.aoiroassistant.data.TransactionType.INCOME
import org.ralvavia.aoiro.aoiroassistant.ocr.Confidence
import org.ralvavia.aoiro.aoiroassistant.ocr.OcrExtractionResult
import org.ralvavia.aoiro.aoiroassistant.ocr.PendingCapture
import org.ralvavia.aoiro.aoiroassistant.storage.EvidenceFileManager
import org.ralvavia.aoiro.aoiroassistant.ui.EditTransactionActivity
import org.ralvavia.aoiro.aoiroassistant.ui.MainActivity
import org.ralvavia.aoiro.aoiroassistant.ui.ReviewActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class RecordScreensTest {
    private val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)

    @Before
    fun setUp() = emptyDatabase()

    /** Opens the month list the way the user does: the bottom navigation's evidence item. */
    private fun monthList(): Pair<MainActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.find<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_evidence
        // The list fragment is attached after the navigation change, so its RecyclerView exists
        // only once the looper has run.
        waitUntil { main.findViewById<View>(R.id.recyclerView) != null }
        return main to main.find(R.id.recyclerView)
    }

    @Test
    fun reviewSavesVerifiedRecordWithItsEvidence() {
        // PendingCapture hands the bitmap and OCR result to the review screen, which prefills from
        // them: no date, amount 1200, rate 8.
        PendingCapture.set(bitmap, OcrExtractionResult("生テキスト", EXPENSE, null, 1200, 8, "文具店",
            "T1234567890123", Confidence.HIGH))
        val review = Robolectric.buildActivity(ReviewActivity::class.java).setup().get()
        assertEquals("1200", review.find<EditText>(R.id.etAmount).text.toString())
        assertEquals("文具店", review.find<EditText>(R.id.etVendor).text.toString())
        review.find<EditText>(R.id.etDate).setText("2024/05/12")
        review.find<EditText>(R.id.etTime).setText("09:30")
        // A blank amount is saved as 0, as asserted below.
        review.find<EditText>(R.id.etAmount).setText("")
        // The user turns the type to income, which brings the income categories.
        val type = review.find<Spinner>(R.id.spinnerType)
        // A down event comes before the selection, as it would from a finger on the spinner.
        type.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        type.setSelection(1)
        waitUntil { review.find<Spinner>(R.id.spinnerCategory).selectedItem == "売上高" }
        review.find<Button>(R.id.btnSave).performClick()
        waitUntil { review.isFinishing }

        val t = allRecords().single()
        assertEquals(INCOME, t.type)
        assertEquals("売上高", t.category)
        // The date and time fields combine in local time, so 2024/05/12 and 09:30 give
        // millis(2024, 5, 12, 9, 30).
        assertEquals(millis(2024, 5, 12, 9, 30), t.date)
        assertEquals(0L, t.amountIncludingTax)
        // Rate 8, the registration number and the raw text all come through unchanged from the OCR
        // result.
        assertEquals(8, t.taxRate)
        assertEquals("文具店", t.vendorName)
        assertEquals("T1234567890123", t.invoiceRegistrationNumber)
        assertEquals("生テキスト", t.ocrRawText)
        assertTrue(t.isManuallyVerified)
        assertTrue(File(t.evidenceFilePath).isFile)
    }

    @Test
    fun monthListShowsTheSelectedMonthFromFirstToLastMillisecond() {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        saveRecord(millis(year, 1, 1), "元日")
        // January's first and last milliseconds must both appear; February 1 and the previous
        // year's last millisecond must not.
        saveRecord(millis(year, 1, 31, 23, 59, 59, 999), "月末")
        saveRecord(millis(year, 2, 1), "二月")
        saveRecord(millis(year - 1, 12, 31, 23, 59, 59, 999), "大晦日")
        val (main, list) = monthList()
        // Calendar.MONTH is zero-based, so this many clicks step from the current month back to
        // January; in April, MONTH is 3 and three clicks land on January.
        repeat(Calendar.getInstance().get(Calendar.MONTH)) { main.find<Button>(R.id.btnPrevMonth).performClick() }
        waitUntil { rows(list).size == 2 }
        assertTrue(rows(list)[0].contains("元日") && rows(list)[1].contains("月末"))

        main.find<Button>(R.id.btnPrevMonth).performClick()
        waitUntil { rows(list).size == 1 }
        assertTrue(rows(list)[0].contains("大晦日"))
        // Stepping back from January crosses into the previous year, and the label shows that
        // year.
        assertEquals("${year - 1}年12月", main.find<android.widget.TextView>(R.id.tvMonthLabel).text.toString())

        main.find<Button>(R.id.btnPrevMonth).performClick()
        waitUntil { rows(list).isEmpty() }
        assertEquals(View.VISIBLE, main.find<View>(R.id.emptyView).visibility)

        main.find<Button>(R.id.btnNextMonth).performClick()
        main.find<Button>(R.id.btnNextMonth).performClick()
        waitUntil { rows(list).size == 2 }
        assertEquals(View.GONE, main.find<View>(R.id.emptyView).visibility)
    }

    @Test
    fun editOpenedFromTheListKeepsTypeAndCategoryAndMovesTheEvidence() {
        // An income row dated now, so it lands in the list's opening month, with 雑収入 rather than
        // the 売上高 that switching to income picks on the review screen.
        val original = saveRecord(System.currentTimeMillis(), "顧客A", INCOME, 50000, "雑収入", 10)
        val (main, list) = monthList()
        waitUntil { rows(list).size == 1 }
        list.getChildAt(0).performClick()
        // The edit screen is built from the intent that the row click started.
        val edit = Robolectric.buildActivity(EditTransactionActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        // Fields fill only after the record is loaded, so the test waits on the vendor text.
        waitUntil { edit.find<EditText>(R.id.etVendor).text.toString() == "顧客A" }
        // Position 1 is income, the same position the review test selects for income.
        assertEquals(1, edit.find<Spinner>(R.id.spinnerType).selectedItemPosition)
        assertEquals("雑収入", edit.find<Spinner>(R.id.spinnerCategory).selectedItem)

        edit.find<EditText>(R.id.etDate).setText("2023/02/03")
        edit.find<EditText>(R.id.etTime).setText("10:15")
        edit.find<EditText>(R.id.etVendor).setText("顧客B")
        edit.find<EditText>(R.id.etAmount).setText("7777")
        edit.find<Button>(R.id.btnSave).performClick()
        waitUntil { edit.isFinishing }

        val t = allRecords().single()
        assertEquals(INCOME, t.type)
        assertEquals("雑収入", t.category)
        assertEquals(millis(2023, 2, 3, 10, 15), t.date)
        assertEquals("顧客B", t.vendorName)
        assertEquals(7777L, t.amountIncludingTax)
        assertTrue(t.isEdited)
        // The image moves to match the edited values: year and month folders, then date, time,
        // type and vendor in the name.
        assertTrue(t.evidenceFilePath.endsWith("/2023/02/20230203_1015_INCOME_顧客B.jpg"))
        assertTrue(File(t.evidenceFilePath).isFile)
        assertFalse(File(original.evidenceFilePath).exists())
    }

    @Test
    fun deleteAsksFirstThenRemovesRecordAndFile() {
        val t = saveRecord(System.currentTimeMillis(), "消す店")
        val (_, list) = monthList()
        waitUntil { rows(list).size == 1 }

        list.getChildAt(0).performLongClick()
        // The negative button cancels, so the record and its file both stay.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // One pass of the main looper, so anything the cancel queued has run before the checks.
        waitUntil { true }
        assertEquals(1, allRecords().size)
        assertTrue(File(t.evidenceFilePath).exists())

        list.getChildAt(0).performLongClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming empties the list and removes both the row and its image file.
        waitUntil { rows(list).isEmpty() }
        assertTrue(allRecords().isEmpty())
        assertFalse(File(t.evidenceFilePath).exists())
    }

    @Test
    fun evidenceFilesAreNeverOverwritten() {
        val files = EvidenceFileManager(app())
        val time = millis(2024, 5, 12, 9, 30)
        val first = files.saveEvidenceImage(bitmap, time, EXPENSE, "A/B: 店")
        val second = files.saveEvidenceImage(bitmap, time, EXPENSE, "A/B: 店")
        // '/', ':' and the space each become '_', so 'A/B: 店' gives 'A_B__店'; the folders 2024/05
        // come from the date.
        assertTrue(first.endsWith("/evidence/2024/05/20240512_0930_EXPENSE_A_B__店.jpg"))
        // The same time, type and vendor give the same base name, yet the second save gets another
        // path instead of replacing the first.
        assertNotEquals(first, second)
        assertTrue(File(first).isFile && File(second).isFile)
        // A file already at the name its values give stays there, and doesn't take another's.
        assertEquals(second, files.relocateEvidenceFile(second, time, EXPENSE, "A/B: 店"))
        assertTrue(File(first).isFile)
    }
}
