/*
 * Stand-in for the messaging SDK's network module (com.salesforce.android.smi.network), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

/** One input of a form. */
sealed class Input {
    abstract val id: String
    abstract val label: String
    abstract val required: Boolean

    /** Why an input's value is refused. */
    enum class ValidationError { Required, TooLong }

    data class TextInput(
        override val id: String,
        override val label: String,
        override val required: Boolean = false,
        val maxLength: Int = 255,
        var value: String = "",
    ) : Input()

    fun validate(): ValidationError? = when (this) {
        is TextInput -> when {
            required && value.isBlank() -> ValidationError.Required
            value.length > maxLength -> ValidationError.TooLong
            else -> null
        }
    }
}

/** A page of a form. */
sealed class InputSection {
    /** One input; [submitForm] on the last section, which submits the form. */
    data class SingleInputSection(val input: Input, val submitForm: Boolean? = null) : InputSection() {
        fun validate(): Input.ValidationError? = input.validate()
    }
}
