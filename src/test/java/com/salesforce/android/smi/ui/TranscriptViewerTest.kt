package com.salesforce.android.smi.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performClick
import com.salesforce.android.smi.core.LocalConversationClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** The conversation's transcript, opened from the chat feed's options, shown as a PDF of its entries, saved and shared. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1200dp", shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class TranscriptViewerTest {
    @get:Rule val compose = createEmptyComposeRule()

    /** Lets a save's snackbar go before the main looper is drained: a later test's Compose waits on what is left (see MessagingExampleTest). */
    @After
    fun drain() {
        compose.mainClock.advanceTimeBy(10_000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsSavesAndSharesTheConversationsTranscript() {
        val host = openTranscript("Your tickets (2) are sent")
        val share = compose.onNodeWithContentDescription("Share transcript")
        val pdf = File(host.filesDir, "smi/Transcript.pdf").readText(Charsets.ISO_8859_1)
        assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.contains("Ada \\(") && pdf.contains("Your tickets \\(2\\) are sent"))

        share.performClick()
        // The viewer also shares the transcript, under its file's name, once it is loaded.
        val chooser = generateSequence { shadowOf(host.application).nextStartedActivity }.first { it.getStringExtra(Intent.EXTRA_TITLE) == "Share transcript" }
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Transcript.pdf", sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)?.lastPathSegment)

        // The save button, beside the share button, has no label.
        compose.onNode(hasClickAction() and hasAnySibling(hasContentDescription("Share transcript"))).performClick()
        compose.waitUntil { compose.onAllNodesWithText("Transcript saved").fetchSemanticsNodes().isNotEmpty() }
        val saved = shadowOf(host.contentResolver).insertStatements.last()
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("Transcript", saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
    }

    @Test
    fun swipesToTheSecondPageOfALongTranscript() {
        openTranscript(*Array(60) { "Update $it" }) // 60 lines: a page holds 50.
        val pager = compose.onNode(hasScrollAction())
        pager.performTouchInput { swipeUp() }
        // The pager's scroll range ends at its last page, the second.
        pager.assert(SemanticsMatcher("at the second page") { it.config[SemanticsProperties.VerticalScrollAxisRange].let { r -> r.value() == r.maxValue() } })
    }

    /** Opens, from the example's conversation holding an agent's [texts], the options' transcript, once it is loaded. */
    private fun openTranscript(vararg texts: String): ComponentActivity {
        val conversationId = UUID.randomUUID()
        val uiClient = UIClient.Factory(UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId))
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        for (text in texts) LocalConversationClient.of(conversationId).receive(
            CoreParticipant("agent-1", false, "Agent"), "Ada", EntryPayload.MessagePayload(StaticContentFormat.TextFormat(text)),
        )
        host.setContent { uiClient.MessagingInAppUI(onExit = {}) }
        // FileProvider keeps each authority's roots in a static cache: an earlier test's data directory, under Robolectric.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNodeWithText("Transcript").performClick()
        // The transcript is written to its file and saved on the IO dispatcher, which the compose rule doesn't wait for.
        compose.waitUntil { compose.onAllNodesWithContentDescription("Share transcript").fetchSemanticsNodes().isNotEmpty() }
        return host
    }
}
