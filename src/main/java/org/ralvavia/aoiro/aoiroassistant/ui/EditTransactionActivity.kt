/*
 * Loads one stored transaction by id, fills an edit form with it, and writes the edited values
 * back to the database. onCreate sets up the type spinner and starts the lookup, and
 * bindTransaction copies the record into the form. save reads the form, keeps the stored value for
 * any field that fails to parse, moves the evidence file, and updates the record. The current
 * field holds the loaded record, and save does nothing until the lookup has set it.
 */
package org.ralvavia.aoiro.aoiroassistant.ui

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import org.ralvavia.aoiro.aoiroassistant.data.AppDatabase
import org.ralvavia.aoiro.aoiroassistant.data.Transaction
import org.ralvavia.aoiro.aoiroassistant.data.TransactionType
import org.ralvavia.aoiro.aoiroassistant.databinding.ActivityEditTransactionBinding
import org.ralvavia.aoiro.aoiroassistant.storage.EvidenceFileManager

/** 既存の経費/収入レコードを編集するActivity */
class EditTransactionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityEditTransactionBinding
    /**
     * Set only after getById returns a record, so a Save click before then, or after a failed
     * lookup, is ignored.
     */
    private var current: Transaction? = null

    private val dateFmt = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN)
    private val timeFmt = SimpleDateFormat("HH:mm", Locale.JAPAN)
    /**
     * Parses the date text and time text joined by one space, so it only accepts input shaped like
     * the output of dateFmt and timeFmt.
     */
    private val dateTimeFmt = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN)

    private val expenseCategories = listOf("旅費交通費", "通信費", "接待交際費", "消耗品費", "地代家賃", "水道光熱費", "外注工賃", "広告宣伝費", "支払手数料", "雑費")
    private val incomeCategories = listOf("売上高", "雑収入")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditTransactionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra yields the default -1, and the activity closes before any view or
        // listener is set up.
        val id = intent.getLongExtra(EXTRA_TRANSACTION_ID, -1)
        if (id < 0) {
            finish(); return
        }
        binding.spinnerType.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, listOf("経費", "収入"))
        // Position 1 maps to INCOME and any other position to EXPENSE, matching the order of the
        // list above; passing null leaves the first category of the new list selected.
        binding.spinnerType.setOnItemSelectedListenerCompat { pos ->
            refreshCategorySpinner(if (pos == 1) TransactionType.INCOME else TransactionType.EXPENSE, null)
        }
        lifecycleScope.launch {
            val db = AppDatabase.getInstance(this@EditTransactionActivity)
            val t = db.transactionDao().getById(id)
            if (t == null) {
                Toast.makeText(this@EditTransactionActivity, "データが見つかりませんでした", Toast.LENGTH_SHORT).show()
                finish()
                return@launch
            }
            current = t
            bindTransaction(t)
        }
        binding.btnSave.setOnClickListener { save() }
    }

    private fun bindTransaction(t: Transaction) {
        // 画像プレビュー
        runCatching { BitmapFactory.decodeFile(t.evidenceFilePath) }.getOrNull()?.let { bmp ->
            binding.imagePreview.setImageBitmap(bmp)
        }
        // Uses the same position mapping as the type listener, and the category list is then
        // rebuilt with the stored category preselected.
        binding.spinnerType.setSelection(if (t.type == TransactionType.INCOME) 1 else 0)
        refreshCategorySpinner(t.type, t.category)

        binding.etDate.setText(dateFmt.format(t.date))
        binding.etTime.setText(timeFmt.format(t.date))
        binding.etAmount.setText(t.amountIncludingTax.toString())
        binding.etTaxRate.setText(t.taxRate.toString())
        binding.etVendor.setText(t.vendorName)
        binding.etInvoiceReg.setText(t.invoiceRegistrationNumber ?: "")
    }

    private fun refreshCategorySpinner(type: TransactionType, selected: String?) {
        val cats = if (type == TransactionType.EXPENSE) expenseCategories else incomeCategories
        binding.spinnerCategory.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, cats)
        if (selected != null) {
            // A stored category that is not in the current list gives -1, so the spinner stays on
            // its first entry.
            val idx = cats.indexOf(selected)
            if (idx >= 0) binding.spinnerCategory.setSelection(idx)
        }
    }

    private fun save() {
        val original = current ?: return
        val type = if (binding.spinnerType.selectedItemPosition == 1) TransactionType.INCOME else TransactionType.EXPENSE
        // If the date or time text does not parse, the stored timestamp is kept unchanged.
        val dateMillis = parseDateTime(binding.etDate.text.toString(), binding.etTime.text.toString()) ?: original.date
        // toLongOrNull returns null for empty text or text with separators such as "1,000", which
        // keeps the stored amount.
        val amount = binding.etAmount.text.toString().toLongOrNull() ?: original.amountIncludingTax
        val category = binding.spinnerCategory.selectedItem?.toString() ?: original.category
        val vendor = binding.etVendor.text.toString()

        // 証憑ファイルを新しい日時・種別・取引先に合わせて再配置
        val fileMgr = EvidenceFileManager(this)
        // The file move happens here, before the database update runs in the coroutine below.
        val newPath = fileMgr.relocateEvidenceFile(original.evidenceFilePath, dateMillis, type, vendor)

        // copy keeps every field not listed here from the loaded record, and isEdited marks it as
        // changed by hand.
        val updated = original.copy(
            type = type,
            date = dateMillis,
            amountIncludingTax = amount,
            taxRate = binding.etTaxRate.text.toString().toIntOrNull() ?: original.taxRate,
            vendorName = vendor,
            category = category,
            invoiceRegistrationNumber = binding.etInvoiceReg.text.toString().ifBlank { null },
            evidenceFilePath = newPath,
            isEdited = true
        )
        lifecycleScope.launch {
            AppDatabase.getInstance(this@EditTransactionActivity).transactionDao().update(updated)
            Toast.makeText(this@EditTransactionActivity, "更新しました", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun parseDateTime(dateText: String, timeText: String): Long? {
        return try {
            // parse returns a Date whose time is epoch milliseconds, and any exception from
            // malformed text makes the result null.
            dateTimeFmt.parse("$dateText $timeText")?.time
        } catch (_: Exception) { null }
    }

    /**
     * Callers must put the record id into the intent as a Long under this key.
     */
    companion object { const val EXTRA_TRANSACTION_ID = "transaction_id" }
}
