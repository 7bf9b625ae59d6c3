/*
 * Runs a two-step ticket check-in flow for one event. It asks the view model to load the event
 * detail and shows a loading or error view until that succeeds. It then lets the user pick tickets
 * and, on a second step, submit them for check-in. The view model's state supplies both the load
 * status and the check-in status, while the chosen ids and the step flags live in saveable local
 * state. Load is sent when the context changes, CheckIn is sent from the result step, and Reset is
 * sent on going back.
 */
package com.selvoza.androidapp.ui.multiselect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.androidapp.ui.components.ErrorComponent
import com.selvoza.androidapp.ui.components.LoadingComponent
import com.selvoza.androidapp.ui.multiselect.content.ResultContent
import com.selvoza.androidapp.ui.multiselect.content.SelectionContent
import com.selvoza.androidapp.ui.multiselect.contract.LocalMultiSelectContext
import com.selvoza.androidapp.ui.multiselect.contract.MultiSelectIntent
import com.selvoza.fan.models.Ticket

@Composable
fun MultiSelectScreen(
    onDismiss: () -> Unit,
    onDataChange: () -> Unit,
    model: MultiSelectViewModel = hiltViewModel()
) {
    // The context supplies the detail id to load, an optional initial selection id and the guest
    // flag passed at check-in.
    val context = LocalMultiSelectContext.current
    val state by model.state.collectAsState()

    // Keyed on the context, so a new context value sends a fresh Load, while plain recomposition
    // does not.
    LaunchedEffect(context) { model.add(MultiSelectIntent.Load(context.detailId)) }

    when (val loading = state.loadStatus) {
        is Status.Error -> {
            Box(modifier = Modifier.padding(bottom = 16.dp), contentAlignment = Alignment.BottomCenter) {
                ErrorComponent(loading.message.orEmpty())
                Button(onClick = { onDismiss() }, modifier = Modifier.fillMaxWidth().padding(16.dp), shape = RoundedCornerShape(8.dp)) {
                    Text("Dismiss", style = MaterialTheme.typography.labelLarge)
                }
            }
            // Returning here skips the whole selection UI, so the dismiss button is the only way
            // out of a failed load.
            return
        }

        is Status.Loading, Status.Idle -> {
            // Idle is shown as loading too, so nothing else appears before the first Load is
            // handled.
            LoadingComponent()
            return
        }

        else -> {}
    }

    val detail = state.data.detail
    // Reached with any remaining status; a missing detail is shown as a failed fetch.
    if (detail == null) {
        ErrorComponent("Unable to fetch event tickets.")
        return
    }

    // Tickets that are neither transferred nor redeemed are selectable; the rest go to used. For
    // example, statuses valid, redeemed and transferred give one selectable ticket and two used
    // ones.
    val (tickets, used) = detail.tickets.partition {
        it.status != Ticket.Status.TRANSFERRED && it.status != Ticket.Status.REDEEMED
    }

    var selectedIds by rememberSaveable { mutableStateOf<List<String>>(emptyList()) }

    LaunchedEffect(context.selectedId) {
        // Preselection applies only while nothing is chosen, so a selection restored by
        // rememberSaveable is not overwritten. "*" selects every selectable ticket. A specific id
        // is applied only if it belongs to a selectable ticket, so the id of a redeemed ticket
        // leaves the selection empty.
        if (selectedIds.isEmpty() && context.selectedId != null) {
            if (context.selectedId == "*") selectedIds = tickets.map(Ticket::id)
            else if (tickets.any { it.id == context.selectedId }) selectedIds = listOf(context.selectedId!!)
        }
    }

    // isResult switches between the selection step and the result step; isComplete marks that
    // check-in was submitted.
    var isResult by rememberSaveable { mutableStateOf(false) }
    var isComplete by rememberSaveable { mutableStateOf(false) }

    val title = if (isResult) "Check In Tickets" else "Select Tickets to Check-In"
    // With three ids chosen, the result step reads "3 tickets selected".
    val subtitle = if (isResult) "${selectedIds.size} tickets selected" else "Choose one or more tickets"

    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .nestedScroll(rememberNestedScrollInteropConnection())
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            TextButton(onClick = {
                if (isResult) {
                    // Clearing the selection and both flags, together with Reset on the model,
                    // makes the next result step start without the earlier check-in status.
                    isResult = false; isComplete = false; selectedIds = emptyList()
                    model.add(MultiSelectIntent.Reset)
                } else {
                    onDismiss()
                }
            }) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, tint = MaterialTheme.colorScheme.primary, contentDescription = null)
                    Text("Back to ${if (isResult) "Selection" else "Tickets"}")
                }
            }
        }

        Text(title, modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp), textAlign = TextAlign.Center, fontWeight = FontWeight.Bold, fontSize = 22.sp, color = MaterialTheme.colorScheme.onSurface)
        Text(subtitle, modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp), textAlign = TextAlign.Center, fontSize = 16.sp, color = MaterialTheme.colorScheme.onSurface)
        Text(detail.event.name, modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp), textAlign = TextAlign.Center, fontStyle = FontStyle.Italic, fontSize = 16.sp, color = MaterialTheme.colorScheme.onSurface)

        if (!isResult) {
            // The callbacks replace the whole selection list and move to the result step.
            SelectionContent(tickets, used, selectedIds, { ids -> selectedIds = ids }, { isResult = true })
        } else {
            val processing = state.checkInStatus
            // Only Success yields results and only Error yields a message; other statuses leave
            // both null.
            val result = when(processing) { is Status.Success -> processing.value; else -> null }
            val error = when (processing) { is Status.Error -> processing.message; else -> null }
            HorizontalDivider()
            ResultContent(
                detail,
                selectedIds,
                processing is Status.Loading,
                isComplete,
                error,
                result?.results,
                onDismiss,
                {
                    model.add(MultiSelectIntent.CheckIn(selectedIds, context.isGuest))
                    // isComplete is set right after the intent is added, without waiting for the
                    // check-in status to change, and onDataChange tells the caller its ticket data
                    // may now differ.
                    isComplete = true
                    onDataChange()
                })
        }
    }
}
