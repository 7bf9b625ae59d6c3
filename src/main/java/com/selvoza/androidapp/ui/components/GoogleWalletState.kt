package com.selvoza.androidapp.ui.components

/**
 * Represents the state of the Google Wallet button.
 */
enum class GoogleWalletState {
    /** The initial, clickable state. */
    DEFAULT,
    /** The state while the ticket is being saved. */
    SAVING,
    /** The state after the ticket has been successfully saved. */
    SAVED,
    /** The state if an error occurs. */
    ERROR
}
