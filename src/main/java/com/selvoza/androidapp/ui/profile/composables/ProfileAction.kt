/*
 * Pairs a profile action type with the contact it applies to.
 */
package com.selvoza.androidapp.ui.profile.composables

import com.selvoza.fan.enums.ProfileActionType
import com.selvoza.fan.models.ContactInfo

data class ProfileAction(
    val actionType: ProfileActionType,
    val contact: ContactInfo
)
