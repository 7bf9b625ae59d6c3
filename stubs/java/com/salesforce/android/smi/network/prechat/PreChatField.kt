/*
 * Stand-in for the messaging SDK's network module (com.salesforce.android.smi.network), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.network.data.domain.prechat

/** A field that the user fills in before the conversation starts; [name] is its key, [label] what it shows. */
open class PreChatField(
    val name: String,
    val label: String,
    val required: Boolean = false,
    val maxLength: Int = 255,
    var isEditable: Boolean = true,
    var userInput: String = "",
) {
    var errorType: PreChatErrorType = PreChatErrorType.None

    /** A required field left blank is refused. */
    open fun validate(): PreChatErrorType =
        if (required && userInput.isBlank()) PreChatErrorType.RequiredField else PreChatErrorType.None
}

enum class PreChatErrorType { None, RequiredField }
