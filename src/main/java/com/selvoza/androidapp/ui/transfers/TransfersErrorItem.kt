package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selvoza.fan.models.Detail
import kotlin.jvm.functions.Function3

/**
 * Shows a failed result and its tickets; resetting clears only the error state.
 */
private class TransfersErrorItem(
    private val result: TransfersContent.Result,
    private val selectedLegacyDetailsState: MutableState<List<Detail>>,
    private val resultErrorState: MutableState<TransfersContent.Result?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // remember keeps one reset lambda across recompositions instead of creating a new callback
        // each time.
        TransfersResultView(
            tickets = result.data,
            message = result.message,
            isError = true,
            selectedLegacyDetails = selectedLegacyDetailsState.value,
            onReset = remember { { resultErrorState.value = null } },
        )
    }
}
