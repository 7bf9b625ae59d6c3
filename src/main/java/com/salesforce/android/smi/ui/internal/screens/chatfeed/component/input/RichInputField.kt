/*
 * Composes the chat feed's message input and the sheet used to add files to it. RichInputField
 * shows each picked file as a chip above a text field. Tapping a chip hands its index back, and
 * the text changes only through onTextChange. BottomSheetMenu registers a content picker and a
 * camera launcher, trims what they return to the room left under MAX_ATTACHMENTS, and closes the
 * sheet after every result. The caller owns the attachment list in both composables and passes its
 * size back as attachmentsCount.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.createNewPhotoUri
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons
import kotlinx.coroutines.launch

/** How many files one message takes. */
private const val MAX_ATTACHMENTS = 10

/** The text being written, with the files picked for it; [onAttachmentRemove] takes a file's index. */
@Composable
internal fun RichInputField(
    modifier: Modifier,
    isEnabled: Boolean,
    text: String,
    attachments: List<Uri>,
    onTextChange: (String) -> Unit,
    onAttachmentRemove: (Int) -> Unit,
) {
    // Each chip takes its own row in the Column, so the files stack above the text field.
    Column(modifier) {
        // The index is the file's position in the list as passed in this composition; after a
        // removal the positions shift, e.g. removing 0 from three files makes the old index 1 the
        // new 0.
        attachments.forEachIndexed { index, uri ->
            AssistChip(
                onClick = { onAttachmentRemove(index) },
                label = { Text(uri.lastPathSegment.orEmpty(), maxLines = 1) },
                trailingIcon = {
                    Icon(MaterialTheme.icons.cancel, stringResource(R.string.smi_remove_attachment), Modifier.size(SMIDimens.Icon.dp20),
                        tint = MaterialTheme.branding.common.iconBackgroundSecondary.tintable(MaterialTheme.icons.cancel))
                },
            )
        }
        // The field is controlled: it shows text as given and changes only when the caller applies
        // onTextChange; isEnabled blocks typing but leaves the chips tappable.
        TextField(
            value = text,
            onValueChange = onTextChange,
            enabled = isEnabled,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.smi_feed_input_hint), color = MaterialTheme.branding.common.inputPlaceholder) },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.branding.common.navigationBackground,
                unfocusedContainerColor = MaterialTheme.branding.common.navigationBackground,
            ),
        )
    }
}

/** The sheet of the ways to add files: the photo library, the camera, a PDF. */
@Composable
internal fun BottomSheetMenu(
    showActionSelection: Boolean,
    attachmentsCount: Int,
    onDismissRequested: () -> Unit,
    onAttachmentsReceived: (List<Uri>) -> Unit,
) {
    // Captured so the camera action can create the file URI the photo is written to.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // TakePicture reports only a Boolean, so the target URI is remembered here for the result
    // callback to pass on.
    var photoUri by remember { mutableStateOf<Uri?>(null) }
    // Both launchers funnel through this, so trimming and dismissal happen once for each result;
    // e.g. with 7 attached and 5 picked, take(3) keeps the first 3.
    val received: (List<Uri>) -> Unit = {
        onAttachmentsReceived(it.take(MAX_ATTACHMENTS - attachmentsCount))
        onDismissRequested()
    }
    // GetMultipleContents takes its MIME type at launch, so this one launcher serves both the
    // image and the PDF actions; a cancelled pick yields an empty list and still closes the sheet.
    val pickMedia = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents(), received)
    // On success the stored photoUri is passed on; on false an empty list is, so the sheet closes
    // either way.
    val takePhoto = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        received(listOfNotNull(photoUri?.takeIf { taken }))
    }
    // This return comes after the launchers and photoUri are remembered, so they stay registered
    // while the sheet is hidden.
    if (!showActionSelection) return
    // A swipe or an outside tap only calls onDismissRequested; the sheet goes away once the caller
    // sets showActionSelection to false.
    ModalBottomSheet(onDismissRequest = onDismissRequested, containerColor = MaterialTheme.branding.common.navigationBackground) {
        // At the cap all three rows still show but ignore taps, e.g. with 10 files attached.
        val enabled = attachmentsCount < MAX_ATTACHMENTS
        Column(Modifier.padding(bottom = SMIDimens.Padding.dp16), verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4)) {
            MenuAction(MaterialTheme.icons.photo, stringResource(R.string.smi_attach_photo), enabled) { pickMedia.launch("image/*") }
            MenuAction(MaterialTheme.icons.camera, stringResource(R.string.smi_take_photo), enabled) {
                // photoUri is set before the camera launches, so the result callback finds the URI
                // the photo went to.
                scope.launch { context.createNewPhotoUri().also { photoUri = it; takePhoto.launch(it) } }
            }
            // Several PDFs may come back at once, trimmed like images.
            MenuAction(MaterialTheme.icons.file, stringResource(R.string.smi_attach_file), enabled) { pickMedia.launch("application/pdf") }
        }
    }
}

/**
 * Only click handling changes with enabled: a disabled row gets no clickable modifier and looks
 * the same. The icon has no content description, since the headline text carries the label.
 */
@Composable
private fun MenuAction(icon: Painter, label: String, enabled: Boolean, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(label) },
        leadingContent = { Icon(icon, null, Modifier.size(SMIDimens.Icon.dp24), tint = MaterialTheme.branding.common.iconBackground.tintable(icon)) },
        modifier = Modifier.fillMaxWidth().then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier),
    )
}
