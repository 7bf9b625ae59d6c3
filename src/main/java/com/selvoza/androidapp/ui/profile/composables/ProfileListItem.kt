/*
 * Defines every kind of row the profile list can hold as one sealed type, so a `when` over it can
 * be exhaustive.
 */
package com.selvoza.androidapp.ui.profile.composables

import com.selvoza.fan.enums.ContactInfoType
import com.selvoza.fan.enums.ProfileActionType
import com.selvoza.fan.models.ContactInfo

sealed class ProfileListItem {
    data class NameItem(val firstName: String?, val lastName: String?) : ProfileListItem()
    data class ZipItem(val zip: String?) : ProfileListItem()
    data class HeaderItem(val title: String) : ProfileListItem()
    data class ContactInfoItem(val contactInfo: ContactInfo) : ProfileListItem()
    /**
     * Stands in for a contact type with no ContactInfo, keeping only its type.
     */
    data class EmptyContactItem(val contactInfoType: ContactInfoType): ProfileListItem()
    data class ActionItem(val title: String, val actionType: ProfileActionType) : ProfileListItem()
}
