/*
 * Builds the order confirmation screen from a `Confirmation` and routes every navigation request
 * through the caller's `navigateTo` callback. A scrolling column shows a header, an optional
 * wallet button, one `EventCard` per event, a bordered summary card and an optional detail button.
 * A bar is layered over the bottom of the column. The list `savingToWallet` is read in step with
 * `confirmation.events` by position. The shared `pendingNav` state is handed to
 * `ConfirmationCardContent`, and whenever it holds a value an `AlertDialog` is shown whose buttons
 * either carry out or clear that navigation.
 */
package com.selvoza.androidapp.ui.confirmation.content

import android.os.Bundle
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvoza.androidapp.R
import com.selvoza.androidapp.data.models.Confirmation
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.androidapp.ui.components.GoogleWalletButton
import com.selvoza.androidapp.ui.components.GoogleWalletState
import com.selvoza.androidapp.ui.confirmation.components.EventCard
import com.selvoza.androidapp.ui.theme.AppTheme
import com.selvoza.androidapp.ui.theme.LocalExtendedColors
import com.selvoza.fan.models.Detail

/**
 * `savingToWallet` must hold at least one entry per event, because each card reads
 * `savingToWallet[index]` and the wallet button reads `first()`; a shorter list throws an index or
 * no-such-element exception during composition.
 */
@Composable
fun ConfirmationContent(
    navigateTo: (destinationId: Int, bundle: Bundle?) -> Unit,
    confirmation: Confirmation,
    isSignedIn: Boolean,
    savingToWallet: List<Status<String>>,
    onSaveToWallet: (index: Int, detail: Detail) -> Unit,
) {
    // Holds the navigation awaiting confirmation across recompositions; null means no dialog is
    // shown, and any non-null value makes the dialog below appear.
    val pendingNav = remember { mutableStateOf<PendingNav?>(null) }

    // The lambda is shared by every `EventCard` and the bottom bar; its third argument, the event
    // index, is accepted but ignored. `true` opens the tickets destination with `goToPasses` set,
    // and anything else opens the detail destination for the given id.
    val navigateToDetail: (Boolean, Int?, Int) -> Unit = { goToTicketInfo, detailId, index ->
        when {
            goToTicketInfo ->
                navigateTo(R.id.navigation_tickets, Bundle().apply { putBoolean("goToPasses", true) })

            else ->
                navigateTo(R.id.navigation_detail, Bundle().apply {
                    // The detail id and order id are passed as strings, while `type` is always 0
                    // from this screen.
                    putString("id", detailId.toString())
                    putInt("type", 0)
                    putString("orderId", confirmation.orderId.toString())
                })
        }
    }

    // The Scaffold's inner padding is not applied. The `Box` lets the bottom bar be aligned to the
    // bottom edge on top of the scrolling column rather than below it.
    Scaffold(containerColor = MaterialTheme.colorScheme.surface) { _ ->
        Box(contentAlignment = Alignment.TopStart) {
            // Sections are spaced 32dp apart, and the bottom padding grows from 32dp to 104dp
            // whenever there is exactly one event.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp, end = 16.dp, top = 24.dp,
                        // Leave room at the bottom for the bar shown with a single event
                        bottom = if (confirmation.events.size == 1) 104.dp else 32.dp,
                    ),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_custom_check_circle),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = LocalExtendedColors.current.confirmation
                    )
                    Text(
                        "Order Complete",
                        color = LocalExtendedColors.current.confirmation,
                        fontWeight = FontWeight.Bold,
                        fontSize = 24.sp,
                    )

                    Text("Thank you for your order.")
                }

                // The wallet button appears only for exactly one event that is neither passes nor
                // self check-in. Its state comes from the first status: `Loading` maps to
                // `SAVING`, `Success` maps to `SAVED`, and every other status maps to `DEFAULT`.
                if (confirmation.events.size == 1 && !confirmation.events.first().isPasses && !confirmation.events.first().isSelfCheckIn) {
                    val event = confirmation.events.first()

                    GoogleWalletButton(
                        onClick = onSaveWalletClick(onSaveToWallet, event),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        state = when (savingToWallet.first()) {
                            is Status.Loading -> GoogleWalletState.SAVING
                            is Status.Success -> GoogleWalletState.SAVED
                            else -> GoogleWalletState.DEFAULT
                        }
                    )
                }

                // Missing `detailId`, `start` or `end` values fall back to 0. `isMultiEvent` is
                // true for two or more events, and each card gets the status at its own position,
                // so three events need three statuses.
                confirmation.events.forEachIndexed { index, event ->
                    EventCard(
                        orderId = confirmation.orderId,
                        detailId = event.detailId ?: 0,
                        ticketCount = event.ticketCount,
                        eventName = event.eventName,
                        start = event.start ?: 0L,
                        end = event.end ?: 0L,
                        venueName = event.venueName,
                        venueAddress = event.venueAddress,
                        isMultiEvent = confirmation.events.size > 1,
                        isPasses = event.isPasses,
                        isSelfCheckIn = event.isSelfCheckIn,
                        allDigitalOnly = event.allDigitalOnly,
                        detail = event.legacyDetail,
                        eventIndex = index,
                        navigateToDetail = navigateToDetail,
                        savingToWallet = savingToWallet[index],
                        onSaveToWallet = onSaveToWallet
                    )
                }

                // The summary card has a transparent background, a 1dp primary-colored border and
                // a fixed 160dp height, so its content must fit within that height.
                val colors = CardDefaults.cardColors(
                    containerColor = Color.Transparent,
                )
                val shape = RoundedCornerShape(8.dp)
                val border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary)

                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp),
                    shape = shape,
                    colors = colors,
                    border = border,
                ) {
                    ConfirmationCardContent(
                        confirmation = confirmation,
                        pendingNav = pendingNav,
                        isSignedIn = isSignedIn,
                    )
                }

                // `firstOrNull` keeps an empty event list from throwing here. The detail button
                // appears only when the first event has both `schoolUnifiedId` and `boxOffice`,
                // and the null checks smart-cast `firstEvent` for the click handler.
                val firstEvent = confirmation.events.firstOrNull()
                if (firstEvent?.schoolUnifiedId != null && firstEvent.boxOffice != null) {
                    Button(
                        onClick = openEventDetail(navigateTo, firstEvent),
                        shape = RoundedCornerShape(8.dp),
                        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
                    ) {
                        DetailButtonLabel()
                    }
                }
            }

            // The bottom bar is drawn only for exactly one event that is not `allDigitalOnly`. It
            // sits at the bottom center over the column, and its 8dp shadow separates it from the
            // content scrolling beneath.
            if (confirmation.events.size == 1 && !confirmation.events.first().allDigitalOnly) {
                val event = confirmation.events.first()

                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    shape = RectangleShape,
                    tonalElevation = 0.dp,
                    shadowElevation = 8.dp,
                ) {
                    ConfirmationBottomBar(navigateToDetail, event, confirmation)
                }
            }
        }
    }

    // The dialog is composed outside the `Scaffold`, so it depends only on `pendingNav`. Tapping
    // outside it or pressing dismiss clears the state, while confirm hands `navigateTo` and the
    // state to `confirmPendingNav`.
    if (pendingNav.value != null) {
        AlertDialog(
            onDismissRequest = { pendingNav.value = null },
            confirmButton = {
                TextButton(onClick = confirmPendingNav(navigateTo, pendingNav)) {
                    DialogConfirmLabel()
                }
            },
            dismissButton = {
                TextButton(onClick = dismissPendingNav(pendingNav)) {
                    DialogDismissLabel()
                }
            },
            title = { DialogTitle() },
            text = { DialogText() },
        )
    }
}

