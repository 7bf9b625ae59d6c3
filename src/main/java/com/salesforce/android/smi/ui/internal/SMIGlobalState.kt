/*
 * Holds the shared objects a messaging screen needs: navigation controller, clients,
 * configuration, theme overrides and provider callbacks. Route queries and navigation calls go to
 * a ChatNavigation built from the same controller and coroutine scope. Instances come only from
 * the composable factory, which remembers one across recompositions and builds a new one when any
 * keyed input changes. When no clients are supplied, the factory's default arguments create them
 * from the context and configuration.
 */
package com.salesforce.android.smi.ui.internal

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.EntryRenderMode
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.navigation.ChatNavigation
import com.salesforce.android.smi.ui.internal.navigation.GlobalNavigation
import com.salesforce.android.smi.ui.internal.theme.SMIIcons
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorSchemes
import kotlinx.coroutines.CoroutineScope

/**
 * The private constructor means only the companion factory can build an instance. The factory
 * never passes animationDuration, so it always keeps its default of 500.
 */
internal class SMIGlobalState private constructor(
    val navController: NavHostController,
    private val rootCoroutineScope: CoroutineScope,
    val onExit: () -> Unit,
    val uiConfiguration: UIConfiguration,
    val coreClient: CoreClient,
    val conversationClient: ConversationClient,
    val colorsOverride: SMIColorSchemes? = null,
    val iconsOverride: SMIIcons,
    val preChatFieldValueProvider: ((List<PreChatField>) -> List<PreChatField>)? = null,
    val entryRenderModeProvider: (ConversationEntry) -> EntryRenderMode = { EntryRenderMode.Existing },
    val animationDuration: Int = 500
) : GlobalNavigation {

    // The literal 200 is separate from animationDuration, so changing one does not change the
    // other.
    private val chatNavigation = ChatNavigation(
        navController,
        rootCoroutineScope,
        200
    )

    // Both route properties read through to chatNavigation on each access, so they reflect its
    // current state rather than a snapshot.
    override val currentRoute
        get() = chatNavigation.currentRoute

    override val previousRoute
        get() = chatNavigation.previousRoute

    override fun navigate(destination: ChatFeedDestination) {
        chatNavigation.navigate(destination)
    }

    companion object Factory {
        /**
         * onExit and the context are not remember keys, so a new onExit lambda on its own keeps
         * the old instance and the onExit it captured. Default arguments are evaluated on every
         * recomposition: CoreClient.factory.create and conversationClient run each time unless the
         * caller supplies clients. If those calls return new objects, the keys change and a new
         * state is built.
         */
        @Composable
        fun rememberGlobalState(
            context: Context,
            navController: NavHostController,
            rootCoroutineScope: CoroutineScope,
            onExit: () -> Unit,
            uiConfiguration: UIConfiguration,
            coreClient: CoreClient = CoreClient.factory.create(context, uiConfiguration),
            conversationClient: ConversationClient = coreClient.conversationClient(
                conversationId = uiConfiguration.conversationId
            ),
            colorsOverride: SMIColorSchemes? = null,
            iconsOverride: SMIIcons,
            preChatFieldValueProvider: ((List<PreChatField>) -> List<PreChatField>)? = null,
            entryRenderModeProvider: (ConversationEntry) -> EntryRenderMode = { EntryRenderMode.Existing }
        ): SMIGlobalState = remember(
            navController,
            rootCoroutineScope,
            uiConfiguration,
            coreClient,
            conversationClient,
            colorsOverride,
            iconsOverride,
            preChatFieldValueProvider,
            entryRenderModeProvider
        ) {
            // This block runs only on first composition or after a key changes; otherwise the
            // stored instance is returned unchanged.
            SMIGlobalState(
                navController = navController,
                rootCoroutineScope = rootCoroutineScope,
                onExit = onExit,
                uiConfiguration = uiConfiguration,
                coreClient = coreClient,
                conversationClient = conversationClient,
                colorsOverride = colorsOverride,
                iconsOverride = iconsOverride,
                preChatFieldValueProvider = preChatFieldValueProvider,
                entryRenderModeProvider = entryRenderModeProvider
            )
        }
    }
}
