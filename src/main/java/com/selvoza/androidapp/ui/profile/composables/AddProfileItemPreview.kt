/*
 * Supplies sample name items for Compose previews: a full name, a null first name with an empty
 * last name, an empty first name, and a null last name.
 */
package com.selvoza.androidapp.ui.profile.composables

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class AddProfileItemPreview : PreviewParameterProvider<ProfileListItem.NameItem> {
    override val values: Sequence<ProfileListItem.NameItem> = sequenceOf(
        ProfileListItem.NameItem("John", "Doe"),
        ProfileListItem.NameItem(null , ""),
        ProfileListItem.NameItem("" , "Doe"),
        ProfileListItem.NameItem("John", null),

    )
}
