/*
 * Verification record; ContactInfo counts a status of "verified" as verified.
 */
package com.selvoza.fan.models

import com.selvoza.core.Model

class ClerkVerification(
    val status: String,
    val strategy: String,
    val attempts: Int?,
    val expire_at: Long?,
    val verified_at_client: String?,
) : Model()
