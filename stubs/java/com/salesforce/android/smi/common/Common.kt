/*
 * Stand-in for the messaging SDK's common module (com.salesforce.android.smi.common), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.common.api

/** The outcome of an SDK call. */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    data object Loading : Result<Nothing>()
    data object Empty : Result<Nothing>()
}

/** The value of a success, else null. */
val <T> Result<T>.data: T?
    get() = (this as? Result.Success<T>)?.data
