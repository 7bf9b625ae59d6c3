/*
 * Renders a user's profile as one scrolling list. createProfileItemList flattens the User into an
 * ordered list of ProfileListItem entries: headers, name, zip, contact rows, empty placeholders
 * and action rows. ProfileList draws each entry according to its subtype and then appends a fixed
 * notice card. Action rows hand their ProfileActionType to onSheetActionClick, while contact rows
 * get the user and onModalActionClick. The item list is rebuilt only when the user argument
 * changes.
 */
package com.selvoza.androidapp.ui.profile.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvoza.androidapp.R
import com.selvoza.androidapp.utils.ResourceUtil
import com.selvoza.fan.enums.ContactInfoType
import com.selvoza.fan.enums.ProfileActionType
import com.selvoza.fan.models.User

@Composable
fun ProfileMissingTickets() {
    // The card's background and border colors come from theme attributes resolved through
    // ResourceUtil, so they follow the active theme rather than fixed color values.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(
                ResourceUtil.getColorFromAttr(R.attr.htt_yellow_bg)
            )
        ),
        border = BorderStroke(
            1.dp,
            Color(
                ResourceUtil.getColorFromAttr(R.attr.htt_yellow_border)
            )
        ),
        content = {
            Text(
                text = "If you've had an account for more than 2 years and don't see your tickets above, you can add more emails or phone numbers to your profile to help us connect any missing tickets.\nYou will only need to do this once.",
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(all = 16.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    )
}

@Composable
fun ProfileList(
    user: User?,
    onSheetActionClick: (ProfileActionType) -> Unit,
    onModalActionClick: (ProfileAction) -> Unit
) {
    val listState = rememberLazyListState()
    // Keyed on user, so the list is rebuilt whenever a different user value arrives and is reused
    // across other recompositions. A null user gives an empty list, leaving only the notice card
    // on screen.
    val list = remember(user) {
        user?.let { createProfileItemList(it) } ?: emptyList()
    }

    LazyColumn(
        state = listState
    ) {
        // The index is ignored, and each entry is matched on its subtype to pick the composable
        // that draws it.
        itemsIndexed(list) { _, item ->
            when (item) {
                is ProfileListItem.HeaderItem -> HeaderItem(item)

                is ProfileListItem.NameItem -> NameItem(item)
                is ProfileListItem.ZipItem -> ZipItem(item)

                is ProfileListItem.ContactInfoItem -> {
                    // Contact rows receive the whole user as well as the item, along with the
                    // modal callback rather than the sheet callback.
                    ContactInfoItem(item, user, onModalActionClick)
                }

                is ProfileListItem.ActionItem -> ActionItem(item, onSheetActionClick)

                is ProfileListItem.EmptyContactItem -> {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The label is made by adding "s" to the type's lowercase property, so its
                        // wording depends on how ContactInfoType defines that property.
                        Text(
                            text = "No ${item.contactInfoType.lowercase}s on profile",
                            color = colorResource(id = R.color.gray_variant_300),
                            fontStyle = FontStyle.Italic,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontSize = 14.sp
                            )
                        )
                    }
                }
            }
        }

        // Added after the indexed items, so the notice card is always the last row, even when the
        // user is null.
        item { ProfileMissingTickets() }
    }
}

/**
 * Builds the sections in a fixed order: contact header, name and its action, zip and its action,
 * then email and phone sections. Each of the last two is made of a header, its rows or a
 * placeholder, and an add action.
 */
private fun createProfileItemList(user: User): List<ProfileListItem> {
    return mutableListOf<ProfileListItem>().apply {
        // Primary contacts come first
        val sortedContacts =
            user.contactInfo.sortedWith { d1, d2 ->
                d2.isPrimary compareTo d1.isPrimary
            }

        // sortedWith is stable, so after primary contacts are moved ahead, entries keep their
        // original order within each group. Contacts whose type is neither EMAIL nor PHONE fall
        // out of both lists and are never shown.
        val emails =
            sortedContacts.filter { it.type == ContactInfoType.EMAIL }
                .map { ProfileListItem.ContactInfoItem(it) }
        val phoneNumbers = sortedContacts
            .filter { it.type == ContactInfoType.PHONE }
            .map { ProfileListItem.ContactInfoItem(it) }

        add(ProfileListItem.HeaderItem(title = "Contact Information"))
        // The also blocks only bind the two names to local values, and a NameItem is added even
        // when both are null.
        user.firstName.also { first ->
            user.lastName.also { last ->
                add(
                    ProfileListItem.NameItem(
                        firstName = first,
                        lastName = last
                    )
                )

                add(
                    ProfileListItem.ActionItem(
                        title = when {
                            // Both branches give "Edit Name", so the title is "Add Name" only when
                            // both parts are null or blank. For example, first = null and last =
                            // "Lee" falls to the second branch and gives "Edit Name".
                            first.isNullOrBlank().not() -> "Edit Name"
                            first.isNullOrBlank() && last.isNullOrBlank().not() -> "Edit Name"
                            else -> "Add Name"
                        },
                        actionType = ProfileActionType.UPDATE_NAME
                    )
                )
            }
        }

        add(
            ProfileListItem.ZipItem(
                zip = user.zip
            )
        )
        // A blank zip such as " " counts as missing and gives "Add Zip Code".
        add(
            ProfileListItem.ActionItem(
                title = if (user.zip.isNullOrBlank().not()) "Edit Zip Code" else "Add Zip Code",
                actionType = ProfileActionType.UPDATE_ZIP
            )
        )
        add(
            ProfileListItem.HeaderItem(
                title = "Email Addresses"
            )
        )
        // When there are no emails, a placeholder row is shown in place of an empty section.
        if (emails.isNotEmpty()) {
            addAll(emails)
        } else {
            add(
                ProfileListItem.EmptyContactItem(
                    contactInfoType = ContactInfoType.EMAIL
                )
            )
        }
        // The add action is always appended, whether or not emails exist.
        add(
            ProfileListItem.ActionItem(
                title = "Add an email address",
                actionType = ProfileActionType.ADD_EMAIL
            )
        )
        add(
            ProfileListItem.HeaderItem(
                title = "Phone Numbers"
            )
        )
        // Phone numbers follow the same pattern as emails: the rows or a placeholder, followed by
        // an add action that is always present.
        if (phoneNumbers.isNotEmpty()) {
            addAll(phoneNumbers)
        } else {
            add(
                ProfileListItem.EmptyContactItem(
                    contactInfoType = ContactInfoType.PHONE
                )
            )
        }
        add(
            ProfileListItem.ActionItem(
                title = "Add a phone number",
                actionType = ProfileActionType.ADD_PHONE
            )
        )
    }
}
