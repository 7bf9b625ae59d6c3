/*
 * Draws a Material 3 search bar for chat entries and decides what appears inside it when expanded.
 * The caller owns the query text, the recent queries and the results, and is told of every change
 * through callbacks. Only the expanded or collapsed flag is kept here. When expanded, the panel
 * shows one of four views, chosen by whether the query is blank and whether the relevant list is
 * empty. When collapsed, caller-supplied content is drawn below the bar instead. Private helpers
 * draw each view, and previews show several of the states.
 */
package com.salesforce.android.smi.ui.internal.screens.options.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.ParticipantAvatar
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.displayName
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getRawText
import com.salesforce.android.smi.ui.internal.common.domain.extensions.roleType
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.InboundFooter
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * Stateless apart from the active flag. Typing, picking a recent query and pressing clear all go
 * through onQueryChanged, so the caller must feed the new text back in as searchQuery for the bar
 * to update. onRemoveRecentQuery receives a position in recentQueries, not the query text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SearchPanel(
    modifier: Modifier = Modifier,
    recentQueries: List<String>,
    searchQuery: String,
    searchResults: List<ChatFeedEntry.RealEntry>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    onSelectSearchResult: (ChatFeedEntry.RealEntry) -> Unit,
    isActiveByDefault: Boolean = false,
    inactiveSearchContent: @Composable () -> Unit,
) {
    val bubbleColors = MaterialTheme.branding.chatFeed.receivedBubbleBackground
    // The input text, cursor and icons use the branding search colour with alpha forced to 1, so
    // they stay fully opaque even if the branding colour is translucent.
    val searchBarInputFieldInputColor = MaterialTheme.branding.options.messageSearchInputBar.copy(alpha = 1f)
    // Placeholder text is drawn at 60% opacity of the common placeholder colour, which sets it
    // apart from typed text.
    val searchBarInputFieldSupportingTextColor = MaterialTheme.branding.common.inputPlaceholder.copy(alpha = 0.6f)
    // remember has no key, so isActiveByDefault only sets the first value. Changing that argument
    // later does not expand or collapse an existing panel. After that, only the bar's own
    // onActiveChange and the clear button change the flag.
    var isSearchActive by remember { mutableStateOf(isActiveByDefault) }
    // The collapsed bar uses the received-bubble background. The expanded content area paints its
    // own menu background on top of it.
    val searchBarColors = SearchBarDefaults.colors(
        containerColor = bubbleColors,
        inputFieldColors = SearchBarDefaults.inputFieldColors(
            focusedTextColor = searchBarInputFieldInputColor,
            unfocusedTextColor = searchBarInputFieldInputColor,
            cursorColor = searchBarInputFieldInputColor,
            focusedLeadingIconColor = searchBarInputFieldInputColor,
            unfocusedLeadingIconColor = searchBarInputFieldInputColor,
            focusedTrailingIconColor = searchBarInputFieldInputColor,
            unfocusedTrailingIconColor = searchBarInputFieldInputColor,
            focusedPlaceholderColor = searchBarInputFieldSupportingTextColor,
            unfocusedPlaceholderColor = searchBarInputFieldSupportingTextColor,
        ),
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp12),
        horizontalAlignment = Alignment.Start,
    ) {
        // Horizontal padding is 12 while collapsed and zero while active, so the expanded bar
        // spans the full width.
        SearchBar(
            query = searchQuery,
            onQueryChange = onQueryChanged,
            onSearch = {
                // nothing special when user hits "Search" on keyboard
            },
            active = isSearchActive,
            onActiveChange = {
                isSearchActive = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (isSearchActive) SMIDimens.zero else SMIDimens.Padding.dp12),
            placeholder = {
                Text(text = stringResource(id = R.string.smi_search))
            },
            leadingIcon = {
                Icon(
                    painter = MaterialTheme.icons.search,
                    contentDescription = null,
                    tint = MaterialTheme.branding.options.messageSearchInputBar,
                )
            },
            trailingIcon = if (isSearchActive) {
                {
                    // Clearing both collapses the bar and sends an empty query to the caller.
                    // Without the second call, the old text would still be shown the next time the
                    // bar opens.
                    IconButton(
                        onClick = {
                            isSearchActive = false
                            onQueryChanged("")
                        },
                    ) {
                        Icon(
                            painter = MaterialTheme.icons.remove,
                            contentDescription = null,
                            tint = MaterialTheme.branding.options.messageSearchInputBar,
                        )
                    }
                }
            } else {
                // A null trailing icon means the collapsed bar shows no clear button.
                null
            },
            colors = searchBarColors,
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            MaterialTheme.branding.options.participantClientMenuBackground,
                        ),
                ) {
                    // Picks one of four views. A blank query with no recents shows a placeholder,
                    // and a blank query with recents shows the recent list. A non-blank query with
                    // no results shows a different placeholder, and otherwise the result list is
                    // shown.
                    when {
                        // isBlank treats whitespace-only text such as "   " as empty, so that
                        // query still shows recents rather than search results.
                        searchQuery.isBlank() -> {
                            when {
                                recentQueries.isEmpty() -> {
                                    NoResultsPlaceholder(
                                        title = R.string.smi_nothing_entered_in_search,
                                        subTitle = R.string.smi_no_recent_searches,
                                    )
                                }
                                else -> {
                                    RecentQueries(
                                        recentQueries = recentQueries,
                                        onQueryChanged = onQueryChanged,
                                        removeRecentQuery = onRemoveRecentQuery,
                                    )
                                }
                            }
                        }
                        else -> {
                            // With a non-blank query, the decision rests only on searchResults. An
                            // empty list here shows the no-results placeholder even if the caller
                            // has not run a search yet.
                            when {
                                searchResults.isEmpty() -> {
                                    NoResultsPlaceholder(
                                        title = R.string.smi_no_search_results,
                                        subTitle = R.string.smi_no_matching_results,
                                    )
                                }
                                else -> {
                                    SearchResults(
                                        results = searchResults,
                                        selectSearchResult = onSelectSearchResult,
                                    )
                                }
                            }
                        }
                    }
                }
            },
        )
        // The caller's content is only composed while the bar is collapsed. Once expanded, the
        // SearchBar content replaces it, which the previews rely on with their "Should not be
        // rendered!" text.
        if (isSearchActive.not()) {
            // Show inactiveContent here if the search bar is not active
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        MaterialTheme.branding.options.participantClientMenuBackground,
                    )
                    .padding(horizontal = SMIDimens.Padding.dp12),
            ) {
                inactiveSearchContent()
            }
        }
    }
}

