/*
 * Holds the order, passcode, session, sign-in and opt-out values shared through
 * LocalConfirmationContext.
 */
package com.selvoza.androidapp.ui.confirmation

data class ConfirmationContext(
    val instanceId: String,
    val orderId: Int,
    val passcode: String,
    val sessionId: String?,
    val isSignedIn: Boolean,
    val offerOptOut: Boolean,
    val disableRokt: Boolean,
    val paymentType: String?
)
