/*
 * Stand-in for the messaging SDK's core module (com.salesforce.android.smi.core), which no registry serves: the
 * transcript that the messaging service would make, written here as a plain PDF (android.graphics.pdf.PdfDocument
 * has no native part under Robolectric). See README.md, "Stand-ins".
 */
package com.salesforce.android.smi.core

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A transcript of a conversation's entries: a line of sender, time and text each, in Helvetica on letter pages. */
internal object TranscriptPdf {
    private const val LINES_PER_PAGE = 50
    private const val LINE_LENGTH = 90

    fun of(entries: List<ConversationEntry>): ByteArray {
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        val lines = entries.mapNotNull { entry ->
            text(entry.payload)?.let { "${entry.senderDisplayName ?: entry.sender.displayRole} (${time.format(Date(entry.timestamp))}): $it" }
        }.flatMap { line -> line.lines().flatMap { it.chunked(LINE_LENGTH).ifEmpty { listOf("") } } }
        return write(lines.chunked(LINES_PER_PAGE).ifEmpty { listOf(emptyList()) })
    }

    private fun text(payload: EntryPayload): String? = when (payload) {
        is EntryPayload.MessagePayload -> when (val content = payload.content) {
            is StaticContentFormat.TextFormat -> content.text
            is StaticContentFormat.AttachmentsFormat -> (listOfNotNull(content.text) + content.attachments.map { it.name }).joinToString(" ")
            is ChoicesFormat.DisplayableOptionsFormat -> content.text
            is ChoicesFormat.QuickRepliesFormat -> content.text
            is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> content.selectedOptions.mapNotNull { it.title }.joinToString()
            else -> null
        }
        else -> null
    }

    /** Objects: 1 catalog, 2 page tree, 3 font, then a page and its content stream for each page. */
    private fun write(pages: List<List<String>>): ByteArray {
        val out = ByteArrayOutputStream()
        val offsets = ArrayList<Int>()
        fun obj(body: String) {
            offsets += out.size()
            out.write("${offsets.size} 0 obj\n$body\nendobj\n".toByteArray(Charsets.ISO_8859_1))
        }
        out.write("%PDF-1.4\n".toByteArray(Charsets.ISO_8859_1))
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count ${pages.size} >>")
        obj("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>")
        pages.forEachIndexed { index, page ->
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * index} 0 R >>")
            val stream = "BT /F1 11 Tf 14 TL 40 760 Td\n" + page.joinToString("") { "(${escape(it)}) '\n" } + "ET"
            obj("<< /Length ${stream.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$stream\nendstream")
        }
        val xref = out.size()
        val table = offsets.joinToString("") { String.format(Locale.US, "%010d 00000 n \n", it) }
        out.write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n$table".toByteArray(Charsets.ISO_8859_1))
        out.write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray(Charsets.ISO_8859_1))
        return out.toByteArray()
    }

    /** Text as a PDF string: Latin-1 characters, others as "?", with \, ( and ) escaped. */
    private fun escape(text: String) = text.map { if (it.code in 32..126 || it.code in 160..255) it else '?' }.joinToString("")
        .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
}
