/*
 * Declares the messaging UI's navigation graph, with the chat feed as its start screen. The form,
 * attachment viewer, options and pre-chat screens look up the chat feed's back stack entry and
 * scope a ChatFeedViewModel to it, so they share the feed's state instead of loading their own.
 * The transcript viewer takes only the global state.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedViewModel
import com.salesforce.android.smi.ui.internal.screens.form.FormMessageRoute
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedScreen
import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatScreen
import com.salesforce.android.smi.ui.internal.screens.options.OptionsScreen
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.AttachmentViewerScreen
import com.salesforce.android.smi.ui.internal.screens.transcriptViewer.TranscriptViewerRoute

/** The screens of the messaging UI, starting at the conversation. */
@Composable
internal fun NavigationHost(smiState: SMIGlobalState) {
    // The route pattern with an optional query argument. Routes built by
    // ChatFeedDestination.ChatFeed match it with or without an entryId, and each getBackStackEntry
    // call below looks up this exact string.
    val chatFeed = "${ChatFeedDestination.ROUTE}?${ChatFeedDestination.ENTRY_ID}={${ChatFeedDestination.ENTRY_ID}}"
    NavHost(navController = smiState.navController, startDestination = chatFeed) {
        // Because entryId is nullable, plain "chatfeed" also matches, and the screen then gets
        // null.
        composable(chatFeed, listOf(navArgument(ChatFeedDestination.ENTRY_ID) { type = NavType.StringType; nullable = true })) {
            ChatFeedScreen(smiState, it.arguments?.getString(ChatFeedDestination.ENTRY_ID))
        }
        // The entry id comes from the path, so the route of ChatFeedDestination.Form must fill it
        // in.
        composable("form/{${ChatFeedDestination.ENTRY_ID}}") {
            // The form shares the chat feed's view model, which holds the conversation's entries.
            val feed = remember(it) { smiState.navController.getBackStackEntry(chatFeed) }
            // viewModel(feed) returns the model already stored on the chat feed entry, and the
            // factory runs only when none exists yet. getBackStackEntry throws when the feed is
            // not on the stack.
            FormMessageRoute(it, smiState, viewModel(feed) { ChatFeedViewModel(smiState.conversationClient, smiState.coreClient) })
        }
        composable("attachments?${ChatFeedDestination.ATTACHMENT_ID}={${ChatFeedDestination.ATTACHMENT_ID}}", listOf(navArgument(ChatFeedDestination.ATTACHMENT_ID) { type = NavType.StringType; nullable = true })) {
            // remember(it) does the lookup once for this back stack entry, not on every
            // recomposition.
            val feed = remember(it) { smiState.navController.getBackStackEntry(chatFeed) }
            AttachmentViewerScreen(smiState, viewModel(feed) { ChatFeedViewModel(smiState.conversationClient, smiState.coreClient, smiState.preChatFieldValueProvider) }, it.arguments?.getString(ChatFeedDestination.ATTACHMENT_ID))
        }
        composable(ChatFeedDestination.Options.route) {
            val feed = remember(it) { smiState.navController.getBackStackEntry(chatFeed) }
            // Gives the options screen the same feed view model, so it works on the entries the
            // feed has loaded.
            OptionsScreen(smiState, viewModel(feed) { ChatFeedViewModel(smiState.conversationClient, smiState.coreClient, smiState.preChatFieldValueProvider) })
        }
        composable(ChatFeedDestination.PreChatForm.route) {
            val feed = remember(it) { smiState.navController.getBackStackEntry(chatFeed) }
            // Gives the pre-chat screen the feed's view model, whose factory here passes the
            // pre-chat field value provider.
            PreChatScreen(smiState, viewModel(feed) { ChatFeedViewModel(smiState.conversationClient, smiState.coreClient, smiState.preChatFieldValueProvider) })
        }
        // Not tied to the feed's view model; the transcript screen gets only smiState.
        composable(ChatFeedDestination.TranscriptViewer.route) { TranscriptViewerRoute(smiState) }
    }
}
