/*
 * Renders a successful transfer result as a lazy-list item by handing its data and message to
 * TransfersResultView, not flagged as an error, along with the currently selected legacy details.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selvoza.fan.models.Detail
import kotlin.jvm.functions.Function3

internal class TransfersSuccessItem(
    private val result: Result,
    private val selectedLegacyDetailsState: MutableState<List<Detail>>,
    private val resultSuccessState: MutableState<Result?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TransfersResultView(
            result = result.data,
            message = result.message,
            isError = false,
            legacyDetails = selectedLegacyDetailsState.value,
            onDismiss = remember { { resultSuccessState.value = null } },
        )
    }
}
