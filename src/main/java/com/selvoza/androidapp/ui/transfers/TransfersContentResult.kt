/*
 * Holds an optional payload, an error flag and a message; every field has a default.
 */
package com.selvoza.androidapp.ui.transfers

data class Result(
    val data: State.Result? = null,
    var isError: Boolean = false,
    val message: String? = null
)
