/*
 * Moves attachment files between content URIs, a private folder under filesDir, shared media
 * storage and share intents, and turns PDF pages into drawables. writeToFile and toFile copy
 * streams into the private "smi" folder. getContentUri and createNewPhotoUri expose files there
 * through FileProvider under one authority. The PDF functions share a renderer lifecycle:
 * openPdfRenderer opens it, the File overload of renderPdfPage closes it with safeClose, and the
 * renderer overload leaves closing to the caller. Storage and rendering work runs on
 * Dispatchers.IO.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import com.salesforce.android.smi.common.internal.util.FileUtil

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Four bytes per pixel, so a rendered page costs width times height times four bytes.
 */
private val bitmapConfig = Bitmap.Config.ARGB_8888
private val logger = Logger.getLogger("FileUtilsExt")

/**
 * Millisecond precision, joined with a UUID in generateFileName so names stay unique even within
 * one millisecond.
 */
private const val DATE_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
private const val FILE_EXTENSION = "jpg"
private const val SMI_FILES_DIR = "smi"
private const val FILE_PROVIDER = "com.salesforce.android.smi.ui"

// PDF user points per inch
private const val pdfResolutionDPI = 72

/**
 * The authority is the package name plus FILE_PROVIDER, the same string createNewPhotoUri builds,
 * so both resolve through the same provider.
 */
internal fun Context.getContentUri(file: File): Uri {
    val authority = "$packageName.$FILE_PROVIDER"
    return FileProvider.getUriForFile(
        this,
        authority,
        file
    )
}

internal fun Context.mimeTypeOf(uri: Uri): String? {
    return applicationContext.contentResolver.getType(uri)
}

/**
 * With a null stream the file is still created or truncated but left empty. An existing file of
 * the same name, such as the default "tmp", is overwritten. The whole stream is read into memory
 * before it is written.
 */
@Suppress("BlockingMethodInNonBlockingContext")
internal suspend fun Context.writeToFile(
    inputStream: InputStream?,
    fileName: String = "tmp"
): File {
    return withContext(Dispatchers.IO) {
        val dir = createDir()
        val file = File(dir, fileName)

        // convert the input stream to a buffered input stream
        val bStream = inputStream?.let { inputStream ->
            if (inputStream is BufferedInputStream) inputStream else
                BufferedInputStream(inputStream, 1024 * 8)
        }

        bStream.use { stream ->
            FileOutputStream(file).use { fos ->
                stream?.readBytes()?.let { fos.write(it) }
            }
        }
        inputStream?.close()

        file
    }
}

/**
 * The MIME type comes from the provider URI, not the file extension.
 */
internal fun Context.shareFile(file: File, chooserTitle: String = file.name) {
    val fileUri = getContentUri(file)

    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = contentResolver.getType(fileUri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // ClipData carries the same URI so the read-grant flag reaches the app picked in the
        // chooser.
        clipData = ClipData(file.name, arrayOf(type), ClipData.Item(fileUri))
        putExtra(Intent.EXTRA_STREAM, fileUri)
    }

    startActivity(Intent.createChooser(shareIntent, chooserTitle))
}

/**
 * Any failure, including storage errors, is logged and swallowed, so callers get no signal that
 * the save failed.
 */
internal suspend fun Context.saveMedia(file: File) {
    withContext(Dispatchers.IO) {
        try {
            FileUtil.createDirectory(this@saveMedia)

            val mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.toString()))
            // For example, "photo.jpg" maps to image/jpeg and goes to Pictures, while "doc.pdf"
            // maps to application/pdf and goes to Downloads.
            val isImage = mimeType?.contains("image/") == true

            val directory =
                if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_DOWNLOADS

            // On Q and later a MediaStore row is inserted under the relative path. Older versions
            // write straight into the public directory.
            val fos: OutputStream? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this@saveMedia.contentResolver?.let { resolver ->
                    val contentCollection: Uri

                    if (isImage) {
                        contentCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else {
                        contentCollection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                    }

                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, file.nameWithoutExtension)
                        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                        put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
                    }
                    // If the insert returns null, fos stays null and nothing is written.
                    val imageUri: Uri? = resolver.insert(contentCollection, contentValues)
                    imageUri?.let { resolver.openOutputStream(it) }
                }
            } else {
                val imagesDir =
                    @Suppress("DEPRECATION")
                    Environment.getExternalStoragePublicDirectory(directory)
                val image = File(imagesDir, file.name)
                FileOutputStream(image)
            }
            fos?.use { it.write(file.readBytes()) }
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Save Image Failed: ${e.message}")
        }
    }
}

