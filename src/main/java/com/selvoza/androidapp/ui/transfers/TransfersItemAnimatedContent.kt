/*
 * Renders the expanded body of a transfer item: a bordered column of selectable tickets, each with
 * a checkbox, and, when not reclaiming, a struck-through list of tickets that cannot be
 * transferred. The class holds the ticket lists and callbacks, and its invoke extension draws the
 * content. Checked state is not stored here. Each row reads it through isChecked by ticket id and
 * reports taps through a TransfersItemViewTicketToggle built from onCheckedChange, the ticket and
 * isChecked.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvoza.fan.models.Ticket

/**
 * Inputs are passed in by the caller, so a recomposition with new lists or callbacks redraws from
 * them; isChecked and onCheckedChange are keyed by the ticket id string.
 */
internal class TransfersItemAnimatedContent(
    private val borderColor: Color,
    private val borderSize: Dp,
    private val selectableTickets: List<Ticket>,
    private val isReclaim: Boolean,
    private val unavailableTickets: List<Ticket>,
    private val isChecked: (String) -> Boolean,
    private val onCheckedChange: (String, Boolean) -> Unit
) {
    /**
     * Declared as an extension on AnimatedVisibilityScope, so it can only be called where that
     * scope is the receiver, such as inside AnimatedVisibility content; the body does not use the
     * scope.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The border drawer is remembered with borderColor as the key, so it is rebuilt when that
        // color changes.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind(remember(borderColor) { TransfersItemViewBorderDrawer(borderColor, borderSize) })
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Row labels are 1-based: the ticket at index 0 is shown as "1.".
            selectableTickets.forEachIndexed { index, ticket ->
                val checked = isChecked(ticket.id)
                // The whole row is the click target, so a tap anywhere on it goes to the toggle.
                Row(
                    modifier = Modifier
                        .selectable(
                            selected = checked,
                            onClick = TransfersItemViewTicketToggle(onCheckedChange, ticket, isChecked)
                        )
                        .padding(4.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With onCheckedChange set to null the checkbox only shows state, and row taps
                    // are not handled a second time by the checkbox.
                    Checkbox(
                        checked = checked,
                        onCheckedChange = null,
                        modifier = Modifier.padding(8.dp)
                    )
                    Text(text = "${index + 1}.", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.48f))
                    // A seated ticket with section 101, row B and seat 7 reads "Section 101, Row
                    // B, Seat 7"; otherwise the level name is shown.
                    val level = if (ticket.hasSeat())
                        "Section ${ticket.seatSection}, " +
                                "Row ${ticket.seatRow}, Seat ${ticket.seatNumber}"
                    else
                        ticket.ticketLevelName
                    Text(level, modifier = Modifier.weight(1f), fontSize = 14.sp)
                    if (isReclaim) {
                        val to = "(Transferred to ${ticket.firstName} ${ticket.lastName})"
                        // This text and the seat label both have weight 1f, so they split the free
                        // width evenly, and a long name is cut to one line with an ellipsis.
                        Text(
                            to,
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .weight(1f),
                            fontSize = 11.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.End,
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.64f),
                        )
                    }
                }
            }
            // Unavailable tickets are listed only outside reclaim mode, and the divider appears
            // only if there is at least one.
            if (isReclaim.not() && unavailableTickets.isNotEmpty()) {
                HorizontalDivider(modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp))
                Column(
                    modifier = Modifier.padding(start = 52.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text("Non-transferrable", fontSize = 12.sp, color = MaterialTheme.colorScheme.error, )
                    unavailableTickets.forEach { ticket ->
                        val level = if (ticket.hasSeat())
                            "Section ${ticket.seatSection}, " +
                                    "Row ${ticket.seatRow}, Seat ${ticket.seatNumber}"
                        else
                            ticket.ticketLevelName
                        // Unavailable tickets get no checkbox or click handler, so they cannot be
                        // selected.
                        Text(
                            level,
                            style = TextStyle(textDecoration = TextDecoration.LineThrough),
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                        )
                    }
                }
            }
        }
    }
}
