/*
 * Shows a PDF file as a vertical pager of rendered pages. PdfPager keeps the renderer in Compose
 * state that starts null, fills it from a coroutine keyed on the file, and draws nothing until it
 * is set. The page count is read once per renderer. PdfPage turns one page into a white-backed
 * bitmap that is cached per renderer and page, and it keeps its own zoom factor.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File

/** The pages of a PDF attachment one under the other; paging stops while a page is zoomed. */
@Composable
internal fun PdfPager(
    modifier: Modifier = Modifier,
    file: File,
    onClicked: (Float) -> Unit = {},
    onAttachmentClick: () -> Unit = {},
    contentDescription: String? = null,
) {
    // Keyed on file, so a new file starts again from null and the pager disappears until the new
    // renderer arrives.
    val renderer = remember(file) { mutableStateOf<PdfRenderer?>(null) }
    LaunchedEffect(file) { openPdfRendererInto(file, renderer) }
    DisposableEffect(file) { pdfRendererDisposable(renderer) }
    // Shared by every page through PdfPagerPage as mutable state, and remembered without a key, so
    // it survives a change of file.
    val enablePager = remember { mutableStateOf(true) }
    renderer.value?.let { pdf ->
        val pageCount = remember(pdf) { pdfPageCount(pdf) }
        VerticalPager(state = rememberPagerState(pageCount = pageCount), modifier = modifier, userScrollEnabled = enablePager.value) { page ->
            PdfPagerPage(pdf, page, onClicked, onAttachmentClick, contentDescription, enablePager)
        }
    }
}

/** Page [page] of [renderer], drawn on white, zoomed by pinching ([onZooming] gets the zoom); a tap calls [onTap]. */
@Composable
internal fun PdfPage(renderer: PdfRenderer, page: Int, onZooming: (Float) -> Unit, onTap: () -> Unit, contentDescription: String?) {
    val bitmap = remember(renderer, page) {
        // PdfRenderer allows only one open page at a time, so pages composed side by side must
        // take turns; use closes each page before the lock is released.
        synchronized(renderer) {
            renderer.openPage(page).use {
                Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888).apply {
                    // render draws only the page's content, so without this fill the page's blank
                    // areas would stay transparent.
                    eraseColor(Color.WHITE)
                    it.render(this, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                }
            }
        }
    }
    // Starts unzoomed at 1 and lives with this page's composition, so each page keeps its own
    // zoom.
    val zoom = remember { mutableFloatStateOf(1f) }
    Image(
        bitmap.asImageBitmap(), contentDescription,
        Modifier.fillMaxSize().zoomable(zoom.floatValue, { zoom.floatValue = it; onZooming(it) }, onTap),
    )
}
