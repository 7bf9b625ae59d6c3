/*
 * Draws the attachment viewer's bottom bar, with back, save and share buttons, all acting on an
 * optional FileAsset. Back returns to the chat feed with the asset's parent entry id. Save goes
 * through a permission gate that asks for storage write access only below API 29. Once granted, it
 * runs saveFile in a coroutine tied to this composition. Share passes the file to
 * context.shareFile. When the asset or its file is null, save and share only write an INFO log,
 * and a denied save shows a snackbar.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import android.Manifest
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.PermissionGate
import com.salesforce.android.smi.ui.internal.common.component.PermissionGateScope
import com.salesforce.android.smi.ui.internal.common.domain.extensions.shareFile
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.saveFile
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.launch

private val logger = Logger.getLogger("AttachmentViewerRoute")

@Composable
fun AttachmentBottomActionBar(
    asset: FileAsset?,
    onNavigate: (ChatFeedDestination) -> Unit,
    showSnackBar: (String) -> Unit,
    ) {
    val context = LocalContext.current
    // This scope is cancelled when the bar leaves composition, so a save still running at that
    // point is cancelled with it.
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.branding.common.navigationBackground),
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp64, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = {
                onNavigate(ChatFeedDestination.ChatFeed(asset?.parentEntryId))
            }
        ) {
            Icon(
                Icons.Filled.ArrowBack,
                tint = MaterialTheme.branding.attachment.icon,
                contentDescription = stringResource(id = R.string.smi_image_viewer_back_button_content_desc)
            )
        }
        // Both texts are read here during composition because stringResource is composable and
        // cannot be called inside the onGranted callback.
        val snackBarDownloadDeniedText = stringResource(id = R.string.smi_image_download_denied_body)
        val snackBarDownloadSuccessText = stringResource(id = R.string.smi_image_saved_message)
        // Keying remember on the callback and the text keeps the same onDenied lambda across
        // recompositions and replaces it only when one of those two inputs changes.
        val onDenied = remember(showSnackBar, snackBarDownloadDeniedText) { { showSnackBar(snackBarDownloadDeniedText) } }
        // The elvis branch runs only when asset or file is null, because the let block returns the
        // non-null Job from launch.
        SaveFileButton(onDenied = onDenied, onGranted = {
            asset?.file?.let {
                scope.launch {
                    // The success text is handed to saveFile so that it can report the result
                    // through the same snackbar callback.
                    saveFile(context, it, showSnackBar, snackBarDownloadSuccessText)
                }
            } ?: logger.log(Level.INFO, "Cannot save file with entryId: ${asset?.id} to media storage")
        }) {
            Icon(
                painter = painterResource(R.drawable.icon_save_24),
                tint = MaterialTheme.branding.attachment.icon,
                contentDescription = stringResource(id = R.string.smi_image_viewer_save_button_content_desc),
            )
        }

        IconButton(
            onClick = {
                asset?.file?.let {
                    context.shareFile(it)
                } ?: logger.log(Level.INFO, "Cannot share file with entryId: ${asset?.id}")
            }
        ) {
            Icon(
                Icons.Default.Share,
                tint = MaterialTheme.branding.attachment.icon,
                contentDescription = stringResource(id = R.string.smi_image_viewer_share_button_content_desc),
            )
        }
    }
}

@Composable
private fun SaveFileButton(onDenied: () -> Unit, onGranted: () -> Unit, content: @Composable PermissionGateScope.() -> Unit) {
    // From API 29 on, saving the file needs no storage permission.
    val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE.takeIf { Build.VERSION.SDK_INT < 29 }
    PermissionGate(permission = permission, onDenied = onDenied, onGranted = onGranted, composable = content)
}

@Preview
@Composable
private fun AttachmentBottomActionBarPreview() {
    SMITheme {
        // The preview uses an image asset with an empty MIME type and no-op callbacks, so the
        // navigation and snackbar callbacks do nothing here.
        AttachmentBottomActionBar(
            FileAsset.ImageAsset(
                name = "testname",
                mimeType = "",
            ),
            onNavigate = {},
            showSnackBar = {},
        )
    }
}
