package org.ralvavia.aoiro.aoiroassistant

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import java.util.Calendar
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.ralvavia.aoiro.aoiroassistant.data.AppDatabase
import org.ralvavia.aoiro.aoiroassistant.data.Transaction
import org.ralvavia.aoiro.aoiroassistant.data.TransactionType
import org.ralvavia.aoiro.aoiroassistant.storage.EvidenceFileManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A receipt: the shop's name apart on top, then date, amounts with a 合計 line, rate and T-number. */
val RECEIPT = arrayOf("ファミリーマート", "", "領収書 2024年5月12日", "小計 3,456円", "合計 ¥3,802", "(10%対象)",
    "登録番号 T7123456789012")

fun app() = RuntimeEnvironment.getApplication()

fun dao() = AppDatabase.getInstance(app()).transactionDao()

/** The database outlives each test's application, so every test starts from empty tables. */
fun emptyDatabase() = runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app()).clearAllTables() }

fun allRecords(): List<Transaction> = runBlocking { dao().getForMonth(Long.MIN_VALUE, Long.MAX_VALUE).first() }

fun millis(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0, second: Int = 0, ms: Int = 0): Long =
    Calendar.getInstance().apply { set(year, month - 1, day, hour, minute, second); set(Calendar.MILLISECOND, ms) }
        .timeInMillis

/** Saves a record the way the review screen does: its evidence image first, then the row. */
fun saveRecord(
    date: Long, vendor: String, type: TransactionType = TransactionType.EXPENSE, amount: Long = 1000,
    category: String = "消耗品費", taxRate: Int = 10, evidence: String? = null
): Transaction {
    val path = evidence ?: EvidenceFileManager(app()).saveEvidenceImage(
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), date, type, vendor)
    val t = Transaction(type = type, date = date, amountIncludingTax = amount, taxRate = taxRate, vendorName = vendor,
        category = category, invoiceRegistrationNumber = null, evidenceFilePath = path, ocrRawText = "",
        isManuallyVerified = true)
    return t.copy(id = runBlocking { dao().insert(t) })
}

/** Runs the main looper until [done] holds, for work that other threads hand back to it. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** The first line of each row the list shows. */
fun rows(list: RecyclerView): List<String> = (0 until list.childCount).map {
    list.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString()
}

fun <T : View> Activity.find(id: Int): T = findViewById(id)

/** Draws [lines] black on white in Noto Sans CJK (fonts-noto-cjk), as a scanned receipt reads. */
fun receiptPng(file: File, vararg lines: String): File {
    System.setProperty("java.awt.headless", "true")
    val image = BufferedImage(900, 120 + lines.size * 80, BufferedImage.TYPE_INT_RGB)
    with(image.createGraphics()) {
        color = Color.WHITE
        fillRect(0, 0, image.width, image.height)
        color = Color.BLACK
        font = Font.createFonts(File("/usr/share/fonts/opentype/noto/NotoSansCJK-Regular.ttc"))[0].deriveFont(42f)
        setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        lines.forEachIndexed { i, line -> drawString(line, 40, 60 + i * 80) }
    }
    ImageIO.write(image, "png", file)
    return file
}
