/*
 * Builds the conversation's search screen. The typed query filters the loaded feed entries through
 * searchEntries, and the results are recomputed only when the entries or the query change. Recent
 * queries come from an in-memory store keyed by conversation. Picking a result records its query
 * there, then navigates to the chat feed at that entry. The screen reads that store's StateFlow
 * through collectAsState and writes it by assigning its value.
 */
package com.salesforce.android.smi.ui.internal.screens.options

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getRawText
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedViewModel
import com.salesforce.android.smi.ui.internal.screens.options.components.SearchPanel
import java.util.UUID

/**
 * The conversation's options: searching its messages, with the recent queries (a result opens the conversation at it),
 * and below the search bar its transcript.
 */
@Composable
internal fun OptionsScreen(smiState: SMIGlobalState, viewModel: ChatFeedViewModel) {
    // The query is local, so it is cleared when the screen leaves composition, while the recent
    // queries are kept.
    var query by remember { mutableStateOf("") }
    // The same flow comes back for the same conversation id, so the recents persist between visits
    // to this screen.
    val recents = remember { RecentQueries.of(smiState.conversationClient.conversationId) }
    val recentQueries by recents.collectAsState()
    // feedEntries may hold null, which is searched as an empty list.
    val entries by viewModel.feedEntries.collectAsState()

    // Selecting a result moves the trimmed query to the front of the recents and drops its older
    // copy, e.g. [b, a] with the query "a " becomes [a, b].
    ScreenScaffold(title = R.string.smi_search, onBack = { smiState.navigate(ChatFeedDestination.PopBackStack) }) { padding, _ ->
        SearchPanel(
            modifier = Modifier.padding(padding),
            recentQueries = recentQueries,
            searchQuery = query,
            searchResults = remember(entries, query) { searchEntries(entries.orEmpty(), query) },
            onQueryChanged = { query = it },
            onRemoveRecentQuery = { index -> recents.value = recents.value.filterIndexed { i, _ -> i != index } },
            onSelectSearchResult = { entry ->
                recents.value = listOf(query.trim()) + recents.value.filter { it != query.trim() }
                smiState.navigate(ChatFeedDestination.ChatFeed(entry.entryId))
            },
            inactiveSearchContent = {
                Text(
                    stringResource(R.string.smi_transcript_title),
                    Modifier.fillMaxWidth().clickable { smiState.navigate(ChatFeedDestination.TranscriptViewer) }.padding(SMIDimens.Padding.dp12),
                    color = MaterialTheme.branding.chatFeed.receivedBubbleText,
                )
            },
        )
    }
}

/** The messages whose text holds every word of [query], whatever their case; none for a blank query. */
internal fun searchEntries(entries: List<ChatFeedEntry>, query: String): List<ChatFeedEntry.RealEntry> {
    // Splits on runs of whitespace and drops empty pieces, so "  hi  there " gives [hi, there].
    val words = query.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    // A blank query matches nothing rather than everything.
    if (words.isEmpty()) return emptyList()
    // Only RealEntry items are searched, and an entry with null raw text never matches. Words may
    // match in any order and inside other words, e.g. "ell" matches "Hello".
    return entries.filterIsInstance<ChatFeedEntry.RealEntry>().filter { entry ->
        entry.getRawText()?.let { text -> words.all { text.contains(it, ignoreCase = true) } } ?: false
    }
}

/** The recent search queries of each conversation, newest first, kept while the app runs. */
private object RecentQueries {
    /**
     * Maps each conversation id to its flow for the life of the process; nothing here removes an
     * entry.
     */
    private val queries = HashMap<UUID, kotlinx.coroutines.flow.MutableStateFlow<List<String>>>()

    /**
     * Synchronized so that concurrent first calls for one id get the same flow; the reads and
     * writes of that flow's value happen outside this lock.
     */
    @Synchronized
    fun of(conversationId: UUID) = queries.getOrPut(conversationId) { kotlinx.coroutines.flow.MutableStateFlow(emptyList()) }
}
