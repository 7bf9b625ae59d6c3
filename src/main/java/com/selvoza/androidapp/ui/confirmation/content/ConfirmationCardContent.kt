/*
 * Pieces of the order confirmation screen: the order card, the bottom bar for a single event,
 * click handlers, the leave dialog's texts and sample previews. Leaving goes through one shared
 * MutableState<PendingNav?>. The card's link stores a PendingNav in it, confirmPendingNav carries
 * that navigation out and clears it, and dismissPendingNav only clears it. The handlers are
 * factories that return lambdas, so a caller can pass them straight as onClick. Each singleton
 * object holds one composable lambda for a button or a dialog slot.
 */
package com.selvoza.androidapp.ui.confirmation.content

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selvoza.androidapp.R
import com.selvoza.androidapp.data.models.Confirmation
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.androidapp.ui.confirmation.components.ButtonLabel
import com.selvoza.fan.models.Detail
import com.selvoza.fan.models.Entity

/** A navigation that waits for the user to confirm leaving the confirmation (see ConfirmationContent's dialog). */
data class PendingNav(val destinationId: Int, val args: Bundle?)

/**
 * Putting DevicePreviews on a composable renders it on both the phone and the tablet device.
 */
@Preview(name = "Phone", device = Devices.PHONE)
@Preview(name = "Tablet", device = Devices.TABLET)
annotation class DevicePreviews

/**
 * The order's card under the event cards: order number and receipt address, and a link that leaves the
 * confirmation (through the dialog): to the Tickets tab when signed in, else to Account to log in.
 */
@Composable
fun ConfirmationCardContent(confirmation: Confirmation, pendingNav: MutableState<PendingNav?>, isSignedIn: Boolean) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Order #${confirmation.orderId}", fontWeight = FontWeight.Bold)
        Text("A receipt was sent to ${confirmation.receiptEmail}.", textAlign = TextAlign.Center)
        TextButton(onClick = {
            pendingNav.value = if (isSignedIn) {
                // goToPasses is true only if every event in the order is passes, so a mixed order
                // opens on tickets. An empty event list also gives true, because all on an empty
                // list is true.
                PendingNav(R.id.navigation_tickets, Bundle().apply { putBoolean("goToPasses", confirmation.events.all { it.isPasses }) })
            } else PendingNav(R.id.navigation_account, null)
        }) {
            Text(if (isSignedIn) "All My Tickets" else "Log In to Keep Your Tickets")
        }
    }
}

/** The bar under a single event's confirmation: its tickets (or passes). */
@Composable
fun ConfirmationBottomBar(navigateToDetail: (Boolean, Int?, Int) -> Unit, event: Confirmation.Event, confirmation: Confirmation) {
    // The click passes the event's passes flag, its detailId, which may be null, and the order id.
    Button(
        onClick = { navigateToDetail(event.isPasses, event.detailId, confirmation.orderId) },
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        shape = RoundedCornerShape(8.dp),
    ) {
        ButtonLabel(event.isPasses)
    }
}

/**
 * The returned lambda always passes 0 as the first argument, together with the event's legacy
 * detail.
 */
fun onSaveWalletClick(onSaveToWallet: (Int, Detail) -> Unit, event: Confirmation.Event): () -> Unit =
    { onSaveToWallet(0, event.legacyDetail) }

/** The school of the event (its unified id, in its box office's instance). */
fun openEventDetail(navigateTo: (Int, Bundle?) -> Unit, event: Confirmation.Event): () -> Unit = {
    val entity = Entity().apply { id = event.schoolUnifiedId; instanceId = event.boxOffice }
    navigateTo(R.id.navigation_entity, Bundle().apply {
        // The school's unified id goes into the Bundle as a plain string, next to the entity's
        // toString() form.
        putString("id", event.schoolUnifiedId)
        putString("entity", entity.toString())
    })
}

/**
 * It navigates only if a destination is waiting, and clears the state either way, so a second tap
 * does nothing.
 */
fun confirmPendingNav(navigateTo: (Int, Bundle?) -> Unit, pendingNav: MutableState<PendingNav?>): () -> Unit = {
    pendingNav.value?.let { navigateTo(it.destinationId, it.args) }
    pendingNav.value = null
}

fun dismissPendingNav(pendingNav: MutableState<PendingNav?>): () -> Unit = { pendingNav.value = null }

@Composable
fun DetailButtonLabel() = Text("View School")

@Composable
fun DialogConfirmLabel() = Text("Leave")

@Composable
fun DialogDismissLabel() = Text("Stay")

@Composable
fun DialogTitle() = Text("Leave this page?")

@Composable
fun DialogText() = Text("This confirmation is not shown again. Your tickets stay in the Tickets tab.")

@Composable
internal fun SingleTicketsPreviewContent() = ComposableSingletonsConfirmationContentKt.singleTicketsPreview()

@Composable
internal fun MultiTicketsPreviewContent() = ComposableSingletonsConfirmationContentKt.multiTicketsPreview()

@Composable
internal fun SinglePassesPreviewContent() = ComposableSingletonsConfirmationContentKt.singlePassesPreview()

@Composable
internal fun MultiPassesPreviewContent() = ComposableSingletonsConfirmationContentKt.multiPassesPreview()

/**
 * Each object holds its lambda once, so every read returns the same instance. The lambdas with a
 * RowScope receiver fit button content, and the plain ones fit the dialog's title and text slots.
 */
internal object DetailButtonLabelSingleton {
    val content: @Composable RowScope.() -> Unit = { DetailButtonLabel() }
}

internal object DialogConfirmLabelSingleton {
    val content: @Composable RowScope.() -> Unit = { DialogConfirmLabel() }
}

internal object DialogDismissLabelSingleton {
    val content: @Composable RowScope.() -> Unit = { DialogDismissLabel() }
}

internal object DialogTitleSingleton {
    val content: @Composable () -> Unit = { DialogTitle() }
}

internal object DialogTextSingleton {
    val content: @Composable () -> Unit = { DialogText() }
}

// Samples as in SinglePassesPreviewSingleton and MultiPassesPreviewSingleton, with tickets in place
// of passes.
internal object SingleTicketsPreviewSingleton {
    /**
     * One event, so the sample order is not multi-event.
     */
    val content: @Composable () -> Unit = { TicketsPreview(1) }
}

internal object MultiTicketsPreviewSingleton {
    val content: @Composable () -> Unit = { TicketsPreview(2) }
}

/**
 * Builds the sample order from one ticket event repeated events times. The multi-event flag is
 * true only when events is above 1, so the values 1 and 2 cover both layouts.
 */
@Composable
private fun TicketsPreview(events: Int) {
    // The sample event ends 7,200,000 ms, two hours, after it starts.
    val event = Confirmation.Event(
        2, "Hometown High School vs AwayCity High School", 1, false, false, false, 1767225600000L, 1767232800000L,
        "Hometown Stadium", "1234 Example Rd, Columbus, OH 12345", "mobile", "12345", Detail()
    )
    // One Idle status per event keeps the status list as long as the event list, and both
    // callbacks do nothing.
    ConfirmationContent(
        { _, _ -> },
        Confirmation(1234, "John.Doe@example.com", events > 1, List(events) { event }, emptyMap()),
        true,
        List(events) { Status.Idle },
        { _, _ -> }
    )
}
