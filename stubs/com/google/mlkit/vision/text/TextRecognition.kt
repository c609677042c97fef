// Stand-in for ML Kit's Japanese text recognition (com.google.mlkit:text-recognition-japanese),
// which the registries here don't serve and whose native engine can't run on this host. The
// reading is handed on to Debian's tesseract-ocr with its jpn data (tesseract-ocr-jpn): the text
// comes back in reading order, in the blocks of Tesseract's page layout, one line per row, with no
// spaces put between Japanese characters, as the replaced engine gives none.
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

class Text(val textBlocks: List<TextBlock>) {
    val text: String get() = textBlocks.joinToString("\n") { it.text }

    class TextBlock(val text: String)
}

object TextRecognition {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getClient(options: JapaneseTextRecognizerOptions): TextRecognizer = TextRecognizer()
}

class TextRecognizer internal constructor() : Closeable {
    private val executor = Executors.newSingleThreadExecutor()

    /** Reads the image off the caller's thread; the task fails if Tesseract does. */
    fun process(image: InputImage): Task<Text> {
        val result = TaskCompletionSource<Text>()
        executor.execute {
            try {
                result.setResult(read(image.bitmap))
            } catch (e: Exception) {
                result.setException(e)
            }
        }
        return result.task
    }

    override fun close() = executor.shutdown()

    private fun read(bitmap: Bitmap): Text {
        val png = File.createTempFile("ocr", ".png")
        try {
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val process = ProcessBuilder("tesseract", png.path, "stdout", "-l", "jpn", "tsv").start()
            val tsv = process.inputStream.bufferedReader().readText()
            val error = process.errorStream.bufferedReader().readText()
            if (process.waitFor() != 0) throw IOException("tesseract failed: $error")
            return Text(blocks(tsv))
        } finally {
            png.delete()
        }
    }

    /** Groups the TSV's words (level 5) by block, then by paragraph and line. */
    private fun blocks(tsv: String): List<Text.TextBlock> {
        val lines = linkedMapOf<String, LinkedHashMap<String, String>>()
        for (row in tsv.lineSequence().drop(1)) {
            val c = row.split('\t')
            if (c.size < 12 || c[0] != "5" || c[11].isBlank()) continue
            val block = lines.getOrPut(c[2]) { linkedMapOf() }
            val key = "${c[3]}/${c[4]}"
            block[key] = join(block[key], c[11].trim())
        }
        return lines.values.map { Text.TextBlock(it.values.joinToString("\n")) }
    }

    /** Only two Latin letters or digits side by side keep a space between words. */
    private fun join(line: String?, word: String): String = when {
        line == null -> word
        line.last().isAsciiLetterOrDigit() && word.first().isAsciiLetterOrDigit() -> "$line $word"
        else -> line + word
    }

    private fun Char.isAsciiLetterOrDigit() = this < '\u0080' && isLetterOrDigit()
}
