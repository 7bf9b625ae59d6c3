package com.salesforce.android.smi.ui.internal.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedScreen

/** The screens of the messaging UI, starting at the conversation. */
@Composable
internal fun NavigationHost(smiState: SMIGlobalState) {
    val chatFeed = "${ChatFeedDestination.ROUTE}?${ChatFeedDestination.ENTRY_ID}={${ChatFeedDestination.ENTRY_ID}}"
    NavHost(navController = smiState.navController, startDestination = chatFeed) {
        composable(chatFeed, listOf(navArgument(ChatFeedDestination.ENTRY_ID) { type = NavType.StringType; nullable = true })) {
            ChatFeedScreen(smiState, it.arguments?.getString(ChatFeedDestination.ENTRY_ID))
        }
    }
}
