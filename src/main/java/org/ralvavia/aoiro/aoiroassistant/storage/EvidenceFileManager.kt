package org.ralvavia.aoiro.aoiroassistant.storage

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import org.ralvavia.aoiro.aoiroassistant.data.TransactionType

/**
 * 証憑画像を evidence/yyyy/MM/yyyyMMdd_HHmm_種別_取引先.jpg としてアプリ領域に保存する。
 * 既存の証憑ファイルは上書きせず、同名があれば _1, _2 … を付ける。
 */
class EvidenceFileManager(context: Context) {
    /** The folder that holds every evidence file; the export's ZIP paths are relative to it. */
    val evidenceRoot = File(context.filesDir, "evidence")

    private val monthFmt = SimpleDateFormat("yyyy/MM", Locale.JAPAN)
    private val nameFmt = SimpleDateFormat("yyyyMMdd_HHmm", Locale.JAPAN)

    fun saveEvidenceImage(bitmap: Bitmap, timestamp: Long, type: TransactionType, vendor: String): String {
        val file = freeFile(timestamp, type, vendor, null)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }

    /** Moves the file to the name the values give and returns its path; a missing file keeps its path. */
    fun relocateEvidenceFile(path: String, timestamp: Long, type: TransactionType, vendor: String): String {
        val current = File(path)
        if (!current.exists()) return path
        val target = freeFile(timestamp, type, vendor, current)
        // A file that can't be moved stays where the record already points.
        return if (target != current && current.renameTo(target)) target.absolutePath else path
    }

    /** The first name for these values that no other file holds; [current] may keep its own. */
    private fun freeFile(timestamp: Long, type: TransactionType, vendor: String, current: File?): File {
        val dir = File(evidenceRoot, monthFmt.format(timestamp)).apply { mkdirs() }
        // Characters that file systems reject, and whitespace, become underscores.
        val base = "${nameFmt.format(timestamp)}_${type.name}_${vendor.replace(Regex("""[\\/:*?"<>|\s]"""), "_")}"
        var file = File(dir, "$base.jpg")
        var n = 1
        while (file.exists() && file.absoluteFile != current?.absoluteFile) file = File(dir, "${base}_${n++}.jpg")
        return file
    }
}
