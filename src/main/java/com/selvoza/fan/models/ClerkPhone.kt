/*
 * Carries one phone number with its id and optional verification record.
 */
package com.selvoza.fan.models

import com.selvoza.core.Model

class ClerkPhone(
    var phone_number: String = "",
    var id: String = "",
    val verification: ClerkVerification?,
) : Model()
