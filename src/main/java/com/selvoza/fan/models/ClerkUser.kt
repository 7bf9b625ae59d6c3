/*
 * Holds a user's names, email and phone lists, and the ids of the primary entries. It also holds a
 * metadata block with optional favorites and postal code.
 */
package com.selvoza.fan.models

import com.selvoza.core.Model

class ClerkUser : Model() {
    /**
     * Unlike the other fields this has no default, so reading it before assignment throws.
     */
    lateinit var id: String
    var email_addresses: List<ClerkEmail> = ArrayList()
    var phone_numbers: List<ClerkPhone> = ArrayList()
    var first_name: String = ""
    var last_name: String = ""
    var primary_email_address_id: String = ""
    var primary_phone_number_id: String = ""
    var unsafe_metadata: UnsafeMetadata = UnsafeMetadata()

    class UnsafeMetadata {
        var favorites: List<Favorite>? = null
        var postal: String? = null
    }
}
