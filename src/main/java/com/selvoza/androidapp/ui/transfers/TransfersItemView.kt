/*
 * Draws one collapsible card for a transfer `Detail`: a header with a rotating chevron, the event
 * name, its formatted start time and a count of selectable tickets, above an animated body built
 * from `TransfersItemAnimatedContent`. Tapping the header flips `expandedState`, which drives both
 * the chevron rotation and the `AnimatedVisibility` body. The card background starts in a
 * highlight color when `active` and then fades to the surface color. The ticket lists and the
 * `isChecked`/`onCheckedChange` callbacks are only passed through to the body. Previews render all
 * four combinations of `expanded` and `active`.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvoza.androidapp.ui.theme.AppTheme
import com.selvoza.androidapp.ui.theme.LocalExtendedColors
import com.selvoza.fan.models.Detail
import com.selvoza.fan.models.Event
import com.selvoza.fan.models.Ticket
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * `expanded` only seeds the state, because `rememberSaveable` is keyed on `detail.id` alone; a
 * later change to `expanded` for the same id is ignored, while a new id starts again from
 * `expanded`.
 */
@Composable
fun TransfersItemView(
    detail: Detail,
    selectableTickets: List<Ticket> = listOf(),
    unavailableTickets: List<Ticket> = listOf(),
    isChecked: (String) -> Boolean,
    onCheckedChange: (String, Boolean) -> Unit,
    expanded: Boolean = true,
    active: Boolean = false,
    isReclaim: Boolean = false
) {
    // Expansion state is saved per detail id
    var expandedState by rememberSaveable(detail.id) { mutableStateOf(expanded) }
    val borderSize = 1.dp
    val topBorderSize = 8.dp
    val primaryColor = MaterialTheme.colorScheme.primary
    val roundedCornerSize = 16.dp
    // Only the bottom corners are rounded, so the square top edge stays flush with the flat 8dp
    // bar drawn across it.
    val cardShape = RoundedCornerShape(0.dp, 0.dp, roundedCornerSize, roundedCornerSize)
    // `drawContent()` runs first, so the primary-colored rectangle, full width and 8dp tall, is
    // painted over the card's top strip rather than behind it; since this modifier sits outside
    // `border` and `clip`, the bar also covers the top border line.
    val topBorderModifier = Modifier.drawWithContent {
        drawContent() // Draw existing content and border
        // Draw the top border
        drawRect(
            color = primaryColor,
            topLeft = Offset.Zero,
            size = Size(size.width, topBorderSize.toPx())
        )
    }
    val cardBorderColor = LocalExtendedColors.current.cardBorder

    // Maps collapsed to 0 degrees and expanded to 180, so the down arrow points up while the body
    // is open.
    val rowIconRotation by animateFloatAsState(
        targetValue = if (expandedState) 180f else 0f,
        label = "iconRotation"
    )

    // Animate ElevatedCard color back to the surface color when the item is active
    val regularEventColor = MaterialTheme.colorScheme.surface
    val highlightColor = LocalExtendedColors.current.cardHighlight
    // Unkeyed `remember` picks the starting color once, on first composition: highlight if
    // `active` was true then, otherwise surface.
    val animatedColor = remember {
        androidx.compose.animation.Animatable(if (active) highlightColor else regularEventColor)
    }
    // Restarts whenever `active` or the highlight color changes; both branches target the surface
    // color, so an active card holds its highlight for 50 ms and then eases out over 1000 ms,
    // while an inactive one settles within 100 ms.
    LaunchedEffect(active, highlightColor) {
        if (active) {
            animatedColor.animateTo(
                targetValue = regularEventColor,
                animationSpec = tween(1000, 50, EaseOutCubic))
        } else {
            animatedColor.animateTo(
                targetValue = regularEventColor,
                animationSpec = tween(100)
            )
        }
    }

    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .then(topBorderModifier) // Apply the custom drawing
            .border(borderSize, cardBorderColor, cardShape)
            .clip(cardShape),
        shape = cardShape,
        colors = CardDefaults.elevatedCardColors(containerColor = animatedColor.value)
    ) {
        Column {
            // The whole header row is the tap target for expand and collapse, not just the
            // chevron.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { expandedState = !expandedState }
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The description names the action a tap will perform, so it reads "Collapse"
                // while open.
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowDown,
                    contentDescription = if (expandedState) "Collapse" else "Expand",
                    modifier = Modifier
                        .rotate(rowIconRotation),
                    tint = MaterialTheme.colorScheme.primary
                )
                // `weight(1f)` gives the title column all the width left after the icon and the
                // count, pushing the count to the right edge.
                Column (modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
                    // `!!` throws a NullPointerException if the event has no name.
                    Text(
                        text = detail.event.name!!,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    Text(text = formatEpoch(detail.event.getStart()))
                }
                // Counts only `selectableTickets`; unavailable tickets are not included. The
                // offset moves it 8dp right and 8dp up from the padded row.
                Text(
                    text = "(${selectableTickets.size})",
                    modifier = Modifier
                        .align(Alignment.Top)
                        .offset(x = 8.dp, y = -8.dp),
                    fontSize = 11.sp
                )
            }
            // Content that will be expanded or collapsed
            AnimatedVisibility(
                visible = expandedState,
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut()
            ) {
                // Builds the body object with the same border color and width as the card, then
                // calls its `invoke()` inside the `AnimatedVisibility` scope.
                with(TransfersItemAnimatedContent(
                    borderColor = cardBorderColor,
                    borderSize = borderSize,
                    selectableTickets = selectableTickets,
                    isReclaim = isReclaim,
                    unavailableTickets = unavailableTickets,
                    isChecked = isChecked,
                    onCheckedChange = onCheckedChange
                    )) { invoke() }
            }
        }
    }
}

