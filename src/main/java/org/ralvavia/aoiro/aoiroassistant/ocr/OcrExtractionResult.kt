package org.ralvavia.aoiro.aoiroassistant.ocr

import org.ralvavia.aoiro.aoiroassistant.data.TransactionType

/**
 * レシート/請求書スキャンのOCR解析結果。
 * - 日付・金額・税率・相手先は推測
 * - invoiceRegistrationNumber はインボイス登録番号（T+13桁）
 */
data class OcrExtractionResult(
    val rawText: String,
    val suggestedType: TransactionType,
    val date: Long?,
    val amountIncludingTax: Long?,
    val taxRate: Int?,
    val vendorName: String?,
    val invoiceRegistrationNumber: String?,
    val confidence: Confidence
)