/**
 * Shows a "recents" heading and then one row per stored query. Each row can either re-run its
 * query or remove it.
 */
@Composable
private fun RecentQueries(
    recentQueries: List<String>,
    onQueryChanged: (String) -> Unit,
    removeRecentQuery: (Int) -> Unit,
) {
    val color = MaterialTheme.branding.chatFeed.receivedBubbleText
    LazyColumn(
        modifier = Modifier.padding(SMIDimens.Padding.dp12),
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4),
    ) {
        item {
            Text(
                text = stringResource(id = R.string.smi_recents),
                style = MaterialTheme.typography.titleMedium,
            )
        }

        // Items are keyed by position, so removeRecentQuery gets the index the row had when it was
        // composed. For example, with "Recent 0", "Recent 1" and "Recent 2", tapping remove on the
        // middle row passes 1.
        items(recentQueries.size) { index ->
            val query = recentQueries[index]
            // Tapping anywhere on the row sends the stored text through onQueryChanged, which
            // fills the bar with that query.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SMIDimens.Padding.dp12)
                    .clickable { onQueryChanged(query) },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4),
            ) {
                Icon(
                    painter = MaterialTheme.icons.history,
                    contentDescription = null,
                    tint = tintable(
                        color = color,
                        icon = MaterialTheme.icons.history,
                    ),
                )
                // weight(1f) lets the text take the remaining width, which pushes the remove icon
                // to the row's end.
                Text(
                    text = query,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.weight(1f),
                    color = color,
                )
                // The remove icon has its own clickable inside the row's clickable. The inner one
                // handles the tap, so removing an entry does not also fill the bar with that
                // query.
                Icon(
                    painter = MaterialTheme.icons.remove,
                    contentDescription = stringResource(id = R.string.smi_remove),
                    modifier = Modifier.clickable { removeRecentQuery(index) },
                    tint = tintable(
                        color = color,
                        icon = MaterialTheme.icons.remove,
                    ),
                )
            }
        }
    }
}

@Composable
private fun SearchResults(
    results: List<ChatFeedEntry.RealEntry>,
    selectSearchResult: (ChatFeedEntry.RealEntry) -> Unit,
) {
    // Lists the matches with wider spacing than the recents list. Selecting an entry hands the
    // whole entry back to the caller.
    LazyColumn(
        modifier = Modifier.padding(SMIDimens.Padding.dp12),
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp16),
    ) {
        // Entries are looked up by position in the list passed in on this composition.
        items(results.size) { index ->
            SearchResultItem(results[index], selectSearchResult)
        }
    }
}

