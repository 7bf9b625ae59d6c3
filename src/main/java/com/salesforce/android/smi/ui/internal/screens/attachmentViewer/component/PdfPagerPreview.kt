/*
 * Renders PdfPager in the IDE preview with a placeholder file and two no-op callbacks.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import java.io.File

@Preview
@Composable
private fun PdfPagerPreview() {
    PdfPager(Modifier, File("test"), {}, {})
}
