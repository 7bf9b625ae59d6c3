/*
 * Stand-in for the messaging SDK's core module (com.salesforce.android.smi.core), which no registry serves: the
 * messaging service is not reached; conversations are kept in memory on this device (LocalConversationClient).
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.core

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.Selection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.util.UUID

/** An entry as the service keeps it. */
data class LocalEntry(
    override val entryId: String,
    override val timestamp: Long,
    override val payload: EntryPayload,
    override val sender: CoreParticipant,
    override val senderDisplayName: String?,
    override val status: ConversationEntryStatus,
    override val error: NetworkError? = null,
) : ConversationEntry

/**
 * A conversation kept in memory, in place of the messaging service. The remote side (an agent, a bot, the
 * service itself) acts through [receive] and [typing]; while [online] is false, what is sent fails and can be retried.
 */
class LocalConversationClient private constructor(override val conversationId: UUID) : ConversationClient {
    private val state = MutableStateFlow<List<ConversationEntry>>(emptyList())
    private val typing = MutableStateFlow<ConversationEntry?>(null)
    override val entries: StateFlow<List<ConversationEntry>> = state
    override val typingIndicator: StateFlow<ConversationEntry?> = typing
    var online = true
    var lastTypingEvent = 0L
        private set

    override suspend fun sendMessage(text: String?, attachments: List<File>): Result<ConversationEntry> {
        val id = UUID.randomUUID().toString()
        val content = if (attachments.isEmpty()) StaticContentFormat.TextFormat(text.orEmpty())
        else StaticContentFormat.AttachmentsFormat(attachments.map { asset(it, id) }, text)
        return send(EntryPayload.MessagePayload(content), id)
    }

    override suspend fun sendReply(option: OptionItem): Result<ConversationEntry> {
        val title = (option as? OptionItem.TypedOptionItem.TitleOptionItem)?.titleItem?.title
        return send(EntryPayload.MessagePayload(ChoicesResponseFormat.ChoicesResponseSelectionsFormat(listOf(Selection(option.optionId, title)))))
    }

    /** The form keeps the answers; the service makes their result when it is reached ([deliver]), else they wait to be retried. */
    override suspend fun sendFormResponse(entry: ConversationEntry, values: Map<String, String>): Result<ConversationEntry> {
        val content = FormResponseFormat.InputsFormResponseFormat(values)
        reply(entry.entryId, Message.FormResponseMessage(content))
        return send(EntryPayload.MessagePayload(content))
    }

    /** A failed entry reaches the service as a send of it does ([deliver]). */
    override suspend fun retryEntry(entry: ConversationEntry): Result<ConversationEntry> {
        if (!online) return Result.Error(IllegalStateException("offline"))
        val failed = state.value.firstOrNull { it.entryId == entry.entryId } ?: return Result.Error(NoSuchElementException(entry.entryId))
        return Result.Success(deliver(failed))
    }

    override suspend fun retryEntry(entry: ConversationEntry, remoteConfiguration: RemoteConfiguration): Result<ConversationEntry> {
        submittedPreChatFields = remoteConfiguration.preChatFields.associate { it.name to it.userInput }
        return retryEntry(entry)
    }

    override suspend fun markAsRead(entry: ConversationEntry) {
        replace(entry.entryId) { (it as LocalEntry).copy(status = ConversationEntryStatus.Read) }
    }

    override suspend fun sendTypingEvent() {
        lastTypingEvent = System.currentTimeMillis()
    }

    override suspend fun retrieveTranscript(): Result<InputStream> =
        if (state.value.isEmpty()) Result.Empty else Result.Success(ByteArrayInputStream(TranscriptPdf.of(state.value)))

    /** The pre-chat values that came with the conversation's first entry. */
    var submittedPreChatFields: Map<String, String> = emptyMap()
        private set

    /** An entry of a remote participant arrives. */
    fun receive(sender: CoreParticipant, displayName: String?, payload: EntryPayload, timestamp: Long = System.currentTimeMillis()): ConversationEntry =
        LocalEntry(UUID.randomUUID().toString(), timestamp, payload, sender, displayName, ConversationEntryStatus.Delivered)
            .also { entry -> state.update { it + entry } }

