package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.paging.compose.LazyPagingItems
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.ref.WeakReference
import java.util.WeakHashMap

internal val String.Companion.EMPTY_STRING: String get() = ""

/** The name to show for the entry's sender. */
internal val ConversationEntry.displayName: String
    get() = senderDisplayName ?: sender.displayRole

/** The sender's role: EndUser, Agent, Chatbot, System... */
internal val CoreParticipant.roleType: String
    get() = displayRole

/** The content of a message entry, else null. */
internal val ConversationEntry.messageContent: MessageFormat?
    get() = (payload as? EntryPayload.MessagePayload)?.content

/** The text of a message entry (its text, a choice's prompt, an attachment's caption), else null. */
internal fun ConversationEntry.getRawText(): String? = when (val content = messageContent) {
    is StaticContentFormat.TextFormat -> content.text
    is StaticContentFormat.AttachmentsFormat -> content.text
    is ChoicesFormat.DisplayableOptionsFormat -> content.text
    is ChoicesFormat.QuickRepliesFormat -> content.text
    else -> null
}

/** Hides the system bars of the window of this view, until a swipe shows them for a moment. */
internal fun android.view.View.hideSystemUI() {
    val window = (context as? android.app.Activity)?.window ?: (parent as? androidx.compose.ui.window.DialogWindowProvider)?.window ?: return
    androidx.core.view.WindowCompat.getInsetsController(window, this).apply {
        hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/** A click without ripple. */
internal fun Modifier.subtleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

/** The tint for [icon]: this colour, or none for a raster image, which keeps its own colours. */
internal fun Color.tintable(icon: Painter): Color = if (icon is BitmapPainter) Color.Unspecified else this

@JvmName("tintableColor")
internal fun tintable(color: Color, icon: Painter): Color = color.tintable(icon)

/** The index of the first item that is wholly in view, else of the first in view. */
internal fun LazyListState.getFirstFullyVisibleItemIndex(): Int {
    val info = layoutInfo
    return info.visibleItemsInfo.firstOrNull { it.offset >= info.viewportStartOffset && it.offset + it.size <= info.viewportEndOffset }?.index
        ?: firstVisibleItemIndex
}

/** Whether the (reversed) feed is scrolled away from its newest item. */
internal fun LazyListState.isScrolledBack(): Boolean = firstVisibleItemIndex > 0

internal suspend fun LazyListState.scrollToBottom() = scrollToItem(0)

/** Each list's item count when it was last at its bottom: the entries that came since push it back without a scroll. */
private val countsAtBottom = WeakHashMap<LazyListState, Int>()

/** Scrolls to the bottom when [condition] holds and the list is there, or only pushed back by the entries that came since. */
internal suspend fun LazyListState.scrollToBottom(pagingLazyListState: LazyPagingItems<*>, condition: () -> Boolean) {
    val arrived = layoutInfo.totalItemsCount - (countsAtBottom[this] ?: 0)
    if (pagingLazyListState.itemCount > 0 && condition() && firstVisibleItemIndex <= arrived) scrollToBottom()
    if (!isScrolledBack()) countsAtBottom[this] = layoutInfo.totalItemsCount
}

/** Scrolls to the entry [entryId]; the typing indicator, when shown, is the item before the entries. */
internal suspend fun LazyListState.scrollToEntryId(entryId: String?, pagingItems: LazyPagingItems<ChatFeedEntry>) {
    val index = pagingItems.itemSnapshotList.items.indexOfFirst { it.keyId == entryId }
    if (index >= 0) scrollToItem(index + (layoutInfo.totalItemsCount - pagingItems.itemCount - 1))
}

/** The entry at [index] when it is a remote participant's message that is not read yet. */
internal fun LazyPagingItems<ChatFeedEntry>.peekUnreadOrNull(index: Int): ChatFeedEntry.RealEntry? =
    (if (index in 0 until itemCount) peek(index) else null)
        .let { it as? ChatFeedEntry.RealEntry.ComposedEntry }
        ?.takeIf { !it.isOutboundEntry() && it.status != ConversationEntryStatus.Read }

private val throttledClients = WeakHashMap<ConversationClient, WeakReference<ThrottledConversationClient>>()

/** The client whose sends run one at a time, so that a double tap on retry sends once. */
internal val ConversationClient.throttled: ThrottledConversationClient
    get() = synchronized(throttledClients) {
        throttledClients[this]?.get() ?: ThrottledConversationClient(this).also { throttledClients[this] = WeakReference(it) }
    }

internal class ThrottledConversationClient(private val client: ConversationClient) : ConversationClient by client {
    private val mutex = Mutex()

    override suspend fun retryEntry(entry: ConversationEntry) = once(entry) { client.retryEntry(entry) }

    override suspend fun retryEntry(entry: ConversationEntry, remoteConfiguration: RemoteConfiguration) =
        once(entry) { client.retryEntry(entry, remoteConfiguration) }

    /** Sends [entry] again unless it went out meanwhile. */
    private suspend fun once(entry: ConversationEntry, send: suspend () -> Result<ConversationEntry>) = mutex.withLock {
        client.entries.value.firstOrNull { it.entryId == entry.entryId && it.status != ConversationEntryStatus.Error }
            ?.let { Result.Success(it) } ?: send()
    }
}
