package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import android.graphics.pdf.PdfRenderer

/**
 * Returns the page count of the pdf through [renderer]
 */
internal fun pdfPageCount(renderer: PdfRenderer): () -> Int {
    // The page count is read on each call rather than captured once.
    return { renderer.pageCount }
}
