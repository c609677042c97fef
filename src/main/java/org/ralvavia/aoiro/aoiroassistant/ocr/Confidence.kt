/*
 * Three-level rating of an OCR result, set by how many key fields were found.
 */
package org.ralvavia.aoiro.aoiroassistant.ocr

enum class Confidence { HIGH, MEDIUM, LOW }
