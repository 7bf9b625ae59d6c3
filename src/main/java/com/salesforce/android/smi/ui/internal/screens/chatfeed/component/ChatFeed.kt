/*
 * Shows a conversation as a paged chat list anchored to the bottom, with a service banner above it
 * and a notification badge laid over it. The list is drawn in reverse, so from the bottom up it
 * shows the typing bubble, then the paging entries from index 0 upward, then a date break. One
 * LazyListState is shared by three LaunchedEffects and the badge click. The effects scroll to the
 * bottom when a new outbound entry arrives, scroll to the bottom when the refresh state, typing
 * state or scroll-back state changes and a condition holds, and scroll once to a requested entry
 * ID after refresh settles. While no scroll is running, each composition asks peekUnreadOrNull
 * about the first fully visible index and passes any entry it returns to onRead.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.EntryRenderMode
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager.NetworkIndicatorState
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getFirstFullyVisibleItemIndex
import com.salesforce.android.smi.ui.internal.common.domain.extensions.isScrolledBack
import com.salesforce.android.smi.ui.internal.common.domain.extensions.peekUnreadOrNull
import com.salesforce.android.smi.ui.internal.common.domain.extensions.scrollToBottom
import com.salesforce.android.smi.ui.internal.common.domain.extensions.scrollToEntryId
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.TypingBubbleEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.loading.ComposedEntryPlaceholder
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme

import java.util.Date

import kotlinx.coroutines.launch

/**
 * Has to be called inside a ColumnScope because the outer Box takes weight(1f) to fill whatever
 * height the parent column has left.
 */
