/*
 * Draws the jump-to icon for the attachment viewer's bottom action bar, labelled for accessibility
 * and tinted from the branding's call-to-action button settings.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
internal fun AttachmentBottomActionBarJumpToIcon() {
    // Passing the drawn painter to tintable keeps the tint choice tied to the jump-to icon itself.
    Icon(
        painter = MaterialTheme.icons.jumpTo,
        contentDescription = stringResource(id = R.string.smi_image_viewer_jump_to_photo_accessibility),
        tint = MaterialTheme.branding.common.ctaButtons.tintable(MaterialTheme.icons.jumpTo)
    )
}
