/*
 * Draws text lines into a PNG, decodes it and runs ReceiptOcrProcessor on the bitmap. It checks
 * the type, date, amount, tax rate, registration number, vendor and confidence derived from a
 * receipt and from an invoice.
 */
package org.ralvavia.aoiro.aoiroassistant

import android.graphics.BitmapFactory
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.ralvavia.aoiro.aoiroassistant.data.TransactionType
import org.ralvavia.aoiro.aoiroassistant.ocr.Confidence
import org.ralvavia.aoiro.aoiroassistant.ocr.OcrExtractionResult
import org.ralvavia.aoiro.aoiroassistant.ocr.ReceiptOcrProcessor
import org.robolectric.RobolectricTestRunner

/** ReceiptOcrProcessor's rules on images read by the Tesseract-backed ML Kit stand-in. */
@RunWith(RobolectricTestRunner::class)
class OcrTest {
    private fun read(vararg lines: String): OcrExtractionResult {
        val png = receiptPng(File.createTempFile("receipt", ".png"), *lines)
        val processor = ReceiptOcrProcessor()
        try {
            return runBlocking { processor.analyze(BitmapFactory.decodeFile(png.path)) }
        } finally {
            // Closing in finally shuts the processor down even when analyze throws.
            processor.close()
        }
    }

    @Test
    fun receiptGivesExpenseWithEveryField() {
        val r = read(*RECEIPT)
        assertEquals(TransactionType.EXPENSE, r.suggestedType)
        assertEquals(millis(2024, 5, 12), r.date)
        // 3,802 comes from the 合計 line, not from the 小計 3,456 above it.
        assertEquals(3802L, r.amountIncludingTax)
        assertEquals(10, r.taxRate)
        assertEquals("T7123456789012", r.invoiceRegistrationNumber)
        assertEquals("ファミリーマート", r.vendorName)
        assertEquals(Confidence.HIGH, r.confidence)
    }

    @Test
    fun invoiceGivesIncomeWithReiwaDateAndLowerConfidence() {
        // Every line holds a digit, so no block can be the vendor; 12345678 is above the amount range.
        val r = read("令和6年4月30日", "請求書在中 No.0042", "御請求金額 55,000円", "振込先 みずほ銀行 口座 12345678")
        assertEquals(TransactionType.INCOME, r.suggestedType)
        // The era date 令和6年 maps to the year 2024.
        assertEquals(millis(2024, 4, 30), r.date)
        assertEquals(55000L, r.amountIncludingTax)
        assertNull(r.taxRate)
        assertNull(r.invoiceRegistrationNumber)
        assertNull(r.vendorName)
        // With rate, number and vendor all missing, MEDIUM is expected here, against HIGH for the
        // receipt that has every field.
        assertEquals(Confidence.MEDIUM, r.confidence)
    }
}