/**
 * Produces a name such as "<uuid>-<timestamp>.<ext>", with the extension looked up from the URI's
 * MIME type. An unknown MIME type makes the extension null, which appears as ".null" in the name.
 */
internal suspend fun Context.toFile(uri: Uri): File {
    return withContext(Dispatchers.IO) {
        val contentResolver = applicationContext.contentResolver
        val inputStream = contentResolver.openInputStream(uri)
        val timeStamp = String.format(generateFileName(), System.currentTimeMillis())
        val mimeType = mimeTypeOf(uri)
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        writeToFile(inputStream, "$timeStamp.$extension")
    }
}

/**
 * Only builds the URI for a not-yet-existing file in the private folder, for example for a camera
 * app to write into.
 */
internal suspend fun Context.createNewPhotoUri(): Uri {
    return withContext(Dispatchers.IO) {
        val dir = createDir()
        val file = File(dir, "${generateFileName()}.$FILE_EXTENSION")

        FileProvider.getUriForFile(
            this@createNewPhotoUri.applicationContext,
            "${this@createNewPhotoUri.applicationContext.packageName}.$FILE_PROVIDER",
            file
        )
    }
}

/**
 * Until construction succeeds the descriptor has no owner, so it is closed on failure and then
 * rethrown. Any failure ends in null.
 */
internal fun File.openPdfRenderer(): PdfRenderer? {
    return try {
        val fileDescriptor = ParcelFileDescriptor.open(this, ParcelFileDescriptor.MODE_READ_ONLY)
        try {
            PdfRenderer(fileDescriptor)
        } catch (e: Exception) {
            fileDescriptor.close()
            throw e
        }
    } catch (e: Exception) {
        null
    }
}

internal fun PdfRenderer.safeClose() {
    try {
        this.close()
    } catch (e: Exception) {
        logger.log(Level.WARNING, "Failed to close PdfRenderer: ${e.message}")
    }
}

/**
 * The renderer is closed even when rendering yields null, because the other overload catches its
 * own exceptions.
 */
internal suspend fun Context.renderPdfPage(file: File, pageNumber: Int): Drawable? {
    val renderer = file.openPdfRenderer() ?: return null
    return this.renderPdfPage(renderer, pageNumber).also {
        renderer.safeClose()
    }
}

/**
 * Page sizes are in PDF points. They become pixels at screen density scaled by 0.4. Any error,
 * such as an out-of-range pageNumber, returns null.
 */
internal suspend fun Context.renderPdfPage(
    renderer: PdfRenderer,
    pageNumber: Int = 0
): Drawable? {
    return withContext(Dispatchers.IO) {
        try {
            val page = renderer.openPage(pageNumber)
            val densityDpi = this@renderPdfPage.resources.displayMetrics.densityDpi
            val width = toPixelDimension(page.width, densityDpi)
            val height = toPixelDimension(page.height, densityDpi)
            val pageBitmap = newWhiteBitmap(width, height)

            // Render the page onto a white background for display.
            page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            BitmapDrawable(resources, pageBitmap).also { page.close() }
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * Fills the bitmap with the colour first so transparent page areas show as white.
 */
private fun newWhiteBitmap(width: Int, height: Int, color: Int = Color.WHITE): Bitmap {
    return Bitmap.createBitmap(width, height, bitmapConfig).let {
        Canvas(it).run {
            drawColor(color)
            drawBitmap(it, 0f, 0f, null)
            it
        }
    }
}

/**
 * Integer division happens before scaling. For example, width 612 at 440 dpi gives 440*612/72 =
 * 3740, then times 0.4 gives 1496.
 */
private fun toPixelDimension(value: Int, densityDpi: Int, scaleFactor: Float = .4f): Int {
    return ((densityDpi * value / pdfResolutionDPI) * scaleFactor).toInt()
}

/**
 * The mkdir result is ignored, and the File is returned whether or not the folder already existed.
 */
internal fun Context.createDir(dir: String = SMI_FILES_DIR): File =
    File(filesDir, dir).also { it.mkdir() }

private fun generateFileName(): String {
    val uuid = UUID.randomUUID()
    // The timestamp is formatted with the default locale.
    val timeStamp = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date().time)
    return "$uuid-$timeStamp"
}
