/*
 * Handles the recipient form's four-string submit. It refreshes the selected legacy details from
 * the data and the selection, stores the entered contact fields as the recipient, and then opens
 * the confirmation sheet.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

import com.selvoza.fan.models.Detail

internal class RecipientSubmit constructor(
    private val data: State.Data,
    private val selected: MutableState<Set<String>>,
    private val selectedLegacyDetails: MutableState<List<Detail>>,
    private val recipient: MutableState<Recipient>,
    private val showConfirmation: MutableState<Boolean>,
) : Function4<String, String, String, String, Unit> {
    override operator fun invoke(
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
    ) {
        setSelectedDetails(data, selected, selectedLegacyDetails)
        // The fields are stored as given, and ConfirmTransfer later reads them back for the
        // transfer intent.
        recipient.value = Recipient(firstName, lastName, phone, email)
        showConfirmation.value = true
    }
}