/**
 * Treats `epoch` as milliseconds and renders it in the device's default zone and locale as
 * abbreviated month, day, then 12-hour time with an am/pm marker.
 */
private fun formatEpoch(epoch: Long): String {
    val instant = Instant.ofEpochMilli(epoch)
    val formatter = DateTimeFormatter.ofPattern("MMM d, h:mm a", Locale.getDefault())
    return instant.atZone(ZoneId.systemDefault()).format(formatter)
}

//region Previews
@Preview(showBackground = true, name = "Light Mode")
@Preview(showBackground = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES, name = "Dark Mode")
@Composable
private fun TransfersItemPreview_LightDark() {
    // The ticket list here feeds no preview: every call below leaves `selectableTickets` and
    // `unavailableTickets` at their empty defaults, so each header shows "(0)".
    val mockDetail = Detail().apply {
        event = Event().apply {
            name = "Preview Event Name"
            start = System.currentTimeMillis().toString()
        }
        // The three tickets differ in filled fields: a level name only, a section/row/seat triple,
        // and an id only.
        tickets = listOf(
            Ticket().apply {
                id = "1234567890"
                ticketLevelName = "General Admission"
            },
            Ticket().apply {
                id = "9876543210"
                seatSection = "E"
                seatRow = "W"
                seatNumber = "3"
            },
            Ticket().apply {
                id = "0000000000"
            },
        )
    }
    // The four cards cover collapsed and expanded, each inactive and active; the active ones start
    // with the highlight color and fade to the surface color.
    AppTheme {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            TransfersItemView(
                detail = mockDetail,
                isChecked = { false },
                onCheckedChange = { _, _ -> },
                expanded = false,
                active = false,
            )
            TransfersItemView(
                detail = mockDetail,
                isChecked = { false },
                onCheckedChange = { _, _ -> },
                expanded = false,
                active = true,
            )
            TransfersItemView(
                detail = mockDetail,
                isChecked = { false },
                onCheckedChange = { _, _ -> },
                expanded = true,
                active = false,
            )
            TransfersItemView(
                detail = mockDetail,
                isChecked = { false },
                onCheckedChange = { _, _ -> },
                expanded = true,
                active = true,
            )
        }
    }
}

//endregion
