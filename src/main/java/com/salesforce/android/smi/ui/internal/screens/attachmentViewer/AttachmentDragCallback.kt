package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * `(PointerInputChange, Float) -> Unit` callback for vertical drags:
 * any vertical drag closes the attachment viewer.
 */
internal class AttachmentDragCallback(
    private val onClose: () -> Unit,
) : Function2<PointerInputChange, Float, Unit> {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Float,
    ) {
        // Drag size and direction are not checked. onClose runs on every drag event, so one
        // gesture can call it several times.
        onClose()
    }
}
