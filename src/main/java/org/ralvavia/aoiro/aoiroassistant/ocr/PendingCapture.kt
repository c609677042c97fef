/*
 * Passes one captured bitmap and its OCR result between screens in memory: set stores the pair,
 * and consume returns it once and clears both fields.
 */
package org.ralvavia.aoiro.aoiroassistant.ocr

import android.graphics.Bitmap

/**
 * 撮影直後のデータを画面間で受け渡すための一時ストア。
 * プロセス内ストレージなのでアプリ再起動で消える前提。
 */
object PendingCapture {
    var bitmap: Bitmap? = null
    var ocrResult: OcrExtractionResult? = null

    fun set(bitmap: Bitmap, ocrResult: OcrExtractionResult) {
        this.bitmap = bitmap
        this.ocrResult = ocrResult
    }

    fun consume(): Pair<Bitmap, OcrExtractionResult>? {
        // If either half is unset, this returns null and clears nothing.
        val b = bitmap ?: return null
        val r = ocrResult ?: return null
        bitmap = null
        ocrResult = null
        return b to r
    }
}
