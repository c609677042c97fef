/*
 * Writes transactions to UTF-8 CSV files in two layouts: a journal with one balanced debit/credit
 * row per transaction, and a yearly summary with one total per type and category. Both methods
 * create the parent directory, write a header line, send every field through csvRow for quoting,
 * and return the same file they were given.
 */
package org.ralvavia.aoiro.aoiroassistant.export

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import org.ralvavia.aoiro.aoiroassistant.data.Transaction
import org.ralvavia.aoiro.aoiroassistant.data.TransactionType

class CsvExporter(private val context: Context) {
    /**
     * One formatter is held in a field and shared by every call, and SimpleDateFormat is not
     * thread-safe, so one exporter should not be used from several threads at once.
     */
    private val dateFmt = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN)

    /**
     * 仕訳帳 CSV を出力する
     */
    fun exportJournalCsv(
        transactions: List<Transaction>,
        outFile: File
    ): File {
        outFile.parentFile?.mkdirs()
        outFile.bufferedWriter(Charsets.UTF_8).use { w ->
            w.write("日付,借方勘定科目,借方金額,貸方勘定科目,貸方金額,摘要,税区分,証憑ファイル\n")
            for (t in transactions) {
                val date = dateFmt.format(t.date)
                // A rate of 10 gives 課税10%, while zero or a negative rate gives 対象外.
                val taxLabel = if (t.taxRate > 0) "課税${t.taxRate}%" else "対象外"
                // An expense debits its category and credits 事業主借; any other type debits 事業主貸 and
                // credits the category. Both sides carry the tax-inclusive amount, so every row
                // balances.
                val row = if (t.type == TransactionType.EXPENSE) {
                    csvRow(
                        date,
                        t.category,
                        t.amountIncludingTax.toString(),
                        "事業主借",
                        t.amountIncludingTax.toString(),
                        t.vendorName,
                        taxLabel,
                        t.evidenceFilePath
                    )
                } else {
                    csvRow(
                        date,
                        "事業主貸",
                        t.amountIncludingTax.toString(),
                        t.category,
                        t.amountIncludingTax.toString(),
                        t.vendorName,
                        taxLabel,
                        t.evidenceFilePath
                    )
                }
                w.write(row)
            }
        }
        return outFile
    }

    /**
     * 年間集計 CSV を出力する
     */
    fun exportAnnualSummaryCsv(
        transactions: List<Transaction>,
        year: Int,
        outFile: File
    ): File {
        outFile.parentFile?.mkdirs()
        // Amounts are summed per (type, category) pair, then sorted by the type's enum name and,
        // within a type, largest total first, so totals of 500 and 1200 print as 1200 then 500.
        val grouped = transactions.groupBy { it.type to it.category }
            .mapValues { kv -> kv.value.sumOf { it.amountIncludingTax } }
            .entries
            .sortedWith(compareBy({ it.key.first.name }, { -it.value }))
        outFile.bufferedWriter(Charsets.UTF_8).use { w ->
            w.write("対象年度,区分,勘定科目,年間合計金額\n")
            for ((key, total) in grouped) {
                val (type, category) = key
                // Any type other than EXPENSE is labelled 収入.
                val typeLabel = if (type == TransactionType.EXPENSE) "経費" else "収入"
                w.write(csvRow(year.toString(), typeLabel, category, total.toString()))
            }
        }
        return outFile
    }

    /**
     * A field containing a comma, a double quote or a newline is wrapped in quotes with inner
     * quotes doubled, so a"b,c becomes "a""b,c". Every row ends with a newline.
     */
    private fun csvRow(vararg fields: String): String {
        return fields.joinToString(",") { f ->
            if (f.contains(",") || f.contains("\"") || f.contains("\n")) {
                "\"${f.replace("\"", "\"\"")}\""
            } else f
        } + "\n"
    }
}
