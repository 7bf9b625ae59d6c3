package com.selvoza.androidapp.ui.multiselect.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Every item uses fixed sample text and an empty trailing lambda, so taps change nothing.
 */
@Composable
fun TicketItemList() {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        TicketItem(
            title = "Select All Tickets",
            description = "16 tickets available",
            color = Color.Blue,
            selected = true,
            inverted = true,
        ) {
        }

        TicketItem(
            title = "Select All Tickets",
            description = "16 tickets available",
            color = Color.Blue,
            selected = false,
        ) {
        }

        TicketItem(
            title = "Santa Clause",
            description = "General Admission",
            color = Color.Magenta,
            selected = true,
        ) {
        }

        // Combines info and subtitle with enabled = false while still selected.
        TicketItem(
            title = "Santa Clause",
            description = "General Admission",
            subtitle = "Buddy the Elf Admission",
            info = "Some info message up top",
            color = Color.Blue,
            selected = true,
            enabled = false,
        ) {
        }

        // selected here is null, the third value besides true and false that this Boolean
        // parameter accepts.
        TicketItem(
            title = "Santa Clause",
            description = "General Admission",
            subtitle = "Buddy the Elf Admission",
            selected = null,
        ) {
        }

        // Same null selection, paired with success = true and a result message.
        TicketItem(
            title = "Santa Clause",
            description = "General Admission",
            subtitle = "Buddy the Elf Admission",
            selected = null,
            success = true,
            message = "Successful message here",
        ) {
        }

        // The success = false counterpart, carrying a failure message instead.
        TicketItem(
            title = "Santa Clause",
            description = "General Admission",
            subtitle = "Buddy the Elf Admission",
            selected = null,
            success = false,
            message = "Failure message here",
        ) {
        }
    }
}
