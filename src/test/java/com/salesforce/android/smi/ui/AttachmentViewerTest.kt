/*
 * Drives the attachment viewer through the real messaging UI under Robolectric. Each test writes a
 * file into the host's files directory under "smi" and sends it as a message through the local
 * conversation client. It then shows the messaging UI as the host activity's content and taps the
 * message to open the viewer. The first test covers the viewer's title bar, sharing, saving to
 * MediaStore and hiding the bar by tapping the image. The second pinches in and out and then
 * swipes to the next image. The third waits for the first page of a PDF, opened through the
 * shadowed PdfRenderer classes named in @Config.
 */
package com.salesforce.android.smi.ui

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.swipeLeft
import com.salesforce.android.smi.core.LocalConversationClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL
import java.util.UUID

/** An attachment opened from its message, shown full screen and back, shared and saved; a PDF's pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1200dp", shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class AttachmentViewerTest {
    /**
     * An empty compose rule starts no activity of its own; each test builds a ComponentActivity
     * and calls setContent on it, and the rule only finds nodes and drives the main clock.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /** Lets a save's snackbar go before the main looper is drained: a later test's Compose waits on what is left (see MessagingExampleTest). */
    @After
    fun drain() {
        compose.mainClock.advanceTimeBy(10_000)
        // Idling after the clock advance runs every task the advance made due, so nothing posted
        // by this test is left queued.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun opensAnImageOfTheConversationTogglesFullScreenAndSharesIt() {
        // The same random ID goes to the UI configuration and to LocalConversationClient.of, so
        // the UI shows the conversation the message is sent into and no other test's entries.
        val conversationId = UUID.randomUUID()
        val uiClient = UIClient.Factory(UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId))
        // setup() takes the activity through create, start and resume, so setContent has a live
        // window to attach to.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val image = File(File(host.filesDir, "smi").apply { mkdirs() }, "seats.png").apply {
            // A 20×20 ARGB_8888 bitmap compressed to PNG at quality 100 gives a real, decodable
            // image file to attach.
            outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // runBlocking lets the send finish, so the entry already exists when the UI is first
        // composed.
        runBlocking { LocalConversationClient.of(conversationId).sendMessage("Your seat map", listOf(image)) }
        host.setContent { uiClient.MessagingInAppUI(onExit = {}) }

        // Tapping the message text opens the viewer, whose title bar reads "Attachments".
        compose.onNodeWithText("Your seat map").performClick()
        compose.onNodeWithText("Attachments").assertIsDisplayed()
        // FileProvider keeps each authority's roots in a static cache: an earlier test's data directory, under Robolectric.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        compose.onNodeWithContentDescription("Share").performClick()
        // Share must start a chooser: nextStartedActivity returns the last intent the shadow
        // application recorded.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host.application).nextStartedActivity.action)
        compose.onNodeWithContentDescription("Save").performClick()
        // The save completes asynchronously, so the test waits for the "Saved" snackbar before
        // reading what the content resolver was given.
        compose.waitUntil { compose.onAllNodesWithText("Saved").fetchSemanticsNodes().isNotEmpty() }
        // The inserted display name is the file name without its extension: "seats.png" is stored
        // as "seats".
        assertEquals("seats", shadowOf(host.contentResolver).insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))

        // Images are described by MIME type and index, so the only image is "image/png 0"; tapping
        // it must remove the "Attachments" title bar.
        compose.onNodeWithContentDescription("image/png 0").performClick()
        compose.onNodeWithText("Attachments").assertDoesNotExist()
    }

    @Test
    fun pagesToTheNextImageAfterAPinchOpenAndShut() {
        val conversationId = UUID.randomUUID()
        val uiClient = UIClient.Factory(UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId))
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Both files go into one message, so the viewer holds them as "image/png 0" and "image/png
        // 1".
        val images = listOf("front", "back").map { name ->
            File(File(host.filesDir, "smi").apply { mkdirs() }, "$name.png").apply {
                outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        runBlocking { LocalConversationClient.of(conversationId).sendMessage("Your seat maps", images) }
        host.setContent { uiClient.MessagingInAppUI(onExit = {}) }

        compose.onNodeWithText("Your seat maps").performClick()
        // Each pinch moves its fingers step by step, a frame apart: 60 to 240 px apart, then 300 to 40.
        compose.onNodeWithContentDescription("image/png 0").performTouchInput {
            pinch(center - Offset(30f, 0f), center - Offset(120f, 0f), center + Offset(30f, 0f), center + Offset(120f, 0f))
            pinch(center - Offset(150f, 0f), center - Offset(20f, 0f), center + Offset(150f, 0f), center + Offset(20f, 0f))
        }
        // After the zoom in and back out, a left swipe on the first image must still page the
        // viewer on to the second image.
        compose.onNodeWithContentDescription("image/png 0").performTouchInput { swipeLeft() }
        compose.onNodeWithContentDescription("image/png 1").assertIsDisplayed()
    }

    @Test
    fun showsThePagesOfAPdfAttachment() {
        val conversationId = UUID.randomUUID()
        val uiClient = UIClient.Factory(UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId))
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val pdf = File(File(host.filesDir, "smi").apply { mkdirs() }, "tickets.pdf").apply {
            // A minimal one-page PDF: a catalog, a page tree with Count 1, and a single 200 by 300
            // page.
            writeText("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n" +
                "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n")
        }
        val client = LocalConversationClient.of(conversationId)
        runBlocking { client.sendMessage("Your tickets", listOf(pdf)) }
        host.setContent { uiClient.MessagingInAppUI(onExit = {}) }

        compose.onNodeWithText("Your tickets").performClick()
        // The page's content description holds the asset ID, so the ID is read back from the sent
        // entry's attachments payload.
        val asset = ((client.entries.value.last().payload as EntryPayload.MessagePayload).content as StaticContentFormat.AttachmentsFormat).attachments[0]
        // The first page, drawn once the renderer is open.
        compose.waitUntil { compose.onAllNodesWithContentDescription("application/pdf ${asset.id} - 0").fetchSemanticsNodes().isNotEmpty() }
        // Page descriptions take the form "<MIME type> <asset id> - <page index>"; page 0 is the
        // first.
        compose.onNodeWithContentDescription("application/pdf ${asset.id} - 0").assertIsDisplayed()
    }
}
