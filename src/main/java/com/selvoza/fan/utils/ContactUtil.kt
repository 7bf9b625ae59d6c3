/*
 * Compares and formats contacts. Before comparison, phones are normalized to the third element of
 * PatternUtil.isPhoneNumber(…, false), while emails are used as given. Display takes the second
 * element with the flag true.
 */
package com.selvoza.fan.utils

import com.selvoza.fan.enums.ContactInfoType
import com.selvoza.fan.models.ContactInfo
import kotlin.jvm.JvmStatic

object ContactUtil {
    // Ten-digit numbers get the leading "1" country code.
    @JvmStatic
    fun getPhone(phone: String): String {
        // Only length is checked, e.g. "5551234567" becomes "15551234567"; every other length
        // passes through unchanged.
        return if (phone.length == 10) "1$phone" else (phone)
    }

    @JvmStatic
    fun contactExists(
        contacts: List<ContactInfo>,
        contactToCheck: String,
        type: ContactInfoType,
    ): Boolean {
        // Returns true on the first match; an empty list returns false.
        for (contactInfo in contacts) {
            val existingContact =
                contactInfo.value?.let {
                    if (type == ContactInfoType.PHONE) {
                        PatternUtil.isPhoneNumber(it, false).third
                    } else {
                        it
                    }
                }
            // check does not depend on the loop variable, so it is recomputed for each contact.
            val check =
                if (type == ContactInfoType.PHONE) {
                    PatternUtil.isPhoneNumber(contactToCheck, false).third
                } else {
                    contactToCheck
                }
            if (
                (!existingContact.isNullOrEmpty() &&
                    !check.isNullOrEmpty() &&
                    existingContact.equals(check, ignoreCase = true))
            ) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun getContactDisplay(type: ContactInfoType, contact: String): String {
        return when (type) {
            ContactInfoType.PHONE -> PatternUtil.isPhoneNumber(contact, true).second
            ContactInfoType.EMAIL -> contact
            // UNKNOWN has no display form and yields an empty string.
            ContactInfoType.UNKNOWN -> ""
        }
    }
}
