/*
 * Holds the transfers screen state in a StateFlow and turns each intent into a coroutine on
 * viewModelScope that calls the ticket repository. Loading fills data.details and the loading
 * status. Transfer and reclaim both pick the loaded tickets whose ids were requested, pass them
 * with the current details to the repository, then replace details with the returned list and
 * report a Result under processing. Because loading and processing are separate statuses, a load
 * and a transfer or reclaim can be tracked at the same time.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvoza.androidapp.data.repositories.TicketRepository
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.fan.models.Detail
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TransfersViewModel @Inject constructor(
    private val repository: TicketRepository,
) : ViewModel() {
    /**
     * Only this class writes the state; collectors get the read-only view below.
     */
    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    /**
     * Loading starts as soon as the view model is created, so an intent sent before it finishes
     * works on whatever details the initial State holds.
     */
    init {
        load()
    }

    /**
     * Each branch launches a coroutine and returns at once, so the caller never waits for the
     * repository.
     */
    fun add(intent: Intent): Unit = when (intent) {
        is Intent.Load -> load()
        is Intent.Transfer -> transfer(
            intent.ids,
            intent.firstName,
            intent.lastName,
            intent.phone,
            intent.email,
        )

        is Intent.Reclaim -> reclaim(intent.ids)
    }

    private fun load() {
        viewModelScope.launch {
            _state.update { it.copy(loading = Status.Loading) }

            val result = repository.legacyFetchDetails()

            // Only loading is set here; processing from an earlier transfer or reclaim is kept.
            _state.update {
                it.copy(
                    data = State.Data(
                        details = result
                    ),
                    loading = Status.Success(Unit)
                )
            }
        }
    }

    private fun transfer(
        ids: Set<String>,
        firstName: String,
        lastName: String,
        phone: String,
        email: String?,
    ) {
        viewModelScope.launch {
            // Processing is set to Loading before any ticket is picked, so the pending state shows
            // even when the repository call fails.
            _state.update { it.copy(processing = Status.Loading) }

            // Requested ids not found among the loaded tickets are dropped, so the repository may
            // get fewer tickets than ids, or none, while requested still holds every requested id.
            val initialTickets = _state.value.data.details.flatMap { it.tickets }
            val movingTickets = initialTickets
                .filter { ids.contains(it.id) }
                .toSet()

            try {
                // The repository returns a pair of the swaps map and the new details list; the
                // details are read from the state again at this point.
                val (swaps, updatedDetails) = repository.transferV2(
                    details = _state.value.data.details,
                    tickets = movingTickets,
                    firstName = firstName,
                    lastName = lastName,
                    phone = phone,
                    email = email,
                )

                // succeeded keeps the keys of swaps and replaces each value with its id.
                val result = State.Result(
                    type = State.Result.Type.TRANSFER,
                    requested = ids,
                    succeeded = swaps.mapValues { it.value.id }
                )

                // Data and processing are replaced in a single update, so collectors never see new
                // details together with an old status.
                _state.update {
                    it.copy(
                        data = State.Data(
                            details = updatedDetails
                        ),
                        processing = Status.Success(result)
                    )
                }
            } catch (e: Exception) {
                // On failure the details stay as they were and only processing changes.
                _state.update { it.copy(processing = Status.Error("FIXME: Failed basic message needs updated")) }
            }
        }
    }

    /**
     * Follows the same steps as transfer without recipient fields: same ticket selection, same
     * failure handling and same result shape, with type RECLAIM.
     */
    private fun reclaim(ids: Set<String>) {
        viewModelScope.launch {
            _state.update { it.copy(processing = Status.Loading) }

            val initialTickets = _state.value.data.details.flatMap { it.tickets }
            val movingTickets = initialTickets
                .filter { ids.contains(it.id) }
                .toSet()

            try {
                val (swaps, updatedDetails) = repository.reclaimV2(
                    details = _state.value.data.details,
                    tickets = movingTickets,
                )

                // For example, ids {"a","b"} where only "a" is loaded and swaps holds one entry
                // whose value has id "x": requested stays {"a","b"} and succeeded holds that
                // single key mapped to "x".
                val result = State.Result(
                    type = State.Result.Type.RECLAIM,
                    requested = ids,
                    succeeded = swaps.mapValues { it.value.id }
                )

                _state.update {
                    it.copy(
                        data = State.Data(
                            details = updatedDetails
                        ),
                        processing = Status.Success(result)
                    )
                }
            } catch (e: Exception) {
                // Any Exception from reclaimV2 lands here with the same message that transfer
                // uses, so the text alone doesn't tell which action failed.
                _state.update { it.copy(processing = Status.Error("FIXME: Failed basic message needs updated")) }
            }
        }
    }
}
