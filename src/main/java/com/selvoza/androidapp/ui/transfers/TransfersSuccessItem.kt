package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selvoza.fan.models.Detail
import kotlin.jvm.functions.Function3

/**
 * Shows a successful result; resetting clears only the success state, leaving any error result
 * alone.
 */
private class TransfersSuccessItem(
    private val result: TransfersContent.Result,
    private val selectedLegacyDetailsState: MutableState<List<Detail>>,
    private val resultSuccessState: MutableState<TransfersContent.Result?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // The reset lambda is remembered, so the same callback instance is reused on
        // recomposition.
        TransfersResultView(
            tickets = result.data,
            message = result.message,
            isError = false,
            selectedLegacyDetails = selectedLegacyDetailsState.value,
            onReset = remember { { resultSuccessState.value = null } },
        )
    }
}
