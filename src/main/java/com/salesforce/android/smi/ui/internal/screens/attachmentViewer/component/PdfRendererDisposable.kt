/*
 * Registers a dispose handler that closes whatever renderer the shared state holds when the effect
 * leaves composition.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.salesforce.android.smi.ui.internal.common.domain.extensions.safeClose

/**
 * Closes any [PdfRenderer] that lives within [pdfRenderer]
 */
internal fun DisposableEffectScope.pdfRendererDisposable(pdfRenderer: MutableState<PdfRenderer?>) =
    onDispose {
        // The state is read when disposal runs, so a renderer stored after registration is still
        // the one that gets closed.
        pdfRenderer.value?.safeClose()
    }
