/*
 * Builds the confirmation screen shown before tickets are transferred to someone else or reclaimed
 * from them, listing each event with its tickets. The flag isReclaim picks the title, the note
 * beside each ticket, the footer wording and the button label. The view does not perform the
 * action itself; confirming only calls onSubmit. A preview feeds it sample data, and a private
 * Long extension turns event start times into local text.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvoza.androidapp.ui.theme.AppTheme
import com.selvoza.fan.models.Detail
import com.selvoza.fan.models.Ticket

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun TransfersConfirmationView(
    isReclaim: Boolean,
    legacyDetails: List<Detail>,
    transferringName: String? = null,
    onSubmit: () -> Unit
){
    // Root verb used twice: "ed" is appended for the footer sentence, and it is capitalized for
    // the button label.
    val transferOrReclaimText = if (isReclaim) "reclaim" else "transfer"
    // Counts tickets across all events. For example, three details with three tickets each give 9,
    // and an empty list gives 0.
    val ticketsCount = legacyDetails.sumOf { detail -> detail.tickets.count() }
    // Caps the whole column at 80% of screen height, so an 800dp screen allows at most 640dp.
    Column(modifier = Modifier
        .padding(16.dp)
        .heightIn(
            max = LocalConfiguration.current.screenHeightDp.dp * 0.8f)
        ){

        Text(text = if (isReclaim) "Reclaim Transferred Tickets" else "Confirm Ticket Transfer",
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium)
        HorizontalDivider(Modifier.padding(top = 16.dp))
        // Weight lets the list take only the space left after the title, dividers, footer and
        // button, so the list scrolls while the button stays visible.
        LazyColumn(modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ){
            items(legacyDetails){ detail ->
                Column {
                    Text(text = detail.event.name,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // The start value is a Long read as epoch milliseconds by formatEpoch.
                    Text(
                        text = detail.event.getStart().formatEpoch(),
                        fontSize = 14.sp )
                    detail.tickets.forEachIndexed { index, ticket ->
                        Row (horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top){
                            // Seated tickets show section, row and seat; any other ticket falls
                            // back to its level name.
                            val seatText = if (ticket.hasSeat()){
                                "Section ${ticket.seatSection}, Row ${ticket.seatRow}, Seat ${ticket.seatNumber}"
                            } else {ticket.ticketLevelName}
                            // The non-null assertion throws if the level name chosen for an
                            // unseated ticket is null.
                            Text(text = seatText!!, fontSize = 14.sp, modifier = Modifier.weight(1f))
                            // In reclaim mode every ticket names its current holder. Both texts
                            // have weight 1f, so each gets half the row, and the name is cut to
                            // one line with an ellipsis.
                            if (isReclaim){
                                Text(
                                    text = "(Transferred to ${ticket.firstName} ${ticket.lastName})",
                                    fontSize = 12.sp,
                                    modifier = Modifier.weight(1f),
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1
                                )
                            } else if (index == 0 && transferringName != null){
                                // The recipient is shown only once, beside the first ticket
                                Text(
                                    text = "(Transferring to $transferringName)",
                                    fontSize = 12.sp,
                                    modifier = Modifier.weight(1f),
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            }
        }
        HorizontalDivider(modifier = Modifier.padding(bottom = 16.dp))
        Text(
            text = "These tickets will be immediately ${transferOrReclaimText}ed ${if (isReclaim) "to" else "from"} you. The current holder will be notified."
        )
        val shape = RoundedCornerShape(4.dp)
        // Confirmation is handed back to the caller through onSubmit.
        Button(onClick = { onSubmit() },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 16.dp),
            shape = shape
        ){
            // Capitalization uses the current Compose locale, so "reclaim" with nine tickets reads
            // "Reclaim Tickets (9)".
            Text(text = ("${transferOrReclaimText.capitalize(locale = androidx.compose.ui.text.intl.Locale.current)} Tickets ($ticketsCount)"))
        }
    }
}

@PreviewLightDark
@Composable
fun TransferConfirmationPreview_LightDark(){
    // The same Detail and Ticket instances are reused, which gives three events with three tickets
    // each, so the button shows 9. No recipient name is passed, so no "Transferring to" note
    // appears.
    val detail = Detail()
    val ticket = Ticket()
    detail.tickets = listOf(ticket, ticket, ticket)
    val details = listOf(detail, detail, detail)
    AppTheme {
        Surface{
            TransfersConfirmationView(
                isReclaim = false,
                legacyDetails = details
            ) {}
        }
    }
}

/**
 * Formats the instant in the device's default zone and locale as abbreviated month, day, 12-hour
 * time and an AM/PM marker.
 */
private fun Long.formatEpoch(): String {
    val instant = Instant.ofEpochMilli(this)
    val formatter = DateTimeFormatter.ofPattern("MMM d, h:mm a", java.util.Locale.getDefault())
    return instant
        .atZone(ZoneId.systemDefault())
        .format(formatter)
}
