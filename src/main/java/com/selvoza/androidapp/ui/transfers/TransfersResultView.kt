/*
 * Shows a card reporting how a ticket transfer or reclaim ended. TransfersResultView takes its
 * verb from the result type and picks colours, icon, title and body from the isError flag. For
 * each legacy detail it counts the tickets that belong in the report and, when that count is
 * positive, shows the count and the event name. A dismiss button in the top-end corner calls
 * onDismiss. A preview draws three sample results inside AppTheme.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selvoza.androidapp.ui.theme.AppTheme
import com.selvoza.androidapp.ui.theme.LocalExtendedColors
import com.selvoza.fan.models.Detail

@Composable
fun TransfersResultView(
    result: State.Result? = null,
    message: String? = null,
    isError: Boolean = false,
    legacyDetails: List<Detail> = emptyList(),
    onDismiss: () -> Unit = {},
) {
    // A null result, or any type other than RECLAIM, gives "transfer", so the title and body read
    // as a transfer by default.
    val verb = when (result?.type) {
        State.Result.Type.RECLAIM -> "reclaim"
        else -> "transfer"
    }

    val cornerRadius = 16.dp
    // These vals have no initializers and are assigned once in each branch below; Kotlin requires
    // both branches to assign every one of them before use.
    val containerColor: Color
    val borderColor: Color
    val accentColor: Color
    val icon: ImageVector
    val title: String
    val body: String

    if (isError) {
        accentColor = MaterialTheme.colorScheme.error
        // The error colour at 32% alpha is composited over the surface colour, which gives an
        // opaque tint, so nothing behind the card shows through.
        containerColor = accentColor.copy(alpha = 0.32f).compositeOver(MaterialTheme.colorScheme.surface)
        borderColor = accentColor
        icon = Icons.Rounded.Warning
        title = "System Error"
        body = "Please try again later."
    } else {
        containerColor = MaterialTheme.colorScheme.surface
        borderColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.32f)
        accentColor = LocalExtendedColors.current.confirmation
        icon = Icons.Rounded.CheckCircle
        // When the verb is "reclaim", the title reads "Reclaim Complete" and the body "Your
        // tickets have been reclaimed."; otherwise they read "Transfer Complete" and "sent".
        title = "${if (verb == "reclaim") "Reclaim" else "Transfer"} Complete"
        body = "Your tickets have been ${if (verb == "reclaim") "reclaimed" else "sent"}."
    }

    // The border uses the same RoundedCornerShape as the card, so the outline follows the rounded
    // corners.
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(cornerRadius)
            ),
        shape = RoundedCornerShape(cornerRadius),
        colors = CardDefaults.elevatedCardColors(
            containerColor = containerColor
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 8.dp
        ),
    ) {
        // The Box lets the dismiss button sit over the column's top-end corner without taking
        // space in the vertical layout.
        Box {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = accentColor,
                )
                Text(
                    text = title,
                    color = accentColor,
                    fontWeight = FontWeight.Bold,
                )
                legacyDetails.forEach { detail ->
                    val itemCount = result?.let {
                        if (isError) {
                            detail.tickets.filter { ticket ->
                                result.succeeded.values.contains(ticket.id).not()
                            }.size
                        } else {
                            detail.tickets.filter { ticket ->
                                result.succeeded.values.contains(ticket.id)
                            }.size
                        }
                    } ?: 0
                    // A detail with no matching tickets adds nothing, not even its event name.
                    if (itemCount > 0) {
                        Text(
                            text = "$itemCount - Tickets ${if (isError) "did not $verb" else ""}",
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.72f),
                            textAlign = TextAlign.Center,
                        )
                        // The event name is asserted non-null and clipped with an ellipsis after
                        // two lines.
                        Text(
                            text = detail.event.name!!,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                }
                Text(
                    text = body,
                    textAlign = TextAlign.Center,
                )
            }

            // The button is aligned TopEnd inside the Box, so it lies over the column's padding.
            IconButton(
                modifier = Modifier
                    .align(Alignment.TopEnd),
                onClick = onDismiss,
                content = {
                    Icon(
                        imageVector = Icons.Rounded.Cancel,
                        contentDescription = "Dismiss",
                    )
                }
            )
        }
    }
}


/**
 * The three samples have identical fields and are passed without isError or details, so each one
 * draws the "Transfer Complete" card with no ticket rows.
 */
@Composable
@Preview(showBackground = true, widthDp = 360)
private fun TransfersResultPreview() {
    val resultTransferSuccess = State.Result(
        type = State.Result.Type.TRANSFER,
        requested = setOf("1", "2", "3"),
        succeeded = mapOf("1" to "11", "2" to "22", "3" to "33"),
    )
    val resultTransferPartial = State.Result(
        type = State.Result.Type.TRANSFER,
        requested = setOf("1", "2", "3"),
        succeeded = mapOf("1" to "11", "2" to "22", "3" to "33"),
    )
    val resultTransferError = State.Result(
        type = State.Result.Type.TRANSFER,
        requested = setOf("1", "2", "3"),
        succeeded = mapOf("1" to "11", "2" to "22", "3" to "33"),
    )
    AppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            TransfersResultView(result = resultTransferSuccess)
            TransfersResultView(result = resultTransferPartial)
            TransfersResultView(result = resultTransferError)
        }
    }
}
