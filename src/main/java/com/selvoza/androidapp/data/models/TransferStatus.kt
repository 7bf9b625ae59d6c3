/*
 * Lists transfer states, each tied to the lowercase string held in value.
 */
package com.selvoza.androidapp.data.models

enum class TransferStatus(val value: String) {
    CANCELLED("cancelled"),
    PENDING("pending"),
    COMPLETE_VISIBLE("complete-visible"),
    COMPLETE_HIDDEN("complete-hidden");
}
