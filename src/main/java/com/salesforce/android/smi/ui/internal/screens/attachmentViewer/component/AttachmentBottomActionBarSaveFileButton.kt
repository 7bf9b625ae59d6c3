/*
 * Wraps the download icon in a button; a tap only calls the enclosing permission gate's
 * requestPermissions, so it must run inside a PermissionGateScope.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.common.component.PermissionGateScope

@Composable
internal fun PermissionGateScope.AttachmentBottomActionBarSaveFileButton() {
    IconButton(
        onClick = requestPermissions,
        content = { AttachmentBottomActionBarDownloadIcon() }
    )
}
