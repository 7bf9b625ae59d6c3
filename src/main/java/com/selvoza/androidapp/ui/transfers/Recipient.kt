/*
 * Holds the transfer recipient's contact fields, each empty by default.
 */
package com.selvoza.androidapp.ui.transfers

data class Recipient(
    val firstName: String = "",
    val lastName: String = "",
    val phone: String = "",
    val email: String = "",
)
