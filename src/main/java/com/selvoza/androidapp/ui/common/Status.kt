package com.selvoza.androidapp.ui.common

/**
 * State of an asynchronous operation: idle, loading, a successful value or an error message.
 */
sealed interface Status<out T> {
    /**
     * Typed with Nothing, so through out variance these fit any Status<T>.
     */
    data object Idle : Status<Nothing>
    data object Loading : Status<Nothing>
    data class Success<T>(val value: T) : Status<T>
    data class Error(val message: String?) : Status<Nothing>
}
