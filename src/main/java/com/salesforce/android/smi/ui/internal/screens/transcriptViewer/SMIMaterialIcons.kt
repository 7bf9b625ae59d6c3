package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

/** The icons of the transcript viewer that are drawn as vectors. */
internal object SMIMaterialIcons {
    /** Save to the device: an arrow down onto a tray. */
    val SaveDevice: ImageVector by lazy {
        materialIcon(name = "SMI.SaveDevice") {
            materialPath {
                moveTo(11f, 3f)
                horizontalLineTo(13f)
                verticalLineTo(12f)
                horizontalLineTo(16f)
                lineTo(12f, 16f)
                lineTo(8f, 12f)
                horizontalLineTo(11f)
                close()
                moveTo(4f, 18f)
                horizontalLineTo(20f)
                verticalLineTo(20f)
                horizontalLineTo(4f)
                close()
            }
        }
    }
}
