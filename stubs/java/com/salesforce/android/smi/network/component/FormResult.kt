/*
 * Stand-in for the messaging SDK's network module (com.salesforce.android.smi.network), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result

/** What the server did with a submitted form. */
sealed class FormResult {
    class FormErrorResult : FormResult()
    class FormRecordsResult : FormResult()
}
