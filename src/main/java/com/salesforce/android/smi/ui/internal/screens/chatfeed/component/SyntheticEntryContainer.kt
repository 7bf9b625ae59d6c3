/*
 * Draws synthetic chat-feed entries as either a pre-chat bubble or a date break. The public
 * composable passes a full-width Box as a wrapper to a private extension, which picks the view by
 * the entry's synthetic type and draws nothing for any other type. The two previews render each
 * type inside the app theme.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry.SyntheticEntry
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry.SyntheticEntry.SyntheticEntryType
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.DateBreakEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.PreChatBubbleEntry
import com.salesforce.android.smi.ui.internal.theme.SMITheme

@Composable
fun SyntheticEntryContainer(
    entry: SyntheticEntry,
    onNavigate: (ChatFeedDestination) -> Unit,
) {
    // The trailing lambda is the container slot; `it` is the per-type content, so each rendered
    // type gets the same full-width wrapper.
    entry.RenderEntryType(onNavigate) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            it()
        }
    }
}

@Composable
private fun SyntheticEntry.RenderEntryType(
    onNavigate: (ChatFeedDestination) -> Unit,
    container: @Composable (content: @Composable () -> Unit) -> Unit,
) {
    // Types not matched below fall to else and never call container, so they emit no UI.
    when (this.syntheticEntryType) {
        SyntheticEntryType.PreChat -> {
            container {
                // Opens the pre-chat form when the bubble is tapped
                val action = remember(onNavigate) { { onNavigate(ChatFeedDestination.PreChatForm) } }
                // Because action is remembered and keyed on onNavigate, PreChatBubbleEntry gets
                // the same lambda on each recomposition until onNavigate changes.
                PreChatBubbleEntry(
                    action = action,
                )
            }
        }

        SyntheticEntryType.DateBreak -> {
            container {
                // timestamp is read from the SyntheticEntry receiver.
                DateBreakEntry(timestamp)
            }
        }

        else -> Unit
    }
}

/**
 * Renders in light and dark with a zero timestamp and order and a no-op onNavigate.
 */
@PreviewLightDark
@Composable
private fun SyntheticDateBreakPreview() {
    SMITheme {
        SyntheticEntryContainer(
            entry = SyntheticEntry(
                syntheticEntryType = SyntheticEntryType.DateBreak,
                timestamp = 0,
                order = 0,
                customerEntity = false,
            ),
            onNavigate = { },
        )
    }
}

@PreviewLightDark
@Composable
private fun SyntheticPreChatPreview() {
    SMITheme {
        SyntheticEntryContainer(
            entry = SyntheticEntry(
                syntheticEntryType = SyntheticEntryType.PreChat,
                timestamp = 0,
                order = 0,
                customerEntity = false,
            ),
            onNavigate = { },
        )
    }
}
