package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Moves between the screens of the messaging UI. */
internal interface GlobalNavigation {
    val currentRoute: String?
    val previousRoute: String?

    fun navigate(destination: ChatFeedDestination)
}

/**
 * Navigation over [navController], on [scope]. Going to the conversation returns to it rather than stacking a second
 * one; going back from the first screen does nothing.
 */
internal class ChatNavigation(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val transitionMillis: Int,
) : GlobalNavigation {
    override val currentRoute: String?
        get() = navController.currentBackStackEntry?.destination?.route

    override val previousRoute: String?
        get() = navController.previousBackStackEntry?.destination?.route

    override fun navigate(destination: ChatFeedDestination) {
        scope.launch {
            when (destination) {
                ChatFeedDestination.PopBackStack -> navController.previousBackStackEntry?.let { navController.popBackStack() }
                is ChatFeedDestination.ChatFeed -> navController.navigate(destination.route) {
                    popUpTo(navController.graph.startDestinationId) { inclusive = true }
                }
                else -> navController.navigate(destination.route)
            }
        }
    }
}
