/*
 * Carries one email address with its id and optional verification record.
 */
package com.selvoza.fan.models

import com.selvoza.core.Model

class ClerkEmail(
    val email_address: String,
    val id: String,
    val verification: ClerkVerification?,
) : Model()
