/*
 * Renders one contact entry from the profile list as a row with its text, a status icon and, when
 * allowed, a delete icon. The status icon and the action it sends are chosen from the contact's
 * primary and verified flags. The optional user decides whether a primary contact may be deleted.
 * Every tap is reported through onClick as a ProfileAction; the row keeps no state of its own.
 */
package com.selvoza.androidapp.ui.profile.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvoza.androidapp.R
import com.selvoza.fan.enums.ContactInfoType
import com.selvoza.fan.enums.ProfileActionType
import com.selvoza.fan.models.User
import com.selvoza.fan.utils.PatternUtil

@Composable
fun ContactInfoItem(
    item: ProfileListItem.ContactInfoItem,
    user: User? = null,
    onClick: (ProfileAction) -> Unit,
) {
    // The contact type's string form, lowercased, used only in the two content descriptions.
    val kind = item.contactInfo.type.toString().lowercase()

    // A phone contact shows the second element of the pair from PatternUtil.isPhoneNumber, with a
    // null value passed as an empty string. Any other type shows its raw value.
    val phoneNumberDisplay: String? = if (item.contactInfo.type == ContactInfoType.PHONE) {
        PatternUtil.isPhoneNumber(item.contactInfo.value ?: "", true).second
    } else {
        item.contactInfo.value
    }


    // Holds the icon, the action and the tint. Primary and verified gives a filled blue star.
    // Exactly one of the two flags gives a grey outline star that sends UPDATE_PRIMARY_CONTACT.
    // Neither flag gives a red shield that sends RE_VERIFY.
    val star = when {
        item.contactInfo.isPrimary && item.contactInfo.isVerified -> {
            Triple(R.drawable.ic_star_24, ProfileActionType.UPDATE_PRIMARY_CONTACT, R.color.blue_primary_1)
        }

        item.contactInfo.isPrimary || item.contactInfo.isVerified -> {
            Triple(R.drawable.ic_star_outline_24, ProfileActionType.UPDATE_PRIMARY_CONTACT, R.color.gray_300)
        }

        else -> {
            Triple(R.drawable.ic_shield_warn_24, ProfileActionType.RE_VERIFY, R.color.red_500)
        }
    }

    // a primary contact can only be deleted when the user has both a primary phone number and a primary email
    val hasPrimaryPhoneAndEmail = user?.let { notNullUser ->
        notNullUser.contactInfo.any { it.isPrimary && it.type == ContactInfoType.PHONE } &&
                notNullUser.contactInfo.any { it.isPrimary && it.type == ContactInfoType.EMAIL }
    } ?: false

    // A null or blank display text renders nothing at all, not even an empty row.
    if (!phoneNumberDisplay.isNullOrBlank()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight makes the text take whatever width the icons leave. Together with one
            // line and ellipsis, this keeps a long address from pushing the icons off the row.
            Text(
                text = phoneNumberDisplay,
                modifier = Modifier.weight(1f).padding(end = 8.dp),
                color = colorResource(R.color.htt_text_title),
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp
                ),
                maxLines = 1
            )

            Image(
                imageVector = ImageVector.vectorResource(id = star.first),
                contentDescription = "Primary $kind",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp)
                    // a verified primary contact has nothing left to update
                    .clickable(enabled = !(item.contactInfo.isPrimary && item.contactInfo.isVerified)) {
                        // This is reached only in the outline-star and shield cases, because the
                        // filled-star case disables the click.
                        onClick(ProfileAction(star.second, item.contactInfo))
                    },
                colorFilter = ColorFilter.tint(colorResource(id = star.third))
            )

            // A non-primary contact can always be deleted. A primary one can be deleted only when
            // the user has both a primary phone and a primary email, so a null user hides the
            // delete icon for primary contacts.
            if (!item.contactInfo.isPrimary || hasPrimaryPhoneAndEmail) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_trash_24),
                    contentDescription = "Delete $kind button for $phoneNumberDisplay",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(20.dp)
                        .clickable {
                            // Deletion is only requested here; the caller's handler decides what
                            // happens.
                            onClick(ProfileAction(ProfileActionType.DELETE_CONTACT, item.contactInfo))
                        },
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.red_500))
                )
            }
        }
    }
}

/**
 * The preview runs once for each item from ContactInfoItemPreview.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun PreviewContactInfoItem(
    @PreviewParameter(ContactInfoItemPreview::class) item: ProfileListItem.ContactInfoItem
) {
    // With a null user, the delete icon shows only on non-primary items.
    ContactInfoItem(item, null) {}
}
