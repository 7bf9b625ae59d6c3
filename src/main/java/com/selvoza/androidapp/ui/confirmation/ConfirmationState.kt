/*
 * Immutable screen state holding the loaded confirmation, its load status and the wallet-save
 * statuses.
 */
package com.selvoza.androidapp.ui.confirmation

import com.selvoza.androidapp.data.models.Confirmation
import com.selvoza.androidapp.ui.common.Status

data class ConfirmationState(
    val data: Data = Data(),
    val loading: Status<Unit> = Status.Idle,
    val savingToWallet: List<Status<String>> = emptyList(),
    ) {
    data class Data(
        val confirmation: Confirmation? = null,
    )
}
