package org.ralvavia.aoiro.aoiroassistant.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 1件の経費/収入と、その証憑ファイル。date は取引日時（エポックミリ秒）。
 */
@Entity(tableName = "transactions")
data class Transaction(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val type: TransactionType,
    val date: Long,
    val amountIncludingTax: Long,
    val taxRate: Int,
    val vendorName: String,
    val category: String,
    val invoiceRegistrationNumber: String?,
    val evidenceFilePath: String,
    val ocrRawText: String,
    val isManuallyVerified: Boolean,
    val isEdited: Boolean = false
)
