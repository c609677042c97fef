/*
 * Runs ML Kit Japanese text recognition on a receipt bitmap and turns the recognized text into a
 * suggested transaction. analyze waits for the recognizer, then passes the full text to the
 * keyword, amount, tax-rate, date and registration-number scans, and passes the text blocks to the
 * vendor guess. Confidence depends on how many of date, amount and vendor were found. Every call
 * shares one recognizer until close releases it.
 */
package org.ralvavia.aoiro.aoiroassistant.ocr

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.tasks.await
import org.ralvavia.aoiro.aoiroassistant.data.TransactionType

/**
 * ML Kit 日本語OCRを使ってレシート画像から取引情報の候補を抽出する。
 */
class ReceiptOcrProcessor {
    private val recognizer = TextRecognition.getClient(JapaneseTextRecognizerOptions.Builder().build())

    // 入力/出力を分けるキーワード（含まれていれば方向を判定）
    private val expenseKeywords = listOf("領収書", "レシート", "お買い上げ", "お支払い", "御中")
    private val incomeKeywords = listOf("御見積書", "請求書在中", "振込先", "御請求金額")

    // 合計・税込み金額を狙う
    private val amountRegex = Regex("""(?:合計|税込|ご請求金額|お支払金額)?[\s:：]*[¥￥]?\s*([\d,]{3,})\s*円?""")
    private val taxRateRegex = Regex("""(8|10)\s*%""")
    private val invoiceRegRegex = Regex("""T\d{13}""")
    private val dateRegexList = listOf(
        Regex("""(20\d{2})[年/\-.](\d{1,2})[月/\-.](\d{1,2})日?"""),      // YYYY年M月D日 / YYYY/M/D
        Regex("""(令和)\s*(\d{1,2})年(\d{1,2})月(\d{1,2})日""")              // 令和N年M月D日
    )

    suspend fun analyze(bitmap: Bitmap): OcrExtractionResult {
        // Rotation is given as 0, so the bitmap is read exactly as it is oriented.
        val image = InputImage.fromBitmap(bitmap, 0)
        val result = recognizer.process(image).await()
        val fullText = result.text

        val type = classify(fullText)
        val date = extractDate(fullText)
        val amount = extractAmount(fullText)
        // Only the first 8 or 10 percent in the text is taken.
        val taxRate = taxRateRegex.find(fullText)?.groupValues?.get(1)?.toIntOrNull()
        val vendor = guessVendorLine(result)
        val invoiceReg = invoiceRegRegex.find(fullText)?.value
        // For example, a date and an amount with no vendor count 2, giving MEDIUM; the tax rate
        // and registration number are not counted.
        val confidence = when (listOfNotNull(date, amount, vendor).size) {
            3 -> Confidence.HIGH
            2 -> Confidence.MEDIUM
            else -> Confidence.LOW
        }
        return OcrExtractionResult(
            rawText = fullText,
            suggestedType = type,
            date = date,
            amountIncludingTax = amount,
            taxRate = taxRate,
            vendorName = vendor,
            invoiceRegistrationNumber = invoiceReg,
            confidence = confidence
        )
    }

    private fun classify(text: String): TransactionType {
        val incomeHits = incomeKeywords.count { text.contains(it) }
        val expenseHits = expenseKeywords.count { text.contains(it) }
        // Ties, including no hits on either side, fall to EXPENSE.
        return if (incomeHits > expenseHits) TransactionType.INCOME else TransactionType.EXPENSE
    }

    private fun extractAmount(text: String): Long? {
        val candidates = amountRegex.findAll(text).mapNotNull {
            // For example "1,280" becomes 1280, and a run of only commas gives null and is
            // dropped.
            val raw = it.groupValues[1].replace(",", "")
            raw.toLongOrNull()
        }.filter { it in 1..10_000_000 }.toList()
        // Values outside 1 to 10,000,000 are removed first, and null is returned when none remain.
        return candidates.maxOrNull()
    }

    private fun extractDate(text: String): Long? {
        // The first pattern that matches decides the result, and if it throws, null is returned
        // without trying the next pattern.
        for (regex in dateRegexList) {
            val m = regex.find(text) ?: continue
            return try {
                val (y, mo, d) = if (m.groupValues[1] == "令和") {
                    val reiwa = m.groupValues[2].toInt()
                    // Reiwa year N becomes Western year N + 2018, so 令和6 gives 2024.
                    Triple(reiwa + 2018, m.groupValues[3].toInt(), m.groupValues[4].toInt())
                } else {
                    Triple(m.groupValues[1].toInt(), m.groupValues[2].toInt(), m.groupValues[3].toInt())
                }
                // Calendar is lenient by default, so a month of 13 rolls into the next year
                // instead of throwing. The result is midnight in the device's time zone.
                val cal = Calendar.getInstance(Locale.JAPAN).apply {
                    set(y, mo - 1, d, 0, 0, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                cal.timeInMillis
            } catch (e: Exception) { null }
        }
        return null
    }

    /**
     * 上位3ブロックのうち、2〜30文字で数字を含まない最初のものを店舗名と推定する。
     */
    private fun guessVendorLine(result: Text): String? {
        val topBlocks = result.textBlocks.take(3)
        for (block in topBlocks) {
            val blockText = block.text.trim()
            // The trimmed text is both tested and returned, and null follows when none of the
            // three blocks qualifies.
            if (blockText.length in 2..30 && !blockText.any { c -> c.isDigit() }) return blockText
        }
        return null
    }

    /**
     * This releases the recognizer that analyze depends on, so call it only after all analysis is
     * finished.
     */
    fun close() { recognizer.close() }
}