@Composable
private fun SearchResultItem(
    entry: ChatFeedEntry.RealEntry,
    selectSearchResult: (ChatFeedEntry.RealEntry) -> Unit,
) {
    // Entries whose raw text is null produce no row at all, so they can be neither seen nor
    // selected here.
    val rawText = entry.getRawText()
    if (rawText != null) {
        // The whole row, including the avatar and footer, acts as one tap target for selecting the
        // entry.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    selectSearchResult(entry)
                },
            horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
            verticalAlignment = Alignment.Bottom,
        ) {
            // Bottom alignment places the avatar level with the footer line rather than with the
            // message text.
            ParticipantAvatar(
                displayName = entry.displayName,
                roleType = entry.sender.roleType,
            )
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = rawText,
                    modifier = Modifier.padding(vertical = SMIDimens.Padding.dp2),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The sender's name and the entry timestamp appear under the text, as in the
                // inbound chat footer.
                InboundFooter(
                    displayName = entry.displayName,
                    timestamp = entry.timestamp,
                )
            }
        }
    }
}

/**
 * Shared by both empty cases: a blank query with no recents, and a typed query with no results.
 * Only the two string resources differ between them.
 */
@Composable
private fun NoResultsPlaceholder(
    @StringRes title: Int,
    @StringRes subTitle: Int,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The wide 64 horizontal padding keeps long translated messages in a narrow, centred
        // column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SMIDimens.Padding.dp64, vertical = SMIDimens.Padding.dp16),
            verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Icon and text share the received-bubble text colour, so the placeholder matches the
            // chat feed.
            val color = MaterialTheme.branding.chatFeed.receivedBubbleText
            Icon(
                painter = MaterialTheme.icons.noSearch,
                contentDescription = null,
                tint = tintable(color = color, icon = MaterialTheme.icons.noSearch),
            )
            Text(
                text = stringResource(id = title),
                style = MaterialTheme.typography.titleMedium,
                color = color,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(id = subTitle),
                style = MaterialTheme.typography.bodySmall,
                color = color,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Collapsed state: only the search bar and the placeholder content below it are shown.
 */
@Preview
@Composable
private fun SearchPanelPreview() {
    SMITheme {
        SearchPanel(
            searchQuery = "",
            recentQueries = listOf(),
            searchResults = listOf(),
            onQueryChanged = { },
            onRemoveRecentQuery = { },
            onSelectSearchResult = { },
            inactiveSearchContent = { Text("Placeholder Content") },
        )
    }
}

@Preview
@Composable
private fun SearchPanelActiveRecentsPreview() {
    // (0..2) is inclusive, so this gives three entries, "Recent 0", "Recent 1" and "Recent 2".
    val recentQueries = (0..2).map { "Recent $it" }

    SMITheme {
        // Starts expanded with a blank query, which takes the branch that lists recent queries.
        SearchPanel(
            searchQuery = "",
            recentQueries = recentQueries,
            searchResults = listOf(),
            onQueryChanged = { },
            onRemoveRecentQuery = { },
            onSelectSearchResult = { },
            isActiveByDefault = true,
            inactiveSearchContent = { Text("Should not be rendered!") },
        )
    }
}

@Preview
@Composable
private fun SearchPanelActiveResultsPreview() {
    // Wraps each sample entry as a ComposedEntry to match the RealEntry type that SearchPanel
    // takes.
    val searchResults = PreviewTestData.entryList.map { ChatFeedEntry.RealEntry.ComposedEntry(it) }

    SMITheme {
        SearchPanel(
            searchQuery = "test query",
            recentQueries = listOf(),
            searchResults = searchResults,
            onQueryChanged = { },
            onRemoveRecentQuery = { },
            onSelectSearchResult = { },
            isActiveByDefault = true,
            inactiveSearchContent = { Text("Should not be rendered!") },
        )
    }
}

/**
 * A non-blank query with an empty result list, which shows the no-matching-results placeholder.
 */
@Preview
@Composable
private fun SearchPanelNoResultsPreview() {
    SMITheme {
        SearchPanel(
            searchQuery = "test query",
            recentQueries = listOf(),
            searchResults = listOf(),
            onQueryChanged = { },
            onRemoveRecentQuery = { },
            onSelectSearchResult = { },
            isActiveByDefault = true,
            inactiveSearchContent = { Text("Should not be rendered!") },
        )
    }
}
