package com.salesforce.android.smi.ui.internal.screens.form

import androidx.lifecycle.ViewModel
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.screens.form.components.SectionDirection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The chat feed's side of a form: finding the form's entry, and sending its answers. */
internal interface FormRouteShared {
    fun getEntryById(entryId: String): ChatFeedEntry.RealEntry?

    fun entryAction(entry: ChatFeedEntry.RealEntry)
}

/**
 * A form being answered, section by section: back from the first section, or leave, asks before leaving; submit
 * on the last section sends the answers ([onSubmit]) and closes the form ([onDismiss]).
 */
internal class FormMessageViewModel(
    entry: ChatFeedEntry.RealEntry,
    private val onSubmit: () -> Unit,
    private val onDismiss: () -> Unit,
) : ViewModel() {
    private val form = entry.messageContent as FormFormat.InputsFormat
    val formTitle: String = form.message.title
    private val leave = MutableStateFlow(false)
    val displayLeaveScreen: StateFlow<Boolean> = leave
    private val section = MutableStateFlow(0 to form.sections.first())
    val currentSection: StateFlow<Pair<Int, InputSection>> = section
    private val progressState = MutableStateFlow(progressAt(0))
    val progress: StateFlow<Float> = progressState

    private fun progressAt(index: Int) = (index + 1f) / form.sections.size

    private fun show(index: Int) {
        section.value = index to form.sections[index]
        progressState.value = progressAt(index)
    }

    fun moveSection(direction: SectionDirection) {
        val index = section.value.first
        when (direction) {
            SectionDirection.Back -> if (index == 0) leave.value = true else show(index - 1)
            SectionDirection.Next -> if (index + 1 < form.sections.size) show(index + 1)
            SectionDirection.Submit -> { onSubmit(); onDismiss() }
            SectionDirection.Leave -> leave.value = true
            SectionDirection.CancelLeave -> leave.value = false
        }
    }
}

/** The answers of a form, by input id. */
internal fun FormFormat.InputsFormat.values(): Map<String, String> =
    sections.mapNotNull { (it as? InputSection.SingleInputSection)?.input }.associate { input ->
        input.id to when (input) { is Input.TextInput -> input.value }
    }
