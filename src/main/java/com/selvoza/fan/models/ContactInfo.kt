/*
 * Stores one email or phone contact for a user, with primary and verified flags. A plain instance
 * gets a random UUID id and the UNKNOWN type. The two factories instead copy the source id and set
 * the type.
 */
package com.selvoza.fan.models

import com.selvoza.core.Model
import com.selvoza.fan.enums.ContactInfoType
import java.util.UUID

class ContactInfo : Model() {
    var userId: String? = null
    var isPrimary = false
    var isVerified = false
    var value: String? = null

    var id: String = UUID.randomUUID().toString()

    var type: ContactInfoType = ContactInfoType.UNKNOWN

    companion object {
        fun fromEmail(email: ClerkEmail, userId: String, primaryEmailId: String): ContactInfo =
            ContactInfo().apply {
                this.id = email.id
                this.userId = userId
                this.type = ContactInfoType.EMAIL
                this.value = email.email_address
                // Primary only when the source id equals the primary id passed in.
                this.isPrimary = (this.id == primaryEmailId)
                // A missing verification yields null, which never equals "verified", so the
                // contact is unverified.
                this.isVerified = (email.verification?.status == "verified")
            }

        fun fromPhone(phone: ClerkPhone, userId: String, primaryPhoneId: String): ContactInfo =
            ContactInfo().apply {
                this.id = phone.id
                this.userId = userId
                this.type = ContactInfoType.PHONE
                this.value = phone.phone_number
                this.isPrimary = (this.id == primaryPhoneId)
                // Same rule as fromEmail: a null verification or any other status leaves the phone
                // unverified.
                this.isVerified = (phone.verification?.status == "verified")
            }
    }
}
