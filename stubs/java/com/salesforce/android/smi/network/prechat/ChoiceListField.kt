/*
 * Stand-in for the messaging SDK's network module (com.salesforce.android.smi.network), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

/** A pre-chat field answered by picking one of [choiceList]'s values; its input is the value's name. */
class ChoiceListField(name: String, label: String, val choiceList: ChoiceList?, required: Boolean = false) :
    PreChatField(name, label, required)

class ChoiceList(val choiceListValues: List<ChoiceListValue>?)

data class ChoiceListValue(
    val id: Int,
    val formattedValue: String,
    val choiceListValueName: String,
    val isDefaultValue: Boolean,
    val displayText: String,
    val order: Int = id,
)
