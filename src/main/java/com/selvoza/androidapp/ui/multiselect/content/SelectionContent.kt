/*
 * Shows a ticket picker as a stateless Compose column, with the selection held by the caller. The
 * caller passes in `selectedIds` and gets every change back through `onSelectedIdsChange`. A
 * header row selects or clears all available tickets, and a lazy list shows selectable available
 * tickets above a read-only section of previously used ones. A bottom button hands the current ids
 * to `onContinue`. A preview builds sample tickets to render the screen.
 */
package com.selvoza.androidapp.ui.multiselect.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp

import com.selvoza.androidapp.ui.multiselect.components.TicketItem
import com.selvoza.androidapp.ui.theme.AppTheme
import com.selvoza.androidapp.utils.ResourceUtil
import com.selvoza.fan.models.Ticket

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun SelectionContent(
    available: List<Ticket>,
    unavailable: List<Ticket>,
    selectedIds: List<String>,
    onSelectedIdsChange: (List<String>) -> Unit,
    onContinue: (List<String>) -> Unit
) {
    // The check uses counts alone: with 3 available tickets, any 3 selected ids make it true. The
    // `isNotEmpty` guard keeps an empty available list from counting as all selected.
    val allSelected = selectedIds.isNotEmpty() && (selectedIds.size == available.size)
    Column(modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start)
    {
        // Clicking clears the selection when all are selected. Otherwise it replaces the selection
        // with every available id, so partial picks are not merged.
        TicketItem(modifier = Modifier.padding(16.dp), title = "${if(allSelected) "Deselect" else "Select"} All Tickets", description = "${available.size} tickets ${if(allSelected) "selected" else "available"}",
            selected = allSelected, inverted = allSelected, onClickListener = {
                onSelectedIdsChange(if(allSelected) emptyList() else available.map { it.id })
            })
        HorizontalDivider()
        // `weight(1f)` gives the list the leftover height, so the lower divider and button stay at
        // the bottom of the column.
        LazyColumn(
            modifier = Modifier
                .weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Both ticket lists share this LazyColumn's keys, so ids must be unique across them,
            // because duplicate keys make the list throw.
            items(available, key = { it.id }) { ticket ->
                val selected = selectedIds.contains(ticket.id)
                // The click toggles one id: it is removed if present, or appended otherwise, so
                // `selectedIds` keeps click order.
                TicketItem(
                    title = "${ticket.firstName} ${ticket.lastName}",
                    description = ticket.seatDescription,
                    subtitle = ticket.name,
                    color = Color(ResourceUtil.parseColorOrTransparent(ticket.color)),
                    selected = selected,
                    onClickListener = {
                        onSelectedIdsChange(if(selected) selectedIds - ticket.id else selectedIds + ticket.id)
                    }
                )
            }

            // Redeemed or transferred tickets are listed but can't be selected
            if(unavailable.isNotEmpty()) {
                item { HorizontalDivider() }
                item { Text("Previously used", style = MaterialTheme.typography.labelLarge, modifier = Modifier.padding(16.dp))}

                items(unavailable, key = { it.id}) { ticket ->
                    val formatter = DateTimeFormatter.ofPattern("M/d/yy h:mm a")
                    // A status other than REDEEMED or TRANSFERRED yields null, which is passed on
                    // as the status text.
                    val statusText = when(ticket.status) {
                        // `redemptionDate` is read as epoch milliseconds and shown in the device's
                        // default time zone.
                        Ticket.Status.REDEEMED -> { "Redeemed ${
                            Instant.ofEpochMilli(ticket.redemptionDate)
                            .atZone(ZoneId.systemDefault())
                            .format(formatter)}"
                        }
                        Ticket.Status.TRANSFERRED -> "Transferred"
                        else -> null
                    }
                    // `statusText` goes in as the fourth positional argument. With no click
                    // listener and `selected` false, these rows can't join the selection.
                    TicketItem(
                        title = "${ticket.firstName} ${ticket.lastName}",
                        description = ticket.seatDescription,
                        subtitle = ticket.name,
                        statusText,
                        color = Color(ResourceUtil.parseColorOrTransparent(ticket.color)),
                        selected = false,
                    )
                }
            }
        }
        HorizontalDivider()
        // The button is disabled while nothing is selected, so `onContinue` gets a non-empty list
        // when pressed.
        Button(
            onClick = { onContinue(selectedIds) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            enabled = selectedIds.isNotEmpty(),
            shape = RoundedCornerShape(8.dp)
        ) {
            // Counts selected ids; the preview's single selection reads "Scan 1 Tickets".
            Text("Scan ${selectedIds.size} Tickets")
        }
    }
}

@PreviewScreenSizes
@Composable
private fun SelectionContent_PreviewScreenSizes() {

    // Builds three tickets with ids "0" to "2"; only index 2 gets seat fields.
    val available = (0 until 3).map { index ->
        Ticket().apply {
            id = "$index"
            firstName = "John"
            lastName = "Doe"
            ticketLevelName = "Main Stage"
            color = "#a93020"
            if(index == 2) {
                seatSection = "A"
                seatRow = "B"
                seatNumber = "12"
            }
        }
    }

    val unavailable = (0 until 2).map { index ->
        Ticket().apply {
            // Ids continue from `available.size`, giving "3" and "4", so no LazyColumn key
            // collides.
            id = "${available.size + index}"
            firstName = "John"
            lastName = "Doe"
            ticketLevelName = "Main Stage"
            color = "#a93020"
            // The first unused ticket gets a redemption timestamp; the second gets sender email
            // and phone instead.
            if(index == 0) redemptionTimeStamp = System.currentTimeMillis().toString() else {
                fromEmail = "Jane@example.com"
                fromPhone = "1234567890"
            }
        }
    }
    AppTheme {
        // Preselecting only "1" of 3 available leaves the header at "Select All Tickets" with "3
        // tickets available".
        SelectionContent(
            available = available,
            unavailable = unavailable,
            selectedIds = listOf("1"),
            onSelectedIdsChange = {},
            onContinue = {}
        )
    }
}
