/*
 * Defines a closed set of profile-screen events, each either a stateless data object or a data
 * class carrying a contact, contact type, code or text. Some events share a payload, such as
 * RequestDeleteContact and DeleteContact, which both hold a ContactInfo.
 */
package com.selvoza.androidapp.ui.viewmodels

import com.selvoza.fan.enums.ContactInfoType
import com.selvoza.fan.models.ContactInfo

/**
 * Being sealed, a when over ProfileEvents can cover every subclass without an else branch.
 */
sealed class ProfileEvents{
    /**
     * Data objects give payload-free events structural equality and a readable toString.
     */
    data object Load : ProfileEvents()
    data object RequestUpdateName : ProfileEvents()
    data object RequestUpdateZip : ProfileEvents()
    data class RequestAddContact(val type: ContactInfoType) : ProfileEvents()
    data object DismissSheet : ProfileEvents()
    data object DismissModal : ProfileEvents()
    data class RequestDeleteContact(val contact: ContactInfo) : ProfileEvents()
    data class DeleteContact(val contact: ContactInfo) : ProfileEvents()
    data class RequestUpdatePrimary(val contact: ContactInfo) : ProfileEvents()
    data class UpdatePrimary(val contact: ContactInfo) : ProfileEvents()
    data class PrepareVerification(val contact: ContactInfo) : ProfileEvents()
    data class UpdateName(val firstName: String, val lastName: String) : ProfileEvents()
    data class UpdateZip(val zip: String) : ProfileEvents()
    data class SetVerifyContact(val type: ContactInfoType) : ProfileEvents()
    data class RequestReVerifyContact(val contact: ContactInfo) : ProfileEvents()
    data class VerifyContact(val code: String, val type: ContactInfoType) : ProfileEvents()

    data class AddContact(val contact: String, val type: ContactInfoType) : ProfileEvents()
    /**
     * Holds the same four fields as SetVerifyExistingContact plus the entered code.
     */
    data class VerifyExistingContact(val code: String, val newContact: String, val deleteAuthToken: String, val signInId: String, val type: ContactInfoType) : ProfileEvents()
    data class SetVerifyExistingContact(val newContact: String, val deleteAuthToken: String, val signInId: String, val type: ContactInfoType) : ProfileEvents()
    data class RequestDeleteAndAddConfirm(val newContact: String, val type: ContactInfoType) : ProfileEvents()
    data class AuthenticateExistingContact(val newContact: String, val type: ContactInfoType) : ProfileEvents()

    /**
     * Unlike most events, this one carries only a free-form message string.
     */
    data class DisplaySnackBar(val message: String) : ProfileEvents()
}