/**
 * Each device preview wraps its sample content in `AppTheme` so the extended colors read through
 * `LocalExtendedColors` are provided.
 */
@DevicePreviews
@Composable
private fun ConfirmationScreen_SingleTickets_Preview() =
    AppTheme { SingleTicketsPreviewContent() }

/**
 * Previews the layout for several events, where no wallet button or bottom bar is shown.
 */
@DevicePreviews
@Composable
private fun ConfirmationScreen_Multi_Preview() = AppTheme { MultiTicketsPreviewContent() }

/**
 * Previews a single passes event, which leaves out the wallet button.
 */
@DevicePreviews
@Composable
private fun ConfirmationScreen_SinglePasses_Preview() =
    AppTheme { SinglePassesPreviewContent() }

/**
 * Previews several passes events.
 */
@DevicePreviews
@Composable
private fun ConfirmationScreen_MultiPasses_Preview() = AppTheme { MultiPassesPreviewContent() }

/**
 * Reuses the single-tickets preview to render it in both light and dark themes.
 */
@PreviewLightDark
@Composable
private fun ConfirmationScreen_PreviewLightDark() = ConfirmationScreen_SingleTickets_Preview()

/**
 * Reuses the single-tickets preview across the standard screen sizes.
 */
@PreviewScreenSizes
@Composable
private fun ConfirmationScreen_PreviewScreenSizes() = ConfirmationScreen_SingleTickets_Preview()
