package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.selvoza.androidapp.R

/** Static composable lambda wrappers for [TransfersRecipientView].
 * These are kept in the object singleton so they are not re-created on every
 * recomposition.
 */
object ComposableSingletonsTransfersRecipientView {
    /**
     * Literal text, so it stays the same in every locale, unlike the resource-backed divider in
     * dividerText.
     */
    internal val orText: @Composable () -> Unit = {
        Text(
            text = "OR",
        )
    }

    internal val contactsButtonLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.promo_recipient_button_contacts),
        )
    }

    internal val selectFromContactsText: @Composable () -> Unit = {
        Text(
            text = "Select recipient from Contacts",
        )
    }

    /**
     * Both callbacks are no-ops, so the form renders but ignores input. The second callback must
     * still take four parameters.
     */
    internal val noOpRecipientForm: @Composable () -> Unit = {
        TransfersRecipientView(
            99,
            { },
            { _, _, _, _ -> },
        )
    }

    internal val mobileLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.promo_recipient_label_mobile),
        )
    }

    internal val dividerText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.promo_recipient_divider),
        )
    }

    /**
     * The RowScope receiver lets this fill a Row-scoped content slot such as a button's.
     * selectFromContactsButtonLabel has the same shape.
     */
    internal val sendButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.promo_recipient_button_send),
        )
    }

    // Label of the button that picks the recipient from the contacts
    internal val selectFromContactsButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Select recipient from Contacts",
        )
    }

    // Recipient form with no-op callbacks
    internal val recipientFormPreview: @Composable () -> Unit = {
        TransfersRecipientView(
            99,
            { },
            { firstName, lastName, phone, email -> },
        )
    }

}
