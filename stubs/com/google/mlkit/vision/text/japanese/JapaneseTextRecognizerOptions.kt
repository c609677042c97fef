// Stand-in for ML Kit's JapaneseTextRecognizerOptions (com.google.mlkit:text-recognition-japanese),
// which the registries here don't serve; the TextRecognizer stand-in reads with Tesseract's jpn data.
package com.google.mlkit.vision.text.japanese

class JapaneseTextRecognizerOptions private constructor() {
    class Builder {
        fun build() = JapaneseTextRecognizerOptions()
    }
}
