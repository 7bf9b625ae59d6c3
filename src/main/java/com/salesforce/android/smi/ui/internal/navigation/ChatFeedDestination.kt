package com.salesforce.android.smi.ui.internal.navigation

/** The screens of the messaging UI, and going back. */
sealed class ChatFeedDestination(val route: String) {
    /** The conversation, scrolled to [entryId] when given. */
    data class ChatFeed(val entryId: String? = null) : ChatFeedDestination(if (entryId == null) ROUTE else "$ROUTE?$ENTRY_ID=$entryId")

    /** The form of the message [entryId]. */
    data class Form(val entryId: String) : ChatFeedDestination("form/$entryId")

    /** The attachments of the conversation, opened at [id]. */
    data class AttachmentViewer(val id: String?) : ChatFeedDestination("attachments?$ATTACHMENT_ID=$id")

    /** The conversation's options: search. */
    data object Options : ChatFeedDestination("options")

    /** The conversation's transcript. */
    data object TranscriptViewer : ChatFeedDestination("transcript")

    data object PreChatForm : ChatFeedDestination("prechat")

    data object PopBackStack : ChatFeedDestination("")

    companion object {
        const val ROUTE = "chatfeed"
        const val ENTRY_ID = "entryId"
        const val ATTACHMENT_ID = "attachmentId"
    }
}
