/*
 * Renders one event's confirmation card from caller-supplied values: a header with the order id
 * and ticket or pass count, the event title, then date and time with a calendar button and the
 * venue with a directions button. Multi-event orders also get a wallet button and a detail button.
 * The composable holds no state of its own. The savingToWallet status passed in drives the wallet
 * button's look, and every click is passed out through the callbacks or the calendar and
 * directions helpers. The previews wrap sample content in AppTheme.
 */
package com.selvoza.androidapp.ui.confirmation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvoza.androidapp.R
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.androidapp.ui.components.GoogleWalletButton
import com.selvoza.androidapp.ui.components.GoogleWalletState
import com.selvoza.androidapp.ui.theme.AppTheme
import com.selvoza.fan.models.Detail
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Stateless: every value below is rebuilt on each recomposition from the parameters, so the caller
 * must supply a new savingToWallet to change the wallet button. start is read as epoch
 * milliseconds.
 */
@Composable
fun EventCard(
    orderId: Int,
    detailId: Int,
    ticketCount: Int,
    eventName: String,
    start: Long,
    end: Long,
    venueName: String,
    venueAddress: String,
    isMultiEvent: Boolean,
    isPasses: Boolean,
    isSelfCheckIn: Boolean,
    allDigitalOnly: Boolean,
    detail: Detail,
    eventIndex: Int,
    navigateToDetail: (Boolean, Int, Int) -> Unit,
    savingToWallet: Status<String>,
    onSaveToWallet: (Int, Detail) -> Unit
) {
    // The six colours mirror each other, so the gradient goes light to dark and back to light.
    // Only indices 0 to 2 are read below.
    val gradientColors =
        listOf(
            Color(0xFF5BA1D3), Color(0xFF417EC3), Color(0xFF265BB3),
            Color(0xFF265BB3), Color(0xFF417EC3), Color(0xFF5BA1D3)
        )

    val cornerRadius = 8.dp

    // A transparent container lets the gradient from the background modifier show through the
    // card's own surface.
    val cardColors =
        CardDefaults.cardColors(containerColor = Color.Transparent)
    // Colour index 2 is held from 0.3 to 0.7, which gives a solid dark band across the middle.
    // With end at Offset.Infinite the gradient stretches to the far corner of the drawn area,
    // running diagonally from top-left.
    val gradientBrush =
        Brush.linearGradient(
            colorStops = *arrayOf(
                0.0f to gradientColors[0],
                0.1f to gradientColors[1],
                0.3f to gradientColors[2],
                0.7f to gradientColors[2],
                0.9f to gradientColors[1],
                1.0f to gradientColors[0]
            ),
            start = Offset(0f, 0f),
            end = Offset.Infinite,
        )

    // Pre-calculate formatted date and time
    val eventTime = Instant.ofEpochMilli(start).atZone(ZoneId.systemDefault())
    // Uses the device time zone and default locale: full weekday, full month name, then the day
    // with no leading zero.
    val formattedDate = eventTime.format(DateTimeFormatter.ofPattern("EEEE, MMMM d"))
    // 12-hour clock with no leading zero on the hour plus an AM/PM marker, so seven past nine in
    // the evening shows as 9:07 PM.
    val formattedTime = eventTime.format(DateTimeFormatter.ofPattern("h:mm a"))

    // Google Wallet button state (multi-events only)
    val googleWalletState = when (savingToWallet) {
        is Status.Success -> GoogleWalletState.SAVED
        is Status.Loading -> GoogleWalletState.SAVING
        is Status.Error -> GoogleWalletState.ERROR
        else -> GoogleWalletState.DEFAULT
    }
    // All three conditions must hold. For example, a multi-event ticket order with isSelfCheckIn
    // true hides the button, and googleWalletState is then computed but not used.
    val showGoogleWallet = isMultiEvent && !isPasses && !isSelfCheckIn

    // The card is at least 290dp tall and grows to fit its content.
    Card(
        shape = RoundedCornerShape(cornerRadius),
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 290.dp)
            .background(
                shape = RoundedCornerShape(cornerRadius),
                brush = gradientBrush
            ),
        colors = cardColors
    ) {
        // The 32dp gap applies only between children that are actually emitted. Hidden wallet or
        // detail buttons leave no empty gap, and each shown one gets its own 32dp gap.
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            // Keeps the header row and the divider 12dp apart, instead of the outer 32dp.
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(R.drawable.ic_custom_receipt),
                        contentDescription = null,
                        tint = Color.White,
                    )
                    Text(
                        text = orderId.toString(),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(R.drawable.ic_custom_ticket),
                        contentDescription = null,
                        tint = Color.White,
                    )
                    // The noun depends only on isPasses and not on the count, so ticketCount 1
                    // with isPasses false gives "1 Tickets".
                    Text(
                        text = "$ticketCount ${if (isPasses) "Passes" else "Tickets"}",
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
            }
            HorizontalDivider(
                modifier = Modifier.height(2.dp),
                color = Color.White.copy(alpha = 0.32f)
            )
            }
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = eventName,
                color = Color.White,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 36.sp
            )
            // Single-event cards skip this whole block and go straight from the title to the date
            // section.
            if (isMultiEvent) {
                if (showGoogleWallet) {
                    // eventIndex and detail are bound in the lambda so the caller knows which
                    // event to save. The button's state still comes from the single savingToWallet
                    // value given to this card.
                    GoogleWalletButton(
                        onClick = { onSaveToWallet(eventIndex, detail) },
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        state = googleWalletState
                    )
                }
                // When every item is digital-only, the detail button is hidden, even on
                // multi-event cards.
                if (!allDigitalOnly) {
                    // Arguments follow the callback's (Boolean, Int, Int) order: pass flag, detail
                    // id, then order id.
                    Button(
                        onClick = { navigateToDetail(isPasses, detailId, orderId) },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        border = BorderStroke(1.dp, Color.White),
                        contentPadding = PaddingValues(vertical = 12.dp)
                    ) {
                        ButtonLabel(isPasses)
                    }
                }
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = formattedDate,
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = formattedTime,
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The calendar entry gets the raw start and end values and the venue address, not
                // the venue name.
                Button(
                    onClick = { addToCalendar(start, end, venueAddress, eventName) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(1.dp, Color.White),
                    contentPadding = PaddingValues(vertical = 12.dp)
                ) {
                    CalendarButtonLabel()
                }
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = venueName,
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Directions are looked up by the address string; venueName is only displayed.
                Button(
                    onClick = { openDirections(venueAddress) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(1.dp, Color.White),
                    contentPadding = PaddingValues(vertical = 12.dp)
                ) {
                    DirectionsButtonLabel()
                }
            }
        }
    }
}


// ==================== PREVIEWS ====================

@PreviewLightDark
@Composable
private fun EventCard_SingleTickets_PreviewLightDark() {
    // PreviewLightDark renders each preview in both light and dark themes, and AppTheme supplies
    // the theme around the sample content.
    AppTheme { SingleTicketsPreviewContent() }
}

/**
 * Multi-event ticket variant, the case where the wallet and detail buttons can appear.
 */
@PreviewLightDark
@Composable
private fun EventCard_MultiTickets_PreviewLightDark() {
    AppTheme { MultiTicketsPreviewContent() }
}

/**
 * Pass variant, where the header reads Passes.
 */
@PreviewLightDark
@Composable
private fun EventCard_SinglePasses_PreviewLightDark() {
    // Renders the single-event pass sample under AppTheme.
    AppTheme { SinglePassesPreviewContent() }
}

/**
 * Multi-event pass variant. With isPasses true the wallet button stays hidden.
 */
@PreviewLightDark
@Composable
private fun EventCard_MultiPasses_PreviewLightDark() {
    AppTheme { MultiPassesPreviewContent() }
}
