package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.selvoza.androidapp.R
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.androidapp.ui.components.EmptyComponent
import com.selvoza.androidapp.ui.components.LoadingComponent
import com.selvoza.fan.models.Detail

/**
 * The transfers screen: page 0 lists the tickets to transfer, page 1 the transferred ones to reclaim.
 * Next opens the recipient form (transfer) or the confirmation sheet (reclaim); the outcome of the
 * latest transfer or reclaim shows per ticket above the transferred tickets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TransfersContent(
    data: State.Data,
    processing: Status<State.Result>,
    viewModel: TransfersViewModel = hiltViewModel(),
) {
    val context = LocalTransfersContext.current
    val pagerState = rememberPagerState(if (context.isReclaim) 1 else 0) { 2 }
    val coroutineScope = rememberCoroutineScope()
    val selected = rememberSaveable(stateSaver = Saver(SelectedSetSave, SelectedListRestore), init = SelectedStateFactory)
    val showRecipient = rememberSaveable(init = ShowRecipientStateFactory)
    val showConfirmation = remember { mutableStateOf(false) }
    val recipient = remember { mutableStateOf(Recipient()) }
    val selectedLegacyDetails = remember { mutableStateOf(emptyList<Detail>()) }
    val resultError = remember { mutableStateOf<Result?>(null) }
    val resultSuccess = remember { mutableStateOf<Result?>(null) }
    val lastPage = remember { mutableIntStateOf(pagerState.currentPage) }

    LaunchedEffect(pagerState) {
        snapshotFlow(CurrentPageGetter(pagerState)).collect(PageChangeCollector(lastPage, selected))
    }
    LaunchedEffect(processing) {
        when (processing) {
            is Status.Success -> {
                val result = processing.value
                resultSuccess.value = if (result.isFailed) null else Result(result)
                resultError.value = if (result.isFullSuccess) null else Result(result, isError = true)
                selected.value = emptySet()
                pagerState.animateScrollToPage(1)
            }
            is Status.Error -> {
                resultError.value = Result(isError = true, message = processing.message)
                pagerState.animateScrollToPage(1)
            }
            else -> {}
        }
    }

    if (showRecipient.value) {
        TransfersRecipientView(
            count = selected.value.size,
            onCancel = DismissRecipient(showRecipient),
            onSubmit = RecipientSubmit(data, selected, selectedLegacyDetails, recipient, showConfirmation),
        )
    } else {
        Column(Modifier.fillMaxSize()) {
            TabRow(selectedTabIndex = pagerState.currentPage) {
                TransfersTabs(listOf("Transfer", "Reclaim"), pagerState, coroutineScope)()
            }
            Box(Modifier.weight(1f)) {
                HorizontalPager(state = pagerState) { page ->
                    TransfersPagerContent(
                        data, context, rememberLazyListState(), resultError, selectedLegacyDetails, resultSuccess, selected,
                    )(this, page)
                }
                if (processing is Status.Loading) LoadingComponent()
            }
            TransfersActionRow(selected, pagerState, data, selectedLegacyDetails, showConfirmation, showRecipient)()
        }
    }
    if (showConfirmation.value) {
        ModalBottomSheet(onDismissRequest = DismissConfirmation(showConfirmation)) {
            ConfirmationSheetContent(
                pagerState, recipient, selectedLegacyDetails, viewModel, resultError, resultSuccess, showRecipient,
                showConfirmation, selected,
            )(this)
        }
    }
}

/** Per event, the selected tickets (the same Ticket objects, so a transfer's new ids show in them). */
internal fun setSelectedDetails(
    data: State.Data,
    selected: MutableState<Set<String>>,
    selectedLegacyDetails: MutableState<List<Detail>>,
) {
    selectedLegacyDetails.value = data.details.mapNotNull { detail ->
        val tickets = detail.tickets.filter { selected.value.contains(it.id) }
        if (tickets.isEmpty()) null else Detail().apply {
            id = detail.id
            event = detail.event
            venue = detail.venue
            this.tickets = tickets
        }
    }
}

internal fun setChecked(selected: MutableState<Set<String>>, ticketId: String, checked: Boolean) {
    selected.value = if (checked) selected.value + ticketId else selected.value - ticketId
}

@Composable
internal fun EmptyPlaceholder() =
    EmptyComponent("No Tickets", "There are no tickets to show here.", R.drawable.ic_custom_ticket)

@Composable
internal fun ClearSelectionLabel() = Text("Clear")
