/*
 * Supplies two fixed lazy-list item bodies, a divider and a section heading, kept as object fields
 * so each lambda is created only once.
 */
package com.selvoza.androidapp.ui.multiselect.content

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object ComposableSingletonsSelectionContentKt {
    /**
     * The 8dp top padding puts space between the divider line and the item above it.
     */
    internal val dividerItem: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier.padding(top = 8.dp)
        )
    }

    /**
     * Semibold text at the default font size, unlike the 18sp error heading.
     */
    internal val redeemedAndTransferredHeading: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Redeemed and Transferred Tickets",
            fontWeight = FontWeight.SemiBold
        )
    }
}
