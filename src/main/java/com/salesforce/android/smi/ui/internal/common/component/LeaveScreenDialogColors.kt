package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.ui.graphics.Color

/** The colours of a LeaveScreenDialog: its background, its text and its two buttons. */
data class LeaveScreenDialogColors(
    val background: Color = Color.White,
    val content: Color = Color.Black,
    val leaveButton: Color = Color(0xFFBA0517),
    val leaveButtonText: Color = Color.White,
    val cancelButton: Color = Color.White,
    val cancelButtonText: Color = Color(0xFF0B5CAB),
)
