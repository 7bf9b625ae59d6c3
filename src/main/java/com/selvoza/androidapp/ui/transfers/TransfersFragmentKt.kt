/*
 * Declares the composition local for TransfersContext and the screen that collects the view
 * model's state. It shows a loading, error or content view depending on the loading status.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.hilt.navigation.compose.hiltViewModel
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.androidapp.ui.components.ErrorComponent
import com.selvoza.androidapp.ui.components.LoadingComponent

/**
 * There is no default, so reading this outside a provider throws with the given message.
 */
val LocalTransfersContext = staticCompositionLocalOf<TransfersContext> {
    error("No TransfersContext provided")
}

@Composable
internal fun TransfersScreen(
    model: TransfersViewModel = hiltViewModel()
) {
    val s by model.state.collectAsState()

    when (val st = s.loading) {
        // Idle shows the same loading view as Loading, so nothing else appears before the first
        // result.
        Status.Idle, is Status.Loading -> LoadingComponent()
        is Status.Error -> {
            // A null error message is shown as an empty string.
            ErrorComponent(st.message.orEmpty())
        }

        is Status.Success -> TransfersContent(
            s.data,
            s.processing,
        )
    }
}
