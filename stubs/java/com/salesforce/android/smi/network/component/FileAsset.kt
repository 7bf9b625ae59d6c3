/*
 * Stand-in for the messaging SDK's network module (com.salesforce.android.smi.network), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

import java.io.File
import java.util.UUID

/** A file of a message: an image or a PDF, with the local [file] once it is on this device. */
sealed class FileAsset {
    abstract val id: String
    abstract val name: String
    abstract val mimeType: String
    abstract val file: File?
    abstract val parentEntryId: String?

    data class ImageAsset(
        override val name: String,
        override val mimeType: String,
        override val file: File? = null,
        override val id: String = UUID.randomUUID().toString(),
        override val parentEntryId: String? = null,
    ) : FileAsset()

    data class PdfAsset(
        override val name: String,
        override val file: File? = null,
        override val id: String = UUID.randomUUID().toString(),
        override val parentEntryId: String? = null,
    ) : FileAsset() {
        override val mimeType: String get() = PdfMimeType.PDF.value

        enum class PdfMimeType(val value: String) { PDF("application/pdf") }
    }
}
