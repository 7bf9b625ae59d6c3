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
    sealed interface Intent {
        data object Load : Intent

        data class Transfer(
            val ids: Set<String>,
            val firstName: String,
            val lastName: String,
            val phone: String,
            val email: String,
        ) : Intent

        data class Reclaim(
            val ids: Set<String>,
        ) : Intent
    }

    /**
     * actionStatus holds only the latest action, so starting a transfer or reclaim replaces any
     * earlier result with Loading.
     */
    data class State(
        val data: Data = Data(),
        // Status of loading the ticket details
        val status: Status<Unit> = Status.Uninitialized,
        // Status of the latest transfer or reclaim
        val actionStatus: Status<Result> = Status.Uninitialized,
    ) {
        data class Data(
            val details: List<Detail> = emptyList(),
        )

        data class Result(
            val type: Type,
            val oldIds: Set<String>,
            val tickets: Map<String, String>,
            val message: String? = null,
        ) {
            enum class Type {
                TRANSFER,
                RECLAIM,
            }
        }
    }

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    /**
     * Details load as soon as the view model is created; Intent.Load fetches them again.
     */
    init {
        load()
    }

    /**
     * The when is exhaustive over the sealed Intent, so a new Intent subtype won't compile until
     * it gets a branch here.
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
            _state.update { it.copy(status = Status.Loading) }

            val result = repository.legacyFetchDetails()

            // Only status is set here; actionStatus from an earlier transfer or reclaim is kept.
            _state.update {
                it.copy(
                    data = State.Data(
                        details = result
                    ),
                    status = Status.Success(Unit)
                )
            }
        }
    }

    private fun transfer(
        ids: Set<String>,
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
    ) {
        viewModelScope.launch {
            _state.update { it.copy(actionStatus = Status.Loading) }

            // Requested ids not found among the loaded tickets are dropped, so the repository may
            // get fewer tickets than ids, or none, while oldIds still holds every requested id.
            val initialTickets = _state.value.data.details.flatMap { it.tickets }
            val movingTickets = initialTickets
                .filter { ids.contains(it.id) }
                .toSet()

            try {
                val (swaps, updatedDetails) = repository.transferV2(
                    details = _state.value.data.details,
                    tickets = movingTickets,
                    firstName = firstName,
                    lastName = lastName,
                    phone = phone,
                    email = email,
                )

                // tickets keeps the keys of swaps and replaces each value with its id.
                val result = State.Result(
                    type = State.Result.Type.TRANSFER,
                    oldIds = ids,
                    tickets = swaps.mapValues { it.value.id }
                )

                // The returned details replace the whole list, so the new ticket state shows
                // without a reload.
                _state.update {
                    it.copy(
                        data = State.Data(
                            details = updatedDetails
                        ),
                        actionStatus = Status.Success(result)
                    )
                }
            } catch (e: Exception) {
                // On failure the details stay as they were and only actionStatus changes.
                _state.update { it.copy(actionStatus = Status.Error("FIXME: Failed basic message needs updated")) }
            }
        }
    }

    private fun reclaim(ids: Set<String>) {
        viewModelScope.launch {
            _state.update { it.copy(actionStatus = Status.Loading) }

            // Same filtering as in transfer: ids not among the loaded tickets are left out of the
            // call.
            val initialTickets = _state.value.data.details.flatMap { it.tickets }
            val movingTickets = initialTickets
                .filter { ids.contains(it.id) }
                .toSet()

            try {
                val (swaps, updatedDetails) = repository.reclaimV2(
                    details = _state.value.data.details,
                    tickets = movingTickets,
                )

                val result = State.Result(
                    type = State.Result.Type.RECLAIM,
                    oldIds = ids,
                    tickets = swaps.mapValues { it.value.id }
                )

                _state.update {
                    it.copy(
                        data = State.Data(
                            details = updatedDetails
                        ),
                        actionStatus = Status.Success(result)
                    )
                }
            } catch (e: Exception) {
                _state.update { it.copy(actionStatus = Status.Error("FIXME: Failed basic message needs updated")) }
            }
        }
    }
}
