/*
 * Turns the system's default-network callbacks into a cold flow of online and offline states. Each
 * collector registers its own callback, which is removed when collection stops.
 */
package com.salesforce.android.smi.ui.internal.common.domain

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Whether the device is online, for the chat feed's banner. */
internal object NetworkIndicatorManager {
    enum class NetworkIndicatorState { Connected, Disconnected }

    fun states(context: Context): Flow<NetworkIndicatorState> = callbackFlow {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Online means that some active network exists. This is read fresh on every event, not
        // taken from the callback's argument.
        fun current() = if (manager.activeNetwork != null) NetworkIndicatorState.Connected else NetworkIndicatorState.Disconnected
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(current()) }
            override fun onLost(network: Network) { trySend(current()) }
        }
        // Sent before registering, so collectors get a state even if the network never changes.
        trySend(current())
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }
}
