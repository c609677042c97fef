/*
 * Shows a captured bitmap and its OCR result taken from PendingCapture, prefills editable fields
 * from that result, and on save stores the image through EvidenceFileManager before inserting a
 * Transaction through the DAO. Spinner position 0 means expense and 1 means income in every place
 * that reads or sets the type spinner. The type spinner's listener swaps the category list, so the
 * category shown always belongs to the currently selected type.
 */
package org.ralvavia.aoiro.aoiroassistant.ui

import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import org.ralvavia.aoiro.aoiroassistant.data.AppDatabase
import org.ralvavia.aoiro.aoiroassistant.data.Transaction
import org.ralvavia.aoiro.aoiroassistant.data.TransactionType
import org.ralvavia.aoiro.aoiroassistant.databinding.ActivityReviewBinding
import org.ralvavia.aoiro.aoiroassistant.ocr.PendingCapture
import org.ralvavia.aoiro.aoiroassistant.storage.EvidenceFileManager

/**
 * 撮影画像とOCRの読み取り結果を表示し、ユーザーが確認・修正した内容で取引を保存する画面。
 * 保存時に証憑画像を保存し、取引は確認済みとしてAppDatabaseに登録される。
 */
class ReviewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReviewBinding
    /**
     * Date and time are edited in separate fields, and their patterns joined by a space equal
     * dateTimeFmt, so parseDateTime can read them back as one string.
     */
    private val dateFmt = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN)
    private val timeFmt = SimpleDateFormat("HH:mm", Locale.JAPAN)
    private val dateTimeFmt = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN)

    private val expenseCategories = listOf("旅費交通費", "通信費", "接待交際費", "消耗品費", "地代家賃", "水道光熱費", "外注工賃", "広告宣伝費", "支払手数料", "雑費")
    private val incomeCategories = listOf("売上高", "雑収入")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val pending = PendingCapture.consume()
        // Without a pending capture there is no bitmap or OCR result to show, so the screen closes
        // before any of them is used.
        if (pending == null) { finish(); return }
        val (bitmap, ocr) = pending

        binding.imagePreview.setImageBitmap(bitmap)
        binding.spinnerType.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, listOf("経費", "収入"))
        // Only an INCOME suggestion selects position 1; any other suggestion, including null,
        // falls to expense.
        binding.spinnerType.setSelection(if (ocr.suggestedType == TransactionType.INCOME) 1 else 0)

        refreshCategorySpinner(ocr.suggestedType)
        binding.spinnerType.setOnItemSelectedListenerCompat { pos ->
            refreshCategorySpinner(if (pos == 1) TransactionType.INCOME else TransactionType.EXPENSE)
        }

        val now = Calendar.getInstance()
        // A date read by OCR wins over today's date, but the time is always the current time
        // because the OCR result supplies none here.
        binding.etDate.setText(ocr.date?.let { dateFmt.format(it) } ?: dateFmt.format(now.time))
        binding.etTime.setText(timeFmt.format(now.time))
        binding.etAmount.setText(ocr.amountIncludingTax?.toString() ?: "")
        binding.etVendor.setText(ocr.vendorName ?: "")
        // When OCR found no tax rate, the field starts at 10.
        binding.etTaxRate.setText((ocr.taxRate ?: 10).toString())
        binding.etInvoiceReg.setText(ocr.invoiceRegistrationNumber ?: "")
        binding.tvConfidence.text = "OCR信頼度: ${ocr.confidence}（内容を必ず確認してください）"

        binding.btnSave.setOnClickListener {
            val type = if (binding.spinnerType.selectedItemPosition == 1) TransactionType.INCOME else TransactionType.EXPENSE
            // If either field fails to parse, for example a time typed as "9時", the transaction is
            // stamped with the moment of saving.
            val timestamp = parseDateTime(binding.etDate.text.toString(), binding.etTime.text.toString()) ?: System.currentTimeMillis()
            // An empty or non-numeric amount is saved as 0 rather than blocking the save.
            val amount = binding.etAmount.text.toString().toLongOrNull() ?: 0L
            // selectedItem is null when the category adapter is empty, in which case "雑費" is used.
            val category = binding.spinnerCategory.selectedItem?.toString() ?: "雑費"
            val vendor = binding.etVendor.text.toString()

            // The image is written before the insert, so the file exists even if the insert later
            // fails.
            val evidence = EvidenceFileManager(this).saveEvidenceImage(bitmap, timestamp, type, vendor)

            val entry = Transaction(
                type = type,
                date = timestamp,
                amountIncludingTax = amount,
                taxRate = binding.etTaxRate.text.toString().toIntOrNull() ?: 0,
                vendorName = vendor,
                category = category,
                invoiceRegistrationNumber = binding.etInvoiceReg.text.toString().ifBlank { null },
                evidenceFilePath = evidence,
                ocrRawText = ocr.rawText,
                isManuallyVerified = true
            )

            // The screen closes only after the insert returns; if the activity is destroyed first,
            // the lifecycle scope cancels the coroutine.
            lifecycleScope.launch {
                val dao = AppDatabase.getInstance(this@ReviewActivity).transactionDao()
                dao.insert(entry)
                finish()
            }
        }
    }

    private fun refreshCategorySpinner(type: TransactionType) {
        // Every type other than EXPENSE gets the income list.
        val list = if (type == TransactionType.EXPENSE) expenseCategories else incomeCategories
        binding.spinnerCategory.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list)
    }

    /**
     * Both a parse exception and a null parse result yield null, leaving the fallback to the
     * caller.
     */
    private fun parseDateTime(dateText: String, timeText: String): Long? = try {
        dateTimeFmt.parse("$dateText $timeText")?.time
    } catch (e: Exception) { null }
}
