package org.ralvavia.aoiro.aoiroassistant

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.ralvavia.aoiro.aoiroassistant.data.TransactionType.INCOME
import org.ralvavia.aoiro.aoiroassistant.storage.EvidenceFileManager
import org.ralvavia.aoiro.aoiroassistant.ui.ExportActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExportTest {
    @Before
    fun setUp() = emptyDatabase()

    private fun export(year: String): ExportActivity {
        val activity = Robolectric.buildActivity(ExportActivity::class.java).setup().get()
        activity.find<EditText>(R.id.etYear).setText(year)
        activity.find<Button>(R.id.btnExport).performClick()
        return activity
    }

    @Test
    fun exportZipsTheYearsCsvsAndEvidenceAndSharesIt() {
        val cafe = saveRecord(millis(2023, 3, 5, 10, 0), "Cafe \"A\", Ltd", amount = 1100, category = "接待交際費")
        val sales = saveRecord(millis(2023, 6, 30), "株式会社B", INCOME, 55000, "売上高", taxRate = 0)
        saveRecord(millis(2023, 7, 1), "文具店", amount = 2200, taxRate = 8, evidence = cafe.evidenceFilePath)
        saveRecord(millis(2024, 1, 10), "別年", amount = 9999)
        val activity = export("2023")
        val status = activity.find<TextView>(R.id.tvStatus)
        waitUntil { status.text.contains("3件") }
        val zip = File(activity.filesDir, "exports/青色申告_2023.zip")
        assertTrue(status.text.contains(zip.absolutePath))

        val entries = ZipFile(zip).use { z -> z.entries().toList().associate { it.name to String(z.getInputStream(it).readBytes()) } }
        val root = EvidenceFileManager(activity).evidenceRoot.absolutePath + "/"
        // Each of the year's images once, the shared one too; the other year's is left out.
        assertEquals(setOf("仕訳帳_2023.csv", "年間集計_2023.csv", "証憑/" + cafe.evidenceFilePath.removePrefix(root),
            "証憑/" + sales.evidenceFilePath.removePrefix(root)), entries.keys)
        // The vendor's comma also stands in its evidence file's name, so both fields are quoted.
        assertEquals("""
            日付,借方勘定科目,借方金額,貸方勘定科目,貸方金額,摘要,税区分,証憑ファイル
            2023/03/05,接待交際費,1100,事業主借,1100,"Cafe ""A"", Ltd",課税10%,"${cafe.evidenceFilePath}"
            2023/06/30,事業主貸,55000,売上高,55000,株式会社B,対象外,${sales.evidenceFilePath}
            2023/07/01,消耗品費,2200,事業主借,2200,文具店,課税8%,"${cafe.evidenceFilePath}"

            """.trimIndent(), entries["仕訳帳_2023.csv"])
        assertEquals("対象年度,区分,勘定科目,年間合計金額\n2023,経費,消耗品費,2200\n2023,経費,接待交際費,1100\n" +
            "2023,収入,売上高,55000\n", entries["年間集計_2023.csv"])

        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        val uri = send?.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        assertEquals("content://org.ralvavia.aoiro.aoiroassistant.fileprovider/exports/青色申告_2023.zip",
            "${uri?.scheme}://${uri?.authority}${uri?.path}")
    }

    @Test
    fun yearThatIsNoNumberSaysSoAndWritesNothing() {
        val activity = export("abc")
        waitUntil { true }
        assertTrue(activity.find<TextView>(R.id.tvStatus).text.contains("数字"))
        assertFalse(File(activity.filesDir, "exports").exists())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
