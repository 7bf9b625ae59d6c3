/*
 * Composable that draws the theme's share icon, labelled with the given text and tinted from the
 * branding colours.
 */
package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
internal fun ShareIcon(shareText: String) {
    // shareText is also the content description, so screen readers announce it. The tint is the
    // ctaButtons branding colour passed through tintable with the same share painter.
    Icon(
        painter = MaterialTheme.icons.share,
        contentDescription = shareText,
        tint = MaterialTheme.branding.common.ctaButtons
            .tintable(MaterialTheme.icons.share),
    )
}
