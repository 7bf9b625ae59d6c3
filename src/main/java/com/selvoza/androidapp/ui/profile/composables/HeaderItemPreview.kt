/*
 * Supplies three sample section titles wrapped as header items, so each header preview shows
 * realistic text.
 */
package com.selvoza.androidapp.ui.profile.composables

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

class HeaderItemPreview : PreviewParameterProvider<ProfileListItem.HeaderItem> {
    /**
     * Each element of this sequence becomes a separate rendered preview.
     */
    override val values: Sequence<ProfileListItem.HeaderItem> =
        sequenceOf(
            ProfileListItem.HeaderItem(
                "Contact Info"
            ),
            ProfileListItem.HeaderItem(
                "Email Addresses"
            ),
            ProfileListItem.HeaderItem(
                "Phone Numbers"
            )
        )
}
