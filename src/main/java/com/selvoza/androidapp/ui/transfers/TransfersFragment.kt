/*
 * Hosts the transfers screen inside a fragment through a ComposeView. When it composes, it reads
 * the event, ticket and reclaim arguments, wraps them with the navigation controller in a
 * TransfersContext and provides that through LocalTransfersContext. It then draws TransfersScreen
 * inside AppTheme, so every composable below it can read the context without passing parameters.
 */
package com.selvoza.androidapp.ui.transfers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.selvoza.androidapp.ui.theme.AppTheme

class TransfersFragment : Fragment() {
    /**
     * These are the argument bundle keys read in onCreateView, so callers must put their values
     * under the same keys.
     */
    companion object {
        const val ARG_EVENT_ID = "eventId"
        const val ARG_TICKET_ID = "ticketId"
        const val ARG_IS_RECLAIM = "isReclaim"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view tree lifecycle, so it is disposed when the
            // fragment's view is destroyed, not when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // This View extension searches this view and its parents for a NavController and
                // throws if none is found.
                val navController = findNavController()
                // This is null when there are no arguments or the key is absent.
                val eventId = arguments?.getString(ARG_EVENT_ID)
                val ticketId = arguments?.getString(ARG_TICKET_ID)
                // A missing key reads as false, and missing arguments fall back to false too.
                val isReclaim = arguments?.getBoolean(ARG_IS_RECLAIM) ?: false
                CompositionLocalProvider(
                    LocalTransfersContext provides TransfersContext(navController, eventId, ticketId, isReclaim)
                ) {
                    AppTheme { TransfersScreen() }
                }
            }
        }
    }

}
