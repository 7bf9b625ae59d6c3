/*
 * Turns confirmation intents into coroutines that update a single StateFlow of ConfirmationState.
 * A Load fetches the confirmation through the repository and resets the per-event wallet statuses
 * to Idle. A SaveToWallet marks its event Loading, awaits the wallet call, and records the
 * returned link or an error message. Each add call returns the Job launched in the view model's
 * scope. A save only changes state after a load has sized the status list.
 */
package com.selvoza.androidapp.ui.confirmation

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selvoza.androidapp.data.repositories.CheckoutRepository
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.fan.models.Detail
import com.selvoza.fan.utils.WalletUtil
import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.future.await
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ConfirmationViewModel @Inject constructor(
    private val repository: CheckoutRepository,
) : ViewModel() {
    companion object {
        const val TAG = "ConfirmationViewModel"
    }

    private val _state = MutableStateFlow(ConfirmationState())
    val state: StateFlow<ConfirmationState> = _state.asStateFlow()

    /**
     * Returns the launched Job so callers can wait on it or cancel it; the when covers every case
     * of the sealed interface.
     */
    fun add(intent: ConfirmationIntent): Job = when (intent) {
        is ConfirmationIntent.Load -> load(intent.instanceId, intent.orderId, intent.passcode)
        is ConfirmationIntent.SaveToWallet -> saveToWallet(intent.eventIndex, intent.detail)
    }

    private fun load(instanceId: String, orderId: Int, passcode: String) = viewModelScope.launch {
        _state.update { state ->
            state.copy(loading = Status.Loading)
        }
        try {
            val confirmation = repository.get(
                instanceId = instanceId,
                orderId = orderId,
                passcode = passcode,
            )
            // Setting data and statuses in one update keeps savingToWallet the same length as
            // confirmation.events, so a reload resets every save status to Idle.
            _state.update { state ->
                state.copy(
                    data = ConfirmationState.Data(
                        confirmation = confirmation,
                    ),
                    loading = Status.Success(Unit),
                    savingToWallet = confirmation.events.map { Status.Idle },
                )
            }
        } catch (throwable: Exception) {
            // Cancellation must propagate to the coroutine
            if (throwable is CancellationException) throw throwable
            Log.e(TAG, "Failed 'load' for orderId ($orderId). $throwable")
            _state.update { state ->
                state.copy(loading = Status.Error("Could not load confirmation."))
            }
        }
    }

    private fun saveToWallet(eventIndex: Int, detail: Detail) = viewModelScope.launch {
        updateStatus(eventIndex, Status.Loading)
        try {
            // The wallet call yields a CompletionStage; await suspends until it completes and
            // throws its failure into the catch below.
            val response = WalletUtil.saveToWallet(detail).await()
            updateStatus(eventIndex, Status.Success(response.link))
        } catch (throwable: Exception) {
            // Cancellation must propagate to the coroutine
            if (throwable is CancellationException) throw throwable
            Log.e(TAG, "Failed 'saveToWallet' for eventIndex ($eventIndex). $throwable")
            updateStatus(eventIndex, Status.Error("Failed saving to wallet."))
        }
    }

    /**
     * Writes one event's status into a fresh copy of the list, so the new state differs from the
     * old one and StateFlow emits it.
     */
    private fun updateStatus(index: Int, status: Status<String>) {
        _state.update { state ->
            when {
                // Catches indexes past the end of the list, for example index 2 with two events,
                // or any index before a load, when the list is empty; the state is then returned
                // unchanged.
                index >= state.savingToWallet.size -> {
                    Log.e(TAG, "Saving to wallet failed, eventIndex ($index) out of range")
                    state
                }
                else -> {
                    state.copy(
                        savingToWallet = state.savingToWallet.toMutableList().apply {
                            this[index] = status
                        }
                    )
                }
            }
        }
    }
}