@Composable
internal fun ColumnScope.ChatFeed(
    openedTimestamp: Long,
    pagingItems: LazyPagingItems<ChatFeedEntry>,
    typingIndicator: ChatFeedEntry.RealEntry.TypingIndicator?,
    notificationBadgeState: NotificationBadgeState,
    networkIndicatorState: NetworkIndicatorState,
    businessHours: Boolean,
    openToEntryId: String?,
    lastOutboundEntry: ChatFeedEntry?,
    entryRenderModeProvider: (ConversationEntry) -> EntryRenderMode,
    onRead: (ChatFeedEntry.RealEntry) -> Unit,
    onRetry: (error: ChatFeedEntry.RealEntry) -> Unit,
    onNavigate: (ChatFeedDestination) -> Unit,
    onSelection: (OptionItem) -> Unit,
    openUrl: (url: String) -> Unit,
) {
    // Shared by the effects below and by the badge click. With reverseLayout, index 0 is the item
    // at the visual bottom.
    val entriesState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // derivedStateOf means recomposition happens only when the derived value changes, not on every
    // scroll frame.
    val isScrolledBack by remember { derivedStateOf { entriesState.isScrolledBack() } }
    val isScrollInProgress by remember { derivedStateOf { entriesState.isScrollInProgress } }
    val firstFullyVisibleItemIndex by remember { derivedStateOf { entriesState.getFirstFullyVisibleItemIndex() } }
    // Rebuilt on each composition. It takes the timestamp of the last loaded snapshot item, which
    // the reversed list draws topmost. For loaded timestamps [300, 200, 100] it uses 100. With
    // nothing loaded it falls back to openedTimestamp.
    val dateBreak = ChatFeedEntry.SyntheticEntry(
        syntheticEntryType = ChatFeedEntry.SyntheticEntry.SyntheticEntryType.DateBreak,
        timestamp = pagingItems.itemSnapshotList.items.lastOrNull()
            ?.timestamp ?: openedTimestamp,
    )
    // Holds the keyId of the outbound entry last scrolled to. It starts as null.
    var scrolledToOutbound by remember {
        mutableStateOf<String?>(null)
    }
    // A local copy of openToEntryId that is cleared after one scroll. Because remember has no key,
    // later values of the parameter are ignored.
    var openToEntry by remember {
        mutableStateOf(openToEntryId)
    }

    // This runs during composition, so the check repeats on every recomposition while no scroll is
    // in progress.
    if (!isScrollInProgress) {
        pagingItems.peekUnreadOrNull(firstFullyVisibleItemIndex)?.let {
            onRead(it)
        }
    }

    // When a new outbound message is added the chat should scroll down to it
    LaunchedEffect(lastOutboundEntry?.keyId) {
        // On first composition scrolledToOutbound is null, so the feed scrolls to the bottom once
        // even when lastOutboundEntry is null. After that, a scroll happens only when the keyId
        // differs from the one stored.
        if (
            scrolledToOutbound == null ||
            lastOutboundEntry?.keyId != scrolledToOutbound
        ) {
            scrolledToOutbound = lastOutboundEntry?.keyId
            entriesState.scrollToBottom()
        }
    }

    // Anytime we update, scroll to the bottom of the list
    LaunchedEffect(
        pagingItems.loadState.source.refresh,
        typingIndicator?.isActive,
        isScrolledBack
    ) {
        // This value is captured once when the effect launches. The condition lambda then reads it
        // together with the current isScrolledBack.
        val loadState =
            pagingItems.loadState.source.refresh is LoadState.NotLoading
        // The condition allows the scroll when the source refresh has finished, or when the user
        // is scrolled back and no typing indicator is active. Example: refresh still loading,
        // scrolled back, typing active gives false.
        entriesState.scrollToBottom(
            pagingLazyListState = pagingItems,
            condition = {
                loadState ||
                        (isScrolledBack &&
                                (typingIndicator == null ||
                                        typingIndicator.isActive.not()))
            }
        )
    }

    // Auto opens the conversation to a specific entry ID if provided
    LaunchedEffect(openToEntry, pagingItems.loadState.source.refresh) {
        // The effect waits for refresh to be NotLoading before scrolling to the entry ID.
        if (openToEntry != null && pagingItems.loadState.source.refresh is LoadState.NotLoading) {
            entriesState.scrollToEntryId(openToEntry, pagingItems)
            // Clearing the key relaunches this effect, which then finds null and does nothing. The
            // containers below also stop receiving the ID.
            openToEntry = null
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().weight(1f),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Arrangement.Bottom keeps the banner and list stacked against the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
        ) {
            ServiceUnavailableBanner(
                networkIndicatorState = networkIndicatorState,
                overrideOfflineMessage = businessHours,
            )
            // reverseLayout turns declaration order upside down, so the first item declared sits
            // at the bottom of the screen.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = SMIDimens.Padding.dp12),
                state = entriesState,
                verticalArrangement = Arrangement
                    .spacedBy(SMIDimens.Padding.dp4),
                reverseLayout = true,
            ) {
                // The typing bubble is only added while the indicator is active. It is keyed by
                // keyId so it keeps its identity across recompositions.
                if (typingIndicator != null && typingIndicator.isActive) {
                    item(
                        key = typingIndicator.keyId,
                    ) {
                        TypingBubbleEntry(
                            typingIndicator = typingIndicator,
                        )
                    }
                }
                // Keys taken from keyId keep each entry's identity as pages load, which
                // animateItemPlacement needs to animate moves and not just redraw.
                items(
                    count = pagingItems.itemCount,
                    key = pagingItems.itemKey { entry -> entry.keyId },
                    contentType = pagingItems.itemContentType { entry -> entry.contentType },
                ) { index ->
                    EntryItemAnimationContainer {
                        // Reading an index through LazyPagingItems also tells Paging that the
                        // index was accessed, which can trigger loading of nearby pages.
                        val entry = pagingItems[index]
                        val itemLoaded = entry != null
                        if (entry != null) {
                            // Any other entry kind gets an empty slot here. An active typing
                            // indicator is drawn by its own item above.
                            when (entry) {
                                is ChatFeedEntry.SyntheticEntry -> {
                                    SyntheticEntryContainer(
                                        entry = entry,
                                        onNavigate = onNavigate,
                                    )
                                }

                                is ChatFeedEntry.RealEntry.AutomatedEntry -> {
                                    AutomatedEntryContainer(
                                        entry = entry,
                                        openToEntryId = openToEntry,
                                        entryRenderModeProvider = entryRenderModeProvider,
                                        openUrl = openUrl,
                                    )
                                }

                                is ChatFeedEntry.RealEntry.ComposedEntry -> {
                                    ComposedEntryContainer(
                                        entry = entry,
                                        openToEntryId = openToEntry,
                                        entryRenderModeProvider = entryRenderModeProvider,
                                        onRetry = onRetry,
                                        onNavigate = onNavigate,
                                        onSelection = onSelection,
                                        openUrl = openUrl
                                    )
                                }

                                else -> Unit
                            }
                        }
                        // Shown while the entry at this index isn't loaded
                        if (itemLoaded.not()) {
                            // Holds the slot's place until the paged entry arrives, so the list
                            // does not jump when it loads.
                            ComposedEntryPlaceholder()
                        }
                    }
                }
                // Declared last, so it is drawn at the top above the oldest loaded entry.
                item(
                    key = dateBreak.keyId,
                ) {
                    // The date break has no navigation, so it gets a no-op callback.
                    SyntheticEntryContainer(
                        entry = dateBreak,
                        onNavigate = {},
                    )
                }
            }
        }
        // Appears only while the list is scrolled away from the bottom.
        NotificationBadge(
            isShown = isScrolledBack,
            notificationBadgeState = notificationBadgeState,
            onClick = {
                coroutineScope.launch {
                    // onClick is not a suspend function, so the scroll runs in the
                    // composition-bound scope and is cancelled if ChatFeed leaves composition.
                    entriesState.scrollToBottom()
                }
            },
        )
    }
}

/**
 * Wraps a chat feed item with motion for item positioning
 */
@Composable
private fun LazyItemScope.EntryItemAnimationContainer(
    content: @Composable () -> Unit
) {
    // A stiffness of 1500f equals Compose's Spring.StiffnessMedium.
    Box(modifier = Modifier.animateItemPlacement(animationSpec = spring(stiffness = 1500f))) {
        content()
    }
}

@Preview(name = "ChatFeed")
@Composable
private fun ChatFeedPreview() {
    // Sample paging data feeds the same composable, with every callback set to a no-op.
    val entries = PreviewTestData.entriesPagingDataFlow.collectAsLazyPagingItems()

    SMITheme {
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            // The preview uses a disconnected network state with businessHours true, so the banner
            // is shown with the offline message overridden.
            ChatFeed(
                openedTimestamp = Date().time,
                pagingItems = entries,
                typingIndicator = null,
                notificationBadgeState = NotificationBadgeState.None,
                networkIndicatorState = NetworkIndicatorState.Disconnected,
                businessHours = true,
                openToEntryId = null,
                lastOutboundEntry = null,
                entryRenderModeProvider = { EntryRenderMode.Existing },
                onRead = {},
                onRetry = {},
                onNavigate = {},
                onSelection = {},
                openUrl = {},
            )
        }
    }
}
