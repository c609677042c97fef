/*
 * Packs a year's CSV files and the evidence files named by transactions into one ZIP. CSVs sit at
 * the archive root under their bare names, and evidence files go under 証憑/ with paths relative to
 * appRootDir.
 */
package org.ralvavia.aoiro.aoiroassistant.export

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.ralvavia.aoiro.aoiroassistant.data.Transaction

class ZipExporter {
    fun exportYearZip(
        transactions: List<Transaction>,
        csvFiles: List<File>,
        appRootDir: File,
        outZipFile: File
    ): File {
        outZipFile.parentFile?.mkdirs()
        ZipOutputStream(FileOutputStream(outZipFile)).use { zos ->
            for (csv in csvFiles) {
                // CSVs that do not exist are skipped without error. Only the bare file name is
                // used, so the CSVs must have different names.
                if (csv.exists()) addFileToZip(zos, csv, csv.name)
            }
            val addedEntryNames = mutableSetOf<String>()
            for (t in transactions) {
                val evidenceFile = File(t.evidenceFilePath)
                if (evidenceFile.exists()) {
                    // With root /data/app and evidence /data/app/img/a.jpg, this gives img/a.jpg
                    // and the entry 証憑/img/a.jpg. A file outside the root keeps its whole absolute
                    // path, minus the leading separator.
                    val relativePath = evidenceFile.absolutePath
                        .removePrefix(appRootDir.absolutePath)
                        .trimStart('/', '\\')
                    val entryName = "証憑/$relativePath"
                    // Several transactions can share one evidence file, and ZipOutputStream
                    // rejects a duplicate entry name, so each name is added only once.
                    if (!addedEntryNames.contains(entryName)) {
                        addedEntryNames.add(entryName)
                        addFileToZip(zos, evidenceFile, entryName)
                    }
                }
            }
        }
        return outZipFile
    }

    private fun addFileToZip(zos: ZipOutputStream, file: File, entryName: String) {
        // The file is opened before the entry is started, so an unreadable file throws before any
        // entry is begun, and the exception stops the whole export.
        file.inputStream().buffered().use { input ->
            zos.putNextEntry(ZipEntry(entryName))
            input.copyTo(zos)
            zos.closeEntry()
        }
    }
}
