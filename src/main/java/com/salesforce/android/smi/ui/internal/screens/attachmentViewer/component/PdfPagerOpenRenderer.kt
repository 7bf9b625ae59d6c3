/*
 * Opens a PdfRenderer for a file and stores it in a shared Compose state, so composables that read
 * the state see the new renderer.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.MutableState
import com.salesforce.android.smi.ui.internal.common.domain.extensions.openPdfRenderer
import java.io.File

/**
 * Overwrites the render state with a new [PdfRenderer]
 */
internal suspend fun openPdfRendererInto(
    file: File,
    pdfRenderer: MutableState<PdfRenderer?>,
) {
    // The state is written only after this suspending open returns, so a throw leaves the old
    // value in place.
    val openRenderer = file.openPdfRenderer()
    pdfRenderer.value = openRenderer
}
