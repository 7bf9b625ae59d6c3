/*
 * Drives a screen that loads one detail record and checks in a chosen set of its tickets, and
 * shows progress as a single state flow. Callers send intents through add, which routes each one
 * to a handler that launches a coroutine in viewModelScope. Load stores the fetched detail.
 * CheckIn reads that stored detail, so it needs an earlier successful Load, and replaces it with
 * the repository's updated copy. Reset clears only the check-in outcome.
 */
package com.selvoza.androidapp.ui.multiselect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvoza.androidapp.data.models.CheckInResult
import com.selvoza.androidapp.data.models.CheckInStatus
import com.selvoza.androidapp.data.repositories.TicketRepository
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.androidapp.ui.multiselect.contract.MultiSelectIntent
import com.selvoza.androidapp.ui.multiselect.contract.MultiSelectState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MultiSelectViewModel @Inject constructor(
    private val repository: TicketRepository
) : ViewModel() {

    /**
     * Load and check-in keep separate statuses in this one state, so a check-in result can show
     * while the loaded data stays in place; update applies each change atomically against the
     * latest value.
     */
    private val _state = MutableStateFlow(MultiSelectState())
    val state: StateFlow<MultiSelectState> = _state.asStateFlow()

    fun add(intent: MultiSelectIntent) {
        when (intent) {
            is MultiSelectIntent.Load     -> load(intent.detailId)
            is MultiSelectIntent.CheckIn  -> checkIn(intent.selectedIds, intent.isGuest)
            is MultiSelectIntent.Reset    -> reset()
        }
    }

    private fun load(detailId: Int) {
        viewModelScope.launch {
            _state.update { it.copy(loadStatus = Status.Loading) }
            try {
                val detail = repository.legacyFetchDetailByID(detailId) ?: throw Exception()
                _state.update {
                    it.copy(
                        loadStatus = Status.Success(Unit),
                        data = MultiSelectState.Data(detail = detail)
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation ends the job instead of being shown as a
                // load error.
                throw e
            } catch (e: Exception) {
                _state.update { it.copy(loadStatus = Status.Error("Could not load the tickets.")) }
            }
        }
    }

    private fun checkIn(ticketIds: List<String>, isGuest: Boolean) {
        viewModelScope.launch {
            _state.update { it.copy(checkInStatus = Status.Loading) }
            try {
                // Without a successful Load this fails, and the status becomes "Request failed: No
                // detail".
                val detail = _state.value.data.detail ?: throw Exception("No detail")
                val eventId = detail.event?.id ?: throw Exception("No event ID")
                val (updatedDetail, results) = repository.checkIn(
                    ticketIds, detail, eventId,
                    false, isGuest
                )
                // Fill any missing IDs as UNKNOWN
                val results2 = ticketIds.associateWith { id ->
                    results[id] ?: CheckInResult(CheckInStatus.UNKNOWN)
                }
                // Example: ids [a, b] with a repository result only for a gives {a: that result,
                // b: UNKNOWN}, so every selected id has an entry.
                _state.update {
                    it.copy(
                        checkInStatus = Status.Success(MultiSelectState.Result(results2)),
                        data = MultiSelectState.Data(detail = updatedDetail)
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _state.update { it.copy(checkInStatus = Status.Error("Request failed: ${e.message}")) }
            }
        }
    }

    private fun reset() {
        // Leaves loadStatus and data as they are, so the loaded tickets stay available after the
        // check-in outcome is cleared.
        viewModelScope.launch { _state.update { it.copy(checkInStatus = Status.Idle) } }
    }
}
