/*
 * Shows up to ten typed characters as (AAA) BBB-CCCC and maps cursor offsets between the raw and
 * formatted text. filter builds the formatted string and records, for each raw position, the
 * formatted position just after it. originalToTransformed reads that table, while
 * transformedToOriginal counts digits before the given offset.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PhoneNumberTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        if (raw.isEmpty()) {
            return TransformedText(text, OffsetMapping.Identity)
        }

        // Characters past the tenth are left out of the display, so twelve typed characters show
        // only the first ten.
        val digits = raw.take(10)

        // Track mapping positions
        val offsetMapping = IntArray(digits.length + 1)

        val result = buildString {
            var outputPos = 0

            fun add(string: String) {
                append(string)
                outputPos += string.length
            }

            if (digits.isNotEmpty()) add("(")
            // Raw offset 0 maps to just after the opening parenthesis.
            offsetMapping[0] = outputPos

            // For input 5551234 the table becomes [1,2,3,4,7,8,9,11] and the text becomes (555)
            // 123-4.
            for (i in digits.indices) {
                // The separators go in only once a 4th or 7th character exists, so no trailing ")
                // " or "-" appears.
                if (i == 3) add(") ")
                if (i == 6) add("-")

                append(digits[i])
                outputPos++

                offsetMapping[i + 1] = outputPos
            }
        }

        return TransformedText(
            AnnotatedString(result),
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    val o = offset.coerceIn(0, digits.length)
                    return offsetMapping[o]
                }

                override fun transformedToOriginal(offset: Int): Int {
                    val o = offset.coerceIn(0, result.length)

                    // Map transformed offset back to original index
                    var originalIndex = 0
                    for (i in 0 until o) {
                        if (result[i].isDigit()) {
                            originalIndex++
                        }
                    }
                    return originalIndex.coerceIn(0, digits.length)
                }
            }
        )
    }
}
