/*
 * Overlays for the chat feed. NotificationBadge is a small button that the caller shows through
 * isShown. It adds a "new messages" label only in the NewMessages state, which ChatFeedViewModel
 * derives from unread inbound entries. ServiceUnavailableBanner appears only while the network
 * indicator reports Disconnected. Its icon and text are both chosen by overrideOfflineMessage.
 * Both draw their colours from the theme's branding, and tintable adapts each tint to its icon.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager.NetworkIndicatorState
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/** Whether entries arrived below what the user scrolled back to. */
internal enum class NotificationBadgeState { None, NewMessages }

/** Brings the feed back to its newest entry; says so when new ones wait there. */
@Composable
internal fun NotificationBadge(isShown: Boolean, notificationBadgeState: NotificationBadgeState, onClick: () -> Unit) {
    // When hidden, nothing is composed at all, so the button takes no space in the layout.
    if (!isShown) return
    SmallFloatingActionButton(onClick = onClick, modifier = Modifier.padding(SMIDimens.Padding.dp8),
        containerColor = MaterialTheme.branding.common.ctaButtons) {
        Row(Modifier.padding(horizontal = SMIDimens.Padding.dp8), verticalAlignment = Alignment.CenterVertically) {
            // Without new messages only the chevron shows, but it still carries the same
            // accessibility label.
            if (notificationBadgeState == NotificationBadgeState.NewMessages) {
                Text(stringResource(R.string.smi_new_messages), color = MaterialTheme.branding.common.iconForeground)
            }
            // The chevron's description is the new-messages string in both states, so screen
            // readers hear the same label either way.
            Icon(MaterialTheme.icons.chevronDown, stringResource(R.string.smi_new_messages), Modifier.size(SMIDimens.Icon.dp24),
                tint = MaterialTheme.branding.common.iconForeground.tintable(MaterialTheme.icons.chevronDown))
        }
    }
}

/** Says that the service can't be reached (or that it is out of its hours) while the device is offline. */
@Composable
internal fun ServiceUnavailableBanner(networkIndicatorState: NetworkIndicatorState, overrideOfflineMessage: Boolean) {
    // Every other state composes nothing, so the banner appears and disappears with the network
    // indicator.
    if (networkIndicatorState != NetworkIndicatorState.Disconnected) return
    // The same flag picks both icon and text, so the two always agree.
    val icon = if (overrideOfflineMessage) MaterialTheme.icons.bannerBusinessHours else MaterialTheme.icons.bannerConnection
    // Spans the full width and uses the received-bubble colours for its background and text.
    Row(
        Modifier.fillMaxWidth().background(MaterialTheme.branding.chatFeed.receivedBubbleBackground).padding(SMIDimens.Padding.dp12),
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative: the text beside it says the same thing, so the icon has no description.
        Icon(icon, null, Modifier.size(SMIDimens.Icon.dp24), tint = MaterialTheme.branding.common.iconError.tintable(icon))
        Text(
            stringResource(if (overrideOfflineMessage) R.string.smi_business_hours else R.string.smi_offline),
            color = MaterialTheme.branding.chatFeed.receivedBubbleText, style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** Entries for the previews. */
internal val CHAT_FEED_ENTRY_LIST: List<ChatFeedEntry.RealEntry> get() = PreviewTestData.entryList
