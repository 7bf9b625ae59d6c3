/*
 * Builds the conversation screen from a ChatFeedViewModel and the global SMI state. Each
 * view-model flow, and the device's network state, is collected as Compose state and handed to
 * ChatFeed, so any emission recomposes the feed. User actions flow back through callbacks, either
 * into the view model or into navigation on smiState. openUrl sends links either to a Custom Tab
 * or to another app, as the configured display mode picks.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.UrlDisplayMode
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.ChatFeed
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input.ChatFeedInputBar

/** The conversation: its feed, opened at [openToEntryId] when given, and the bar to write in. */
@Composable
internal fun ChatFeedScreen(smiState: SMIGlobalState, openToEntryId: String?) {
    val context = LocalContext.current
    // The factory runs only when the owner has no ChatFeedViewModel yet; later recompositions get
    // the same instance, so clients from a newer smiState are not picked up.
    val viewModel = viewModel { ChatFeedViewModel(smiState.conversationClient, smiState.coreClient, smiState.preChatFieldValueProvider) }
    // Each new PagingData that the view model emits replaces the whole item list that ChatFeed
    // sees.
    val pagingItems = viewModel.entries.collectAsLazyPagingItems()
    val typingIndicator by viewModel.typingIndicator.collectAsState()
    val lastOutboundEntry by viewModel.lastOutboundEntry.collectAsState()
    val notificationBadgeState by viewModel.notificationBadgeState.collectAsState()
    // Remembered per context so that recomposition does not start a new flow; until the flow first
    // emits, Connected is reported.
    val networkState by remember(context) { NetworkIndicatorManager.states(context) }
        .collectAsState(NetworkIndicatorManager.NetworkIndicatorState.Connected)
    val preChatRequired by viewModel.preChatRequired.collectAsState()
    // Taken once when the screen enters composition and kept across recompositions, so ChatFeed
    // always gets the same moment.
    val openedTimestamp = remember { System.currentTimeMillis() }

    // Back leaves through smiState.onExit, and the options icon navigates to the Options
    // destination.
    ScreenScaffold(
        title = R.string.chat_current,
        onBack = smiState.onExit,
        topAppBarActions = {
            IconButton(onClick = { smiState.navigate(ChatFeedDestination.Options) }) {
                Icon(MaterialTheme.icons.optionsMenu, stringResource(R.string.smi_search), tint = MaterialTheme.branding.common.navigationIcon)
            }
        },
    ) { padding, _ ->
        Column(Modifier.padding(padding)) {
            // Reads, retries and option choices go to the view model, navigation goes to smiState,
            // and links go to openUrl with the configured mode; businessHours is passed as false
            // on every composition.
            ChatFeed(
                openedTimestamp = openedTimestamp,
                pagingItems = pagingItems,
                typingIndicator = typingIndicator,
                notificationBadgeState = notificationBadgeState,
                networkIndicatorState = networkState,
                businessHours = false,
                openToEntryId = openToEntryId,
                lastOutboundEntry = lastOutboundEntry,
                entryRenderModeProvider = smiState.entryRenderModeProvider,
                onRead = { viewModel.read(it) },
                onRetry = { viewModel.retry(it) },
                onNavigate = smiState::navigate,
                onSelection = { viewModel.select(it) },
                openUrl = { openUrl(context, it, smiState.uiConfiguration.urlDisplayMode) },
            )
            // The mid-session pre-chat flag comes from preChatRequired, which is true only before
            // the conversation has any entry. Sending and typing go to the view model, and
            // starting pre-chat navigates to the form.
            ChatFeedInputBar(
                isMidSessionPreChatRequired = preChatRequired,
                isMidSessionPreChatSubmitted = false,
                onSend = { text, attachments -> viewModel.send(context, text, attachments) },
                onMidSessionStart = { smiState.navigate(ChatFeedDestination.PreChatForm) },
                sendTypingEvent = { viewModel.typing() },
            )
        }
    }
}

/** Opens a link of the conversation as the configuration says. */
private fun openUrl(context: Context, url: String, mode: UrlDisplayMode) = when (mode) {
    // The when is an expression body, so it must cover every UrlDisplayMode, and a new mode won't
    // compile until it is handled here. This branch opens the link in a Custom Tab over the app.
    UrlDisplayMode.InlineBrowser -> CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    // Hands the link to whichever app the system picks for ACTION_VIEW, outside this app.
    UrlDisplayMode.ExternalBrowser -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
