/*
 * Commands the confirmation screen sends to its view model: load an order's confirmation, or save
 * one event's detail to a wallet.
 */
package com.selvoza.androidapp.ui.confirmation

import com.selvoza.fan.models.Detail

sealed interface ConfirmationIntent {
    data class Load(val instanceId: String, val orderId: Int, val passcode: String) : ConfirmationIntent
    data class SaveToWallet(val eventIndex: Int, val detail: Detail) : ConfirmationIntent
}
