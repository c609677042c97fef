package org.ralvavia.aoiro.aoiroassistant.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.ralvavia.aoiro.aoiroassistant.data.AppDatabase
import org.ralvavia.aoiro.aoiroassistant.data.getForYear
import org.ralvavia.aoiro.aoiroassistant.databinding.ActivityExportBinding
import org.ralvavia.aoiro.aoiroassistant.export.CsvExporter
import org.ralvavia.aoiro.aoiroassistant.export.ZipExporter
import org.ralvavia.aoiro.aoiroassistant.storage.EvidenceFileManager

/**
 * 指定年度の仕訳帳CSV・年間集計CSVと、両CSVと証憑画像をまとめたZIPを書き出し、ZIPを共有する。
 */
class ExportActivity : AppCompatActivity() {
    private lateinit var binding: ActivityExportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.etYear.setText(Calendar.getInstance().get(Calendar.YEAR).toString())
        binding.btnExport.setOnClickListener { export() }
    }

    private fun export() {
        val year = binding.etYear.text.toString().trim().toIntOrNull()
        if (year == null) {
            binding.tvStatus.text = "年度は西暦の数字で入力してください（例: 2024）"
            return
        }
        binding.tvStatus.text = "書き出し中…"
        lifecycleScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    val transactions = AppDatabase.getInstance(this@ExportActivity).transactionDao()
                        .getForYear(year).first()
                    val dir = File(filesDir, "exports")
                    val csv = CsvExporter(this@ExportActivity)
                    val journal = csv.exportJournalCsv(transactions, File(dir, "仕訳帳_$year.csv"))
                    val summary = csv.exportAnnualSummaryCsv(transactions, year, File(dir, "年間集計_$year.csv"))
                    val zip = ZipExporter().exportYearZip(transactions, listOf(journal, summary),
                        EvidenceFileManager(this@ExportActivity).evidenceRoot, File(dir, "青色申告_$year.zip"))
                    zip to transactions.size
                }
            }
            result.onSuccess { (zip, count) ->
                binding.tvStatus.text = "${year}年の${count}件を書き出しました: ${zip.absolutePath}"
                share(zip)
            }.onFailure { binding.tvStatus.text = "書き出しに失敗しました: ${it.message}" }
        }
    }

    private fun share(zip: File) {
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", zip)
        val send = Intent(Intent.ACTION_SEND)
            .setType("application/zip")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, "ZIPを共有"))
    }
}
