/*
 * Draws the check-in panel for a set of selected tickets: a scrollable list that shows the state
 * and the tickets, with a fixed button under it. The caller owns all state and passes in the
 * ticket detail, the selected ids, the processing and complete flags, and an optional error or
 * per-ticket results map. An error replaces the submit control. The submit control appears only
 * while results is still null. Every selected ticket's row reads its own result to pick a status
 * icon. The previews at the end build five sample tickets and render the plain, processed and
 * error states.
 */
package com.selvoza.androidapp.ui.multiselect.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp

import com.selvoza.androidapp.data.models.CheckInResult
import com.selvoza.androidapp.data.models.CheckInStatus
import com.selvoza.androidapp.ui.multiselect.components.SelfCheckInComponent
import com.selvoza.androidapp.ui.theme.AppTheme
import com.selvoza.fan.models.Detail
import com.selvoza.fan.models.Ticket

/**
 * Stateless composable whose branches depend only on its arguments. A non-null error shows the
 * error text. Otherwise, a null results map shows the submit control. Otherwise nothing sits above
 * the status item. The status item, the ticket rows and the bottom button are drawn in every case,
 * so results can still tint rows while an error is shown.
 */
@Composable
fun ResultContent(
    detail: Detail,
    selectedIds: List<String>,
    isProcessing: Boolean,
    isComplete: Boolean,
    error: String? = null,
    results: Map<String, CheckInResult>? = null,
    onDismiss: () -> Unit,
    onSubmit: () -> Unit
) {
    // The filter keeps the order of detail.tickets, not of selectedIds, and drops ids that match
    // no ticket. Because `in` scans the list once for each ticket, the cost grows with tickets
    // times selected ids.
    val selectedTickets = detail.tickets.filter { it.id in selectedIds }
    // Self check-in mode is judged from the first ticket alone. An empty ticket list falls back to
    // false, which gives the plain Submit button.
    val isSelfCheckIn = detail.tickets.firstOrNull()?.selfCheckIn ?: false

    // The lazy list gets weight(1f), so it takes the height the bottom button leaves and scrolls
    // inside it, and the button stays pinned below.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Content area - scrollable
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The error check comes first, so an error hides the submit control even when results
            // is still null.
            if (error != null) {
                item {
                    Text(
                        text = "Critical Error",
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Start
                    )
                }
                item {
                    Text(
                        text = error,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        textAlign = TextAlign.Start
                    )
                }
            } else if (results == null) {
                // The submit control exists only before any results arrive. Once a map is passed,
                // even an empty one, it disappears and cannot be submitted again.
                item {
                    if (isSelfCheckIn) {
                        // The self check-in component gets the same processing flag and submit
                        // callback as the plain button.
                        SelfCheckInComponent(isProcessing, onSubmit)
                    } else {
                        // The button is disabled while isProcessing is true, so a second tap
                        // cannot call onSubmit during a pending request.
                        Button(
                            onClick = onSubmit,
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !isProcessing,
                            shape = RoundedCornerShape(8.dp)
                        ) {
                            // The spinner and its 8dp spacer come before the label and are only
                            // added while processing.
                            if (isProcessing) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(20.dp),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    strokeWidth = 2.dp
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                            }
                            Text("Submit")
                        }
                    }
                }
            }

            // Both branches have empty click handlers, and the outlined one is disabled, so this
            // item only displays progress.
            item {
                if (isComplete) {
                    Button(
                        onClick = {},
                        modifier = Modifier.fillMaxWidth(),
                        enabled = true,
                        shape = RoundedCornerShape(8.dp)
                    ) {
                        Text("Complete 3/4")
                    }
                } else {
                    OutlinedButton(
                        onClick = {},
                        modifier = Modifier.fillMaxWidth(),
                        enabled = false,
                        shape = RoundedCornerShape(8.dp)
                    ) {
                        Text("In Progress")
                    }
                }
            }

            // Keying by ticket.id ties each row's lazy-list state to its ticket across
            // recompositions. Compose requires these keys to be unique within the list.
            items(
                items = selectedTickets,
                key = { ticket -> ticket.id }
            ) { ticket ->
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Check-in status icon for this ticket
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The status is null when no results map is given, when the ticket's
                            // id is not in it, or when its result has no status.
                            val status = results?.get(ticket.id)?.status
                            // The when is used as an expression over the enum plus null, so it
                            // must be exhaustive. A new CheckInStatus constant will fail to
                            // compile here until it is mapped. SUCCESSFUL gets the check icon, the
                            // five failure statuses share the error icon, and the unknown statuses
                            // or null get none.
                            val imageVector: ImageVector? = when (status) {
                                CheckInStatus.SUCCESSFUL -> Icons.Rounded.CheckCircle
                                CheckInStatus.ALREADY_REDEEMED -> Icons.Rounded.Error
                                CheckInStatus.TICKET_ALREADY_REDEEMED_ERROR -> Icons.Rounded.Error
                                CheckInStatus.NOT_FOUND -> Icons.Rounded.Error
                                CheckInStatus.OWNER_ERROR -> Icons.Rounded.Error
                                CheckInStatus.UNSUCCESSFUL -> Icons.Rounded.Error
                                CheckInStatus.UNKNOWN_SOURCE -> null
                                CheckInStatus.UNKNOWN -> null
                                null -> null
                            }
                            // With no icon the status column draws nothing and takes no width, so
                            // the name text shifts to the start of the row.
                            if (imageVector != null) {
                                // Only SUCCESSFUL reaches here with the check icon, so every other
                                // status that has an icon is tinted with the theme's error color.
                                val tintColor: Color =
                                    if (status == CheckInStatus.SUCCESSFUL) Color.Green else MaterialTheme.colorScheme.error
                                Icon(
                                    imageVector = imageVector,
                                    contentDescription = "Sced",
                                    tint = tintColor,
                                    modifier = Modifier.size(24.dp)
                                )
                            }
                        }

                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .wrapContentHeight(),
                            verticalArrangement = Arrangement.Center
                        ) {
                            // Trimming removes the stray outer space when one name part is empty.
                            // For example, an empty first name with "Doe" gives "Doe" rather than
                            // " Doe".
                            val fullName = "${ticket.firstName} ${ticket.lastName}".trim()
                            Text(
                                text = fullName,
                                style = MaterialTheme.typography.titleSmall,
                                modifier = Modifier.padding(vertical = 4.dp)
                            )

                            // A null level name becomes empty, so a seated ticket without a level
                            // renders as " : A".
                            val ticketLevelName = ticket.ticketLevelName ?: ""

                            // The most specific seat line wins. Number needs section and row, and
                            // row needs section. With section "A", row "B", number "12" the line
                            // is "Main Stage : A - B - 12". With only section "A" it is "Main
                            // Stage : A". With no section it is just "Main Stage", even if row or
                            // number are set.
                            if (!ticket.seatSection.isNullOrEmpty() && !ticket.seatRow.isNullOrEmpty() && !ticket.seatNumber.isNullOrEmpty()) {
                                Text(
                                    text = "$ticketLevelName : ${ticket.seatSection} - ${ticket.seatRow} - ${ticket.seatNumber}",
                                    style = MaterialTheme.typography.bodySmall,
                                    modifier = Modifier.padding(bottom = 4.dp)
                                )
                            } else if (!ticket.seatSection.isNullOrEmpty() && !ticket.seatRow.isNullOrEmpty()) {
                                Text(
                                    text = "$ticketLevelName : ${ticket.seatSection} - ${ticket.seatRow}",
                                    style = MaterialTheme.typography.bodySmall,
                                    modifier = Modifier.padding(bottom = 4.dp)
                                )
                            } else if (!ticket.seatSection.isNullOrEmpty()) {
                                Text(
                                    text = "$ticketLevelName : ${ticket.seatSection}",
                                    style = MaterialTheme.typography.bodySmall,
                                    modifier = Modifier.padding(bottom = 4.dp)
                                )
                            } else {
                                Text(
                                    text = ticketLevelName,
                                    style = MaterialTheme.typography.bodySmall,
                                    modifier = Modifier.padding(bottom = 4.dp)
                                )
                            }
                        }

                        // The colour strip is drawn only for a non-empty color.
                        // android.graphics.Color.parseColor throws IllegalArgumentException for a
                        // string it cannot parse, so color must be in a format it accepts.
                        if (!ticket.color.isNullOrEmpty()) {
                            Column(
                                modifier = Modifier
                                    .background(color = Color(android.graphics.Color.parseColor(ticket.color)))
                                    .width(48.dp)
                                    .fillMaxHeight(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {}
                        }
                    }
                    // The divider sits inside the item's Column, so it scrolls with each ticket
                    // and separates consecutive rows.
                    HorizontalDivider()
                }
            }
        }

        // This divider lies outside the lazy list and marks the boundary between the scrolling
        // area and the fixed button.
        HorizontalDivider()

        // The only action in the panel that calls onDismiss. It is always enabled, whatever the
        // processing, error or result state.
        Button(
            onClick = { onDismiss() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(8.dp)
        ) {
            Text("Requires Scanning 2/4")
        }
    }
}

