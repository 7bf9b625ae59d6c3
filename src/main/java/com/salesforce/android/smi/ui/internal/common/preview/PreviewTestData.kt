/*
 * Builds fixed sample conversation data for Compose previews: text messages, a form message,
 * pre-chat fields and a one-page paging flow. The text messages go through toChatFeed so that
 * previews show feed items.
 */
package com.salesforce.android.smi.ui.internal.common.preview

import androidx.paging.PagingData
import com.salesforce.android.smi.core.LocalEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.toChatFeed
import kotlinx.coroutines.flow.flowOf
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat

/** Entries for the @Preview functions. */
internal object PreviewTestData {
    /**
     * The two participants differ in their flag and role; payloadEntry picks one of them by
     * isRemote.
     */
    private val agent = CoreParticipant("agent", false, "Agent")
    private val user = CoreParticipant("user", true, "EndUser")

    /**
     * Each entry is stamped with the time it is built, has status Sent, and has the sender name
     * "Agent" only when remote. The entryId defaults to "0", and the feed keys items by entryId,
     * so entries put into one list need distinct ids.
     */
    fun payloadEntry(isRemote: Boolean = false, payload: EntryPayload, entryId: String = "0"): ConversationEntry =
        LocalEntry(entryId, System.currentTimeMillis(), payload, if (isRemote) agent else user, if (isRemote) "Agent" else null, ConversationEntryStatus.Sent)

    /**
     * Wraps plain text in a text message payload.
     */
    private fun text(entryId: String, isRemote: Boolean, text: String) =
        payloadEntry(isRemote, EntryPayload.MessagePayload(StaticContentFormat.TextFormat(text)), entryId)

    /**
     * A getter, so each read builds new entries with fresh timestamps. Only RealEntry items are
     * kept, which drops any SyntheticEntry that the mapping adds.
     */
    val entryList: List<ChatFeedEntry.RealEntry>
        get() = toChatFeed(listOf(text("111", false, "Hello"), text("222", false, "Anyone there?"), text("777", true, "Hi, how can I help?"), text("888", true, "One moment")))
            .filterIsInstance<ChatFeedEntry.RealEntry>()

    /**
     * Initialised once with the object, unlike entryList, so its timestamp stays fixed after first
     * access.
     */
    val formEntry: ConversationEntry = payloadEntry(true, EntryPayload.MessagePayload(FormFormat.InputsFormat(
        TitleItem.DefaultTitleItem("Your visit"), listOf(InputSection.SingleInputSection(Input.TextInput("community", "Community"), true)))))

    /**
     * Reads entryList once when the object initialises, so the flow holds one fixed snapshot.
     */
    val entriesPagingDataFlow = flowOf(PagingData.from<ChatFeedEntry>(entryList))

    /**
     * A getter, so each read returns a new field instance.
     */
    val preChatField get() = PreChatField("email", "Email", required = true)
    /**
     * One choice list value; like preChatField, it is rebuilt on every read.
     */
    val choiceListField get() = ChoiceListField("topic", "Topic", ChoiceList(listOf(ChoiceListValue(1, "Tickets", "tickets", false, "Tickets"))), required = true)
}