    /** A remote participant starts or stops typing. */
    fun typing(sender: CoreParticipant, displayName: String?, started: Boolean, timestamp: Long = System.currentTimeMillis()) {
        val payload = if (started) EntryPayload.TypingStartedIndicatorPayload else EntryPayload.TypingStoppedIndicatorPayload
        typing.value = LocalEntry(UUID.randomUUID().toString(), timestamp, payload, sender, displayName, ConversationEntryStatus.Delivered)
    }

    private fun send(payload: EntryPayload, id: String = UUID.randomUUID().toString()): Result<ConversationEntry> {
        val entry = LocalEntry(
            id, System.currentTimeMillis(), payload, LOCAL, null,
            if (online) ConversationEntryStatus.Sent else ConversationEntryStatus.Error,
            if (online) null else NetworkError.ServiceUnavailableError,
        )
        state.update { it + entry }
        return if (online) Result.Success(deliver(entry)) else Result.Error(IllegalStateException("offline"))
    }

    /**
     * The service takes [entry]: it is sent; the message that offered a choice keeps it, which closes its choices; a
     * form's answers become the result made from them (an error when the form refuses one), which the form keeps.
     */
    private fun deliver(entry: ConversationEntry): ConversationEntry {
        var payload = entry.payload
        when (val content = (payload as? EntryPayload.MessagePayload)?.content) {
            is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> state.value.lastOrNull { offers(it, content.selectedOptions.first().optionId) }
                ?.let { reply(it.entryId, Message.ChoicesResponseMessage(content)) }
            is FormResponseFormat.InputsFormResponseFormat -> {
                val form = state.value.lastOrNull { (it.payload as? EntryPayload.MessagePayload)?.reply?.content === content }
                val inputs = ((form?.payload as? EntryPayload.MessagePayload)?.content as? FormFormat.InputsFormat)?.sections.orEmpty()
                    .map { (it as InputSection.SingleInputSection).input as Input.TextInput }
                val refused = inputs.any { it.copy(value = content.values[it.id].orEmpty()).validate() != null }
                val result = FormResponseFormat.ResultFormResponseFormat(if (refused) FormResult.FormErrorResult() else FormResult.FormRecordsResult())
                payload = EntryPayload.MessagePayload(result)
                form?.let { reply(it.entryId, Message.FormResponseMessage(result)) }
            }
            else -> Unit
        }
        return replace(entry.entryId) { (it as LocalEntry).copy(payload = payload, status = ConversationEntryStatus.Sent, error = null) }!!
    }

    /** The message [entryId] keeps the local participant's [reply] to it. */
    private fun reply(entryId: String, reply: Message) =
        replace(entryId) { (it as LocalEntry).copy(payload = (it.payload as EntryPayload.MessagePayload).copy(reply = reply)) }

    private fun replace(entryId: String, change: (ConversationEntry) -> ConversationEntry): ConversationEntry? {
        var changed: ConversationEntry? = null
        state.update { list -> list.map { if (it.entryId == entryId) change(it).also { c -> changed = c } else it } }
        return changed
    }

    private fun offers(entry: ConversationEntry, optionId: String): Boolean {
        val options = when (val content = (entry.payload as? EntryPayload.MessagePayload)?.content) {
            is ChoicesFormat.DisplayableOptionsFormat -> content.optionItems
            is ChoicesFormat.QuickRepliesFormat -> content.optionItems
            is ChoicesFormat.CarouselFormat -> content.items.flatMap { it.interactionItems }
            else -> emptyList()
        }
        return options.any { it.optionId == optionId }
    }

    private fun asset(file: File, entryId: String): FileAsset =
        if (file.extension.equals("pdf", true)) FileAsset.PdfAsset(file.name, file, parentEntryId = entryId)
        else FileAsset.ImageAsset(file.name, "image/" + file.extension.lowercase().replace("jpg", "jpeg"), file, parentEntryId = entryId)

    companion object {
        /** The local participant, this app's user. */
        val LOCAL = CoreParticipant("local", true, "EndUser")
        private val conversations = HashMap<UUID, LocalConversationClient>()

        /** The pre-chat fields that the channel asks for. */
        var preChatFields: List<PreChatField> = emptyList()

        @Synchronized
        fun of(conversationId: UUID): LocalConversationClient = conversations.getOrPut(conversationId) { LocalConversationClient(conversationId) }
    }
}