//region Previews

@Composable
@PreviewScreenSizes
private fun ResultContent_PreviewScreenSizes() {
    // Builds five tickets with ids "0" to "4". Only index 2 gets section, row and number, so the
    // preview shows both the full seat line and the level-only line.
    val detail = Detail().apply {
        tickets = (0 until 5).map { i ->
            Ticket().apply {
                id = i.toString()
                firstName = "John"
                lastName = "Doe"
                ticketLevelName = "Main Stage"
                color = "#a93020"
                if (i == 2) {
                    seatSection = "A"
                    seatRow = "B"
                    seatNumber = "12"
                }
            }
        }
    }

    AppTheme {
        // All five ids are selected and neither error nor results is passed, so this preview shows
        // the plain Submit button with no status icons.
        ResultContent(
            detail = detail,
            selectedIds = List(detail.tickets.size) { it.toString() },
            isProcessing = false,
            isComplete = false,
            onDismiss = {},
            onSubmit = {}
        )
    }
}

@Composable
@PreviewScreenSizes
private fun ResultContent_PreviewScreenSizes_Processed() {
    val detail = Detail().apply {
        tickets = (0 until 5).map { i ->
            Ticket().apply {
                id = i.toString()
                firstName = "John"
                lastName = "Doe"
                ticketLevelName = "Main Stage"
                color = "#a93020"
                if (i == 2) {
                    seatSection = "A"
                    seatRow = "B"
                    seatNumber = "12"
                }
            }
        }
    }
    // One result per ticket covers the check icon (id "0"), three error-icon statuses (ids "1" to
    // "3") and an UNKNOWN status (id "4") that shows no icon.
    val results = mapOf(
        "0" to CheckInResult(status = CheckInStatus.SUCCESSFUL),
        "1" to CheckInResult(status = CheckInStatus.UNSUCCESSFUL),
        "2" to CheckInResult(status = CheckInStatus.OWNER_ERROR),
        "3" to CheckInResult(status = CheckInStatus.ALREADY_REDEEMED),
        "4" to CheckInResult(status = CheckInStatus.UNKNOWN)
    )

    AppTheme {
        // With results passed and no error, the submit control is absent, and only the status item
        // and the iconed rows are shown above the ticket list.
        ResultContent(
            detail = detail,
            selectedIds = List(detail.tickets.size) { it.toString() },
            isProcessing = false,
            isComplete = false,
            results = results,
            onDismiss = {},
            onSubmit = {}
        )
    }
}

@Composable
@PreviewScreenSizes
private fun ResultContent_PreviewScreenSizes_Error() {
    val detail = Detail().apply {
        tickets = (0 until 5).map { i ->
            Ticket().apply {
                id = i.toString()
                firstName = "John"
                lastName = "Doe"
                ticketLevelName = "Main Stage"
                color = "#a93020"
                if (i == 2) {
                    seatSection = "A"
                    seatRow = "B"
                    seatNumber = "12"
                }
            }
        }
    }

    AppTheme {
        // The error string takes the place of the submit control. Because results is null here,
        // none of the ticket rows show a status icon.
        ResultContent(
            detail = detail,
            selectedIds = List(detail.tickets.size) { it.toString() },
            isProcessing = false,
            isComplete = false,
            error = "Something went wrong",
            onDismiss = {},
            onSubmit = {}
        )
    }
}

//endregion
