/*
 * Replaces PdfRenderer and its Page under Robolectric so that a PDF can be opened from the raw
 * bytes of its file. The renderer's constructor scans the file once and keeps a list of page
 * sizes, and getPageCount reports the length of that list. openPage builds a real Page through its
 * constructor, which lets the page shadow look up its own size on the renderer's shadow by index.
 * The renderer must therefore be constructed before any page is opened, and close relies on the
 * descriptor kept at construction.
 */
package com.salesforce.android.smi.ui

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileInputStream

/**
 * Robolectric's host has no PDF renderer (pdfium), and its PdfRenderer fails on opening a file: this stand-in reads
 * the pages of the PDF and their sizes (MediaBox, in points) and renders each as a blank page.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject private lateinit var real: PdfRenderer
    internal var pages: List<Pair<Int, Int>> = emptyList()
    private var input: ParcelFileDescriptor? = null

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        this.input = input
        // ISO-8859-1 maps each byte to one char, so binary parts of the file can't break decoding
        // and the regex sees the PDF's keywords as text.
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        // The lookahead skips /Pages and longer names that start with /Page. The third and fourth
        // MediaBox numbers become width and height: "/Type /Page /MediaBox [0 0 612 792]" gives
        // 612 to 792, and 595.28 becomes 595. A MediaBox counts only if no '>' comes between it
        // and /Type /Page.
        pages = Regex("/Type\\s*/Page(?![s\\w])[^>]*?/MediaBox\\s*\\[\\s*[\\d.]+\\s+[\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)").findAll(text)
            .map { it.groupValues[1].toFloat().toInt() to it.groupValues[2].toFloat().toInt() }.toList()
    }

    @Implementation
    protected fun getPageCount() = pages.size

    /**
     * The Page constructor is called reflectively with the real renderer and the index, so
     * ShadowPage's constructor receives both.
     */
    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page =
        ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java, ClassParameter.from(PdfRenderer::class.java, real), ClassParameter.from(Int::class.javaPrimitiveType, index))

    @Implementation
    protected fun close() = input!!.close()

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        private var size = 0 to 0

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {
            // An index past the parsed pages throws from the list lookup.
            size = Shadow.extract<ShadowPdfRenderer>(renderer).pages[index]
        }

        @Implementation
        protected fun getWidth() = size.first

        @Implementation
        protected fun getHeight() = size.second

        // The destination bitmap is left as it is.
        @Implementation
        protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) = Unit

        @Implementation
        protected fun close() = Unit
    }
}
