/*
 * Draws automated chat-feed entries in Compose, choosing a layout from the entry's payload type
 * and, for messages, from the content format. AutomatedEntryContainer asks the supplied
 * render-mode provider about the entry and forwards it only when the answer is Existing, passing a
 * highlight flag and a container lambda that emits content unwrapped. RenderEntryType then
 * branches on the payload and sends each visible piece through that container. Three previews show
 * a participant-changed payload with no entries, with one entry, and with a mixed list that
 * includes a blank display name.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.ui.EntryRenderMode
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.common.domain.extensions.roleType
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ParticipantChangedEntry as ParticipantChangedEntryItem
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.SystemMessageRoutingResultEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.SystemMessageTextEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.SystemMessageWebViewEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.UnknownEntry
import com.salesforce.android.smi.ui.internal.theme.SMITheme

@Composable
internal fun AutomatedEntryContainer(
    entry: ChatFeedEntry.RealEntry.AutomatedEntry,
    openToEntryId: String?,
    entryRenderModeProvider: (ConversationEntry) -> EntryRenderMode,
    openUrl: (String) -> Unit,
) {
    // True only for the entry whose id equals openToEntryId; among the branches below, only the
    // web-view one reads this flag.
    val shouldHighlight = openToEntryId == entry.entryId
    val mode = entryRenderModeProvider(entry)
    // Every mode other than Existing makes this call emit nothing for the entry.
    if (mode == EntryRenderMode.Existing) {
        // This trailing lambda replaces RenderEntryType's default Column container, so each piece
        // is emitted directly with no extra wrapper.
        RenderEntryType(entry, shouldHighlight, openUrl) { it() }
    }
}

/**
 * The container lambda decides how each rendered piece is wrapped; when a caller does not pass
 * one, the default places the piece in a top-arranged, start-aligned Column.
 */
@Composable
private fun RenderEntryType(
    entry: ChatFeedEntry.RealEntry.AutomatedEntry,
    highlight: Boolean,
    openUrl: (String) -> Unit,
    container: @Composable (@Composable () -> Unit) -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            it()
        }
    }
) {
    // Payload types not matched here fall to the final else branch and render nothing.
    when (val payload = entry.payload) {
        is EntryPayload.MessagePayload -> {
            // Only text and web-view formats are drawn; any other message content format reaches
            // the empty else branch and shows nothing.
            when (val messageContent = entry.messageContent) {
                is StaticContentFormat.TextFormat -> container {
                    SystemMessageTextEntry(text = messageContent.text)
                }
                is StaticContentFormat.WebViewFormat -> container {
                    // The url is null when templatedWebView is null, and the title is read from
                    // the nested title field of the content's title.
                    SystemMessageWebViewEntry(
                        shouldHighlight = highlight,
                        title = messageContent.title.title,
                        url = messageContent.templatedWebView?.formattedUrl,
                        openUrl = openUrl,
                    )
                }
                else -> {}
            }
        }
        is EntryPayload.ParticipantChangedPayload -> {
            // Entries without a display name are not shown
            val filteredEntries = payload.entries.filter { it.displayName.isNotBlank() }
            // When every entry has a blank display name, nothing is emitted, not even an empty
            // Column.
            if (filteredEntries.isNotEmpty()) {
                // This outer Column stacks the remaining entries vertically; each row is still
                // passed through the container lambda.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    filteredEntries.forEach { participantChangedEntry ->
                        container {
                            // The timestamp comes from the enclosing entry, so all rows from one
                            // payload show the same time; the role comes from the participant's
                            // roleType extension.
                            ParticipantChangedEntryItem(
                                timestamp = entry.timestamp,
                                displayName = participantChangedEntry.displayName,
                                role = participantChangedEntry.participant.roleType,
                                operation = participantChangedEntry.operation,
                            )
                        }
                    }
                }
            }
        }
        is EntryPayload.RoutingResultPayload ->
            SystemMessageRoutingResultEntry(payload, entry.timestamp, container)
        is EntryPayload.UnknownEntryPayload -> {
            // Payloads of unknown type still get a placeholder row through the container rather
            // than being dropped.
            container {
                UnknownEntry()
            }
        }
        else -> {}
    }
}

/**
 * Uses an empty entry list, so the blank-name filter leaves nothing and this preview draws no
 * content.
 */
@Preview(
    device = Devices.PIXEL_3,
    showBackground = true,
)
@Composable
private fun AutomatedEntryContainerPreview() {
    SMITheme {
        AutomatedEntryContainer(
            entry = ChatFeedEntry.RealEntry.AutomatedEntry(
                PreviewTestData.payloadEntry(
                    payload = EntryPayload.ParticipantChangedPayload("id", emptyList()),
                )
            ),
            openToEntryId = null,
            openUrl = {},
            entryRenderModeProvider = { EntryRenderMode.Existing },
        )
    }
}

/**
 * Uses a single Add entry with a non-blank name, so exactly one participant-changed row is drawn.
 */
@Preview(
    device = Devices.PIXEL_3,
    showBackground = true,
)
@Composable
private fun AutomatedEntryContainerParticipantChangedPreview() {
    SMITheme {
        AutomatedEntryContainer(
            entry = ChatFeedEntry.RealEntry.AutomatedEntry(
                PreviewTestData.payloadEntry(
                    isRemote = true,
                    payload = EntryPayload.ParticipantChangedPayload(
                        "id", listOf(ParticipantChangedEntry(CoreParticipant("subject", false, displayRole = "Agent"), ParticipantChangedOperation.Add, "agent name"))),
                )
            ),
            openToEntryId = null,
            openUrl = {},
            entryRenderModeProvider = { EntryRenderMode.Existing },
        )
    }
}

/**
 * Of the four entries, the Router one has an empty name and is filtered out, leaving three rows:
 * one Remove followed by two Adds.
 */
@Preview(
    device = Devices.PIXEL_3,
    showBackground = true,
)
@Composable
private fun AutomatedEntryContainerParticipantChangedMultiPreview() {
    SMITheme {
        AutomatedEntryContainer(
            entry = ChatFeedEntry.RealEntry.AutomatedEntry(
                PreviewTestData.payloadEntry(
                    isRemote = true,
                    payload = EntryPayload.ParticipantChangedPayload(
                        id = "id",
                        listOf(
                            ParticipantChangedEntry(CoreParticipant("subject", false, displayRole = "Agent"), ParticipantChangedOperation.Remove, "agent name"),
                            ParticipantChangedEntry(CoreParticipant("subject", false, displayRole = "Agent"), ParticipantChangedOperation.Add, "agent2 name"),
                            ParticipantChangedEntry(CoreParticipant("subject", false, displayRole = "Router"), ParticipantChangedOperation.Add, ""),
                            ParticipantChangedEntry(CoreParticipant("subject", false, displayRole = "Foo"), ParticipantChangedOperation.Add, "foo name")
                        )
                    ),
                )
            ),
            openToEntryId = null,
            openUrl = {},
            entryRenderModeProvider = { EntryRenderMode.Existing },
        )
    }
}
