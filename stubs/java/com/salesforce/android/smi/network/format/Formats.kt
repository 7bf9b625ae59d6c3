/*
 * Stand-in for the messaging SDK's network module (com.salesforce.android.smi.network), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import java.net.URL

/** The content of a message. */
sealed interface MessageFormat

sealed interface StaticContentFormat : MessageFormat {
    data class TextFormat(val text: String) : StaticContentFormat
    data class WebViewFormat(val title: TitleItem, val templatedWebView: WebView?) : StaticContentFormat
    data class RichLinkFormat(val linkItem: LinkItem, val image: FileAsset.ImageAsset) : StaticContentFormat
    data class AttachmentsFormat(val attachments: List<FileAsset>, val text: String? = null) : StaticContentFormat
}

data class WebView(val formattedUrl: URL?)

data class LinkItem(val titleItem: TitleItem, val url: String)

sealed interface ChoicesFormat : MessageFormat {
    data class CarouselFormat(val images: List<FileAsset.ImageAsset>, val items: List<TitleItem.TitleItemWithInteractions>) : ChoicesFormat
    data class DisplayableOptionsFormat(val text: String, val optionItems: List<OptionItem.TypedOptionItem>) : ChoicesFormat
    data class QuickRepliesFormat(val text: String, val optionItems: List<OptionItem.TypedOptionItem>) : ChoicesFormat
}

sealed interface ChoicesResponseFormat : MessageFormat {
    data class ChoicesResponseSelectionsFormat(val selectedOptions: List<Selection>) : ChoicesResponseFormat
}

/** A choice that was picked. */
data class Selection(val optionId: String, val title: String?)

sealed interface FormFormat : MessageFormat {
    data class InputsFormat(val message: TitleItem, val sections: List<InputSection>) : FormFormat
}

sealed interface FormResponseFormat : MessageFormat {
    /** The answers of a form, by input id. */
    data class InputsFormResponseFormat(val values: Map<String, String>) : FormResponseFormat
    data class ResultFormResponseFormat(val result: FormResult) : FormResponseFormat
}
