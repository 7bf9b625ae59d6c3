/*
 * Shows one PdfPage inside a pager and wraps its zoom callback, so each zoom change also updates a
 * shared flag that enables or disables the pager.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Displays the given page from [renderer].
 * The pager will be disabled while the zoom factor differs from 1.
 */
@Composable
internal fun PagerScope.PdfPagerPage(
    renderer: PdfRenderer,
    page: Int,
    onZoomChanged: (Float) -> Unit,
    onClick: () -> Unit,
    contentDescription: String?,
    enablePager: MutableState<Boolean>,
) {
    // The lambda is remembered with onZoomChanged as its key, so PdfPage gets the same lambda on
    // each recomposition until that callback changes.
    val onZoom = remember(onZoomChanged) {
        { zoom: Float ->
            enablePager.value = zoom == 1F
            onZoomChanged(zoom)
        }
    }
    // The page index is appended to the description, for example "Doc" on page 2 becomes "Doc -
    // 2", and a null description stays null.
    PdfPage(
        renderer = renderer,
        page = page,
        onZooming = onZoom,
        onTap = onClick,
        contentDescription = contentDescription?.let { "$it - $page" },
    )
}
