/*
 * Draws one ticket as a clickable rounded card. The card holds an optional leading checkbox or
 * check-in result icon, a column of text lines, and an optional colored dot at the end. The
 * nullable `success` and `selected` flags choose the mode. A non-null `success` colors the border,
 * the icon and the message with the confirmation or error color. `selected` alone shows a checkbox
 * instead. A private preview stacks several combinations inside `AppTheme`.
 */
package com.selvoza.androidapp.ui.multiselect.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvoza.androidapp.ui.theme.AppTheme
import com.selvoza.androidapp.ui.theme.LocalExtendedColors

/**
 * Nullable parameters switch their element off when null, so only `title` and `description` always
 * render. When both `selected` and `success` are non-null, neither the checkbox nor the icon
 * appears, though `success` still drives the border and message colors.
 */
@Composable
fun TicketItem(
    title: String,
    description: String,
    subtitle: String? = null,
    info: String? = null,
    color: Color? = null,
    selected: Boolean? = null,
    success: Boolean? = null,
    message: String? = null,
    enabled: Boolean = true,
    inverted: Boolean = false,
    modifier: Modifier = Modifier,
    onClickListener: () -> Unit = {},
) {
    // The whole card is the click target. The checkbox gets no change handler, so a tap always
    // reaches `onClickListener`, and the caller must pass a new `selected` value for the box to
    // change.
    ElevatedCard(
        onClick = onClickListener,
        modifier = modifier
            .fillMaxWidth()
            .then(
                if (success == null) {
                    // With no result there is no border. The border is chained after the caller's
                    // `modifier` and `fillMaxWidth`, so it sits inside any padding the caller
                    // adds.
                    Modifier
                } else {
                    // The border uses the same 8dp rounded shape as the card so the outline
                    // follows its corners. For example, `success = true` gives a 1dp
                    // confirmation-colored outline.
                    Modifier.border(
                        1.dp,
                        if (success) {
                            LocalExtendedColors.current.confirmation
                        } else {
                            MaterialTheme.colorScheme.error
                        },
                        RoundedCornerShape(8.dp)
                    )
                }
            ),
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (inverted) {
                // `inverted` changes only the container color. The text gets no explicit color
                // here, so its contrast depends on the card's default content color.
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.surfaceContainerLow
            },
        ),
    ) {
        // The 16dp spacing applies between each pair of present elements: checkbox or icon, text
        // column, dot.
        Row(
            modifier = Modifier.padding(vertical = 8.dp, horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The checkbox shows only in selection mode, where there is no check-in result. With
            // `selected = true` and `success = false` there is no checkbox, only the red border
            // and the error-tinted message.
            if (success == null && selected != null) {
                Checkbox(checked = selected, onCheckedChange = null, enabled = enabled)
            }
            // The description text is built from the flag. `success = false` reads "Ticket
            // check-in unsuccessful", and `true` reads "Ticket check-in successful".
            if (selected == null && success != null) {
                Icon(
                    imageVector = if (success) Icons.Filled.CheckCircle else Icons.Filled.Warning,
                    contentDescription = "Ticket check-in ${if (!success) "un" else ""}successful",
                    tint = if (success) {
                        LocalExtendedColors.current.confirmation
                    } else {
                        MaterialTheme.colorScheme.error
                    }
                )
            }
            // Weight 1 gives the text column all width left over after the fixed-size leading
            // element and dot, which pins the dot to the right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Lines stack in a fixed order: info, title, subtitle, description, message, with
                // 4dp between each present line.
                if (info != null) {
                    Text(
                        text = info,
                        fontSize = 12.sp,
                        fontStyle = FontStyle.Italic,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 12.sp,
                    )
                }
                // The line height equals the font size on these lines to keep the stack compact.
                // Only the message uses a taller 16sp line height for its 12sp text.
                Text(
                    text = title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 16.sp,
                )
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Light,
                        lineHeight = 14.sp,
                    )
                }
                Text(
                    text = description,
                    fontSize = 14.sp,
                    lineHeight = 14.sp,
                )
                // The message is tinted with the same three-way rule as the border. It uses
                // primary with no result, confirmation on success and error on failure.
                if (message != null) {
                    Text(
                        text = message,
                        color = if (success == null) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            if (success) {
                                LocalExtendedColors.current.confirmation
                            } else {
                                MaterialTheme.colorScheme.error
                            }
                        },
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                    )
                }
            }
            // The optional dot is a fixed 16dp circle filled with the caller's color.
            if (color != null) {
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .background(color, CircleShape),
                )
            }
        }
    }
}

/**
 * Each call below covers one mode: selectable with and without the dot or disabled, success and
 * failure results, and inverted selection.
 */
@Preview
@Composable
private fun TicketItem_Preview() {
    AppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.padding(8.dp),
        ) {
            TicketItem(
                title = "John Doe",
                description = "#ID123456",
                subtitle = "Section: Orchestra Left, Row: A, Seat: 5",
                info = "Dog",
                selected = false,
                enabled = true,
            )
            TicketItem(
                title = "John Doe",
                description = "#ID123456",
                subtitle = "Section: Orchestra Left, Row: A, Seat: 5",
                color = Color.Red,
                selected = false,
                enabled = false,
            )
            TicketItem(
                title = "John Doe",
                description = "#ID123456",
                subtitle = "Section: Orchestra Left, Row: A, Seat: 5",
                selected = true,
                enabled = true,
            )
            TicketItem(
                title = "John Doe",
                description = "#ID123456",
                subtitle = "Section: Orchestra Left, Row: A, Seat: 5",
                message = "Ticket has already been checked in.",
                success = false,
            )
            TicketItem(
                title = "John Doe",
                description = "#ID123456",
                message = "Ticket check-in successful.",
                success = true,
            )
            TicketItem(
                title = "John Doe",
                description = "#ID123456",
                subtitle = "Section: Orchestra Left",
                info = "Service Dog",
                color = Color.Gray,
                message = "Ticket has been checked in.",
                success = true,
            )
            TicketItem(
                title = "John Doe",
                description = "#ID123456",
                subtitle = "Section: Orchestra Left",
                info = "Service Dog",
                inverted = true,
                selected = false,
                color = Color.Gray,
            )
            TicketItem(
                title = "John Doe",
                description = "#ID123456",
                subtitle = "Section: Orchestra Left",
                info = "Service Dog",
                message = "Ticket check-in error. Please try again later.",
                success = false,
            )
        }
    }
}

/**
 * Wraps the preview with no layout or theme of its own and adds no annotation.
 */
@Composable
private fun TicketItem_PreviewScreens() {
    TicketItem_Preview()
}
