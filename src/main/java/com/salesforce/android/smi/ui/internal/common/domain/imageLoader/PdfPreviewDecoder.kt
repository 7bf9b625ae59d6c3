/*
 * Lets the Coil image loader show PDF attachments as images. The factory accepts a source only
 * when its MIME type equals the PDF asset value and wraps it in a decoder that renders page 0 on
 * the IO dispatcher. Errors while rendering or wrapping are logged as warnings, and decode then
 * returns null instead of throwing.
 */
package com.salesforce.android.smi.ui.internal.common.domain.imageLoader

import android.content.Context
import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ImageSource
import coil.fetch.SourceResult
import coil.request.Options
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.internal.common.domain.extensions.renderPdfPage
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decodes a PDF source into a drawable preview of its first page
 */
class PdfPreviewDecoder private constructor(
    private val source: ImageSource,
    private val context: Context
) : Decoder {

    private val logger = Logger.getLogger(PdfPreviewDecoder::class.java.name)

    /**
     * The work runs on Dispatchers.IO, where the source is obtained as a file and its first page,
     * index 0, is rendered.
     */
    override suspend fun decode(): DecodeResult? = withContext(Dispatchers.IO) {
        val result = try {
            context.renderPdfPage(source.file().toFile(), 0)
        } catch (e: Exception) {
            logger.warning(e.message)
            // Returning from withContext skips the wrapping step, so a render failure makes decode
            // return null.
            return@withContext null
        }

        try {
            // A null render result also gives null, and every successful preview is marked as
            // sampled.
            result?.let {
                logger.info("Successfully decoded PDF to a drawable preview")
                DecodeResult(
                    drawable = result,
                    isSampled = true
                )
            }
        } catch (e: Exception) {
            logger.warning(e.message)
            null
        }
    }

    class Factory(private val context: Context) : Decoder.Factory {
        /**
         * Equality ignores the context: any two Factory instances are equal, and hashCode uses
         * only the class, which keeps it consistent with equals.
         */
        override fun equals(other: Any?) = other is Factory
        override fun hashCode() = javaClass.hashCode()

        override fun create(
            result: SourceResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? {
            // Returning null declines any non-PDF result, so Coil can try other decoders for it.
            if (result.mimeType != FileAsset.PdfAsset.PdfMimeType.PDF.value) {
                return null
            }

            return PdfPreviewDecoder(result.source, context)
        }

        companion object :
            SingletonHolder<Decoder.Factory, Context>(::Factory)
    }
}
