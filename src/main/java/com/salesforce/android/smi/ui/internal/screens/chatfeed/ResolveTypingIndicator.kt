package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedPagingState

/**
 * Checks whether the first item of [ChatFeedPagingState.itemSnapshotList] is an inbound
 * [ChatFeedEntry.RealEntry.ComposedEntry] that occurred AFTER the provided [indicator]. If so, the inactive
 * [ChatFeedEntry.RealEntry.TypingIndicator] is returned when there is one. Otherwise, the provided [indicator] is
 * returned.
 */
internal fun resolveTypingIndicator(
    indicator: ChatFeedEntry.RealEntry.TypingIndicator,
    state: ChatFeedPagingState
): ChatFeedEntry.RealEntry.TypingIndicator {
    // With no snapshot or an empty list, the indicator is returned unchanged.
    val snapshotList = state.itemSnapshotList ?: return indicator
    val firstEntry = snapshotList.firstOrNull() ?: return indicator

    return when {
        // Strict comparison, so an inbound entry with an equal timestamp keeps the indicator. A
        // null toInactive falls back to the given indicator.
        firstEntry is ChatFeedEntry.RealEntry.ComposedEntry
                && !firstEntry.isOutboundEntry()
                && firstEntry.timestamp > indicator.timestamp
        -> indicator.toInactive ?: indicator

        else -> indicator
    }
}
