package com.salesforce.android.smi.ui

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.salesforce.android.smi.core.LocalConversationClient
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

/** S5: an attachment opened from its message, shown full screen and back, and shared. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1200dp")
class AttachmentViewerTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After
    fun drain() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun opensAnImageOfTheConversationTogglesFullScreenAndSharesIt() {
        val conversationId = UUID.randomUUID()
        val uiClient = UIClient.Factory(UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId))
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val image = File(File(host.filesDir, "smi").apply { mkdirs() }, "seats.png").apply {
            outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        runBlocking { LocalConversationClient.of(conversationId).sendMessage("Your seat map", listOf(image)) }
        host.setContent { uiClient.MessagingInAppUI(onExit = {}) }

        compose.onNodeWithText("Your seat map").performClick()
        compose.onNodeWithText("Attachments").assertIsDisplayed()
        // FileProvider keeps each authority's roots in a static cache: an earlier test's data directory, under Robolectric.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        compose.onNodeWithContentDescription("Share").performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host.application).nextStartedActivity.action)

        compose.onNodeWithContentDescription("image/png 0").performClick()
        compose.onNodeWithText("Attachments").assertDoesNotExist()
    }
}
