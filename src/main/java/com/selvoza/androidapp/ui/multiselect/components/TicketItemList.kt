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
            subtitle = "16 tickets available",
            ticketCountColor = Color.Blue,
            isSelected = true,
            isSelectAll = true,
        ) {
        }

        TicketItem(
            title = "Select All Tickets",
            subtitle = "16 tickets available",
            ticketCountColor = Color.Blue,
            isSelected = false,
        ) {
        }

        TicketItem(
            title = "Santa Clause",
            subtitle = "General Admission",
            ticketCountColor = Color.Magenta,
            isSelected = true,
        ) {
        }

        // Combines infoMessage and buttonAction2 with showCheckbox = false while still selected.
        TicketItem(
            title = "Santa Clause",
            subtitle = "General Admission",
            buttonAction2 = "Buddy the Elf Admission",
            infoMessage = "Some info message up top",
            ticketCountColor = Color.Blue,
            isSelected = true,
            showCheckbox = false,
        ) {
        }

        // isSelected here is null, the third value besides true and false that this Boolean
        // parameter accepts.
        TicketItem(
            title = "Santa Clause",
            subtitle = "General Admission",
            buttonAction2 = "Buddy the Elf Admission",
            isSelected = null,
        ) {
        }

        // Same null selection, paired with isSuccess = true and a result message.
        TicketItem(
            title = "Santa Clause",
            subtitle = "General Admission",
            buttonAction2 = "Buddy the Elf Admission",
            isSelected = null,
            isSuccess = true,
            resultMessage = "Successful message here",
        ) {
        }

        // The isSuccess = false counterpart, carrying a failure message instead.
        TicketItem(
            title = "Santa Clause",
            subtitle = "General Admission",
            buttonAction2 = "Buddy the Elf Admission",
            isSelected = null,
            isSuccess = false,
            resultMessage = "Failure message here",
        ) {
        }
    }
}
