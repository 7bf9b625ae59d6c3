/*
 * Draws a shimmering box in place of a chat entry that is still loading. It takes a fixed fraction
 * of the width and a fixed height from SMIDimens, and shimmers over the received-bubble background
 * colour.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.loading

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.ui.internal.animation.shimmerBackground
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

/** Stands for an entry that isn't loaded yet. */
@Composable
internal fun ComposedEntryPlaceholder() {
    // The box has no content, state or click handling, only size and background.
    Box(
        Modifier
            .fillMaxWidth(SMIDimens.Size.sixtyPercent)
            .height(SMIDimens.Size.dp48)
            .shimmerBackground(MaterialTheme.branding.chatFeed.receivedBubbleBackground),
    )
}
