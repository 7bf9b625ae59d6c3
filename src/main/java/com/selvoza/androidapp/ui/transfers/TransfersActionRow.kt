/*
 * Draws the transfers screen's action row of two equal-width buttons: an outlined clear-selection
 * button and a next button. Both read the shared selection state, so an empty selection makes the
 * clear button invisible and disables next. The next callback receives the pager, data, selection,
 * legacy details and both sheet flags. Other classes here read and reset those same states for the
 * recipient and confirmation sheets.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import com.selvoza.fan.models.Detail

/**
 * The states are held by reference, so reads during composition and in the button callbacks see
 * the caller's current values.
 */
internal class TransfersActionRow constructor(
    private val selected: MutableState<Set<String>>,
    private val pagerState: PagerState,
    private val data: State.Data,
    private val selectedLegacyDetails: MutableState<List<Detail>>,
    private val showConfirmation: MutableState<Boolean>,
    private val showRecipient: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Each button has weight 1. On a 360 dp row with 16 dp padding on each side and 16 dp
        // spacing, each button gets (360 − 32 − 16) / 2 = 156 dp.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The clear button keeps its space in the row but is invisible while nothing is selected.
            OutlinedButton(
                onClick = remember(selected) { ClearSelectionAction(selected) },
                modifier =
                    Modifier
                        .height(48.dp)
                        .weight(1.0f)
                        .alpha(if (selected.value.isNotEmpty()) 1.0f else 0.0f),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.outlinedButtonColors(containerColor = MaterialTheme.colorScheme.surface),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
                content = { ClearSelectionLabel() },
            )
            // NextAction is rebuilt on every recomposition, unlike the clear callback, which
            // remember keys on the selected state object rather than its value. Setting enabled to
            // false blocks clicks while the selection is empty.
            Button(
                onClick =
                    NextAction(
                        pagerState,
                        data,
                        selected,
                        selectedLegacyDetails,
                        showConfirmation,
                        showRecipient,
                    ),
                modifier =
                    Modifier
                        .height(48.dp)
                        .weight(1.0f),
                enabled = selected.value.isNotEmpty(),
                shape = RoundedCornerShape(4.dp),
                content = { NextButtonLabel(selected).run { invoke() } },
            )
        }
    }
}
