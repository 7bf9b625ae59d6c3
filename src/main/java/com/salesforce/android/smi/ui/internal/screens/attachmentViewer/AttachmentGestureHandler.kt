package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input block for [AttachmentViewerScreen] that listens for
 * vertical drags and calls `onClose` when one happens.
 */
internal class AttachmentGestureHandler(private val onClose: () -> Unit) {
    /**
     * Suspends for as long as the pointer input block is active, handling vertical drags one after
     * another.
     */
    suspend fun PointerInputScope.handleVerticalDrag() {
        detectVerticalDragGestures(onVerticalDrag = AttachmentDragCallback(onClose))
    }
}
