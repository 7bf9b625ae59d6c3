/*
 * Runs the chat feed end to end, the way the example app opens it. open() lets
 * openConversationActivity fire its intent from a plain host activity, then launches that intent
 * in an ActivityScenario. The tests feed entries into the shared LocalConversationClient through
 * receive and typing and then read the Compose tree. One test covers each entry kind and answers
 * choices. Another checks that new messages show while the feed is at its bottom. The last
 * captures a photo through the camera intent, sends it with text, and retries a message sent while
 * offline.
 */
package com.salesforce.android.smi.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.salesforce.android.smi.core.LocalConversationClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.TypedOptionItem.TitleOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import java.io.File
import java.net.URL
import java.util.UUID

/** Generous: the machines that run the tests may be busy. */
private const val TIMEOUT = 30_000L

/** The chat feed, opened as the example does, shows each entry kind, sends with an attachment, retries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1600dp")
class ChatFeedTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Default sender for receive; the typing test relies on the same participant both typing and
     * then sending.
     */
    private val agent = CoreParticipant("agent-1", false, "Agent")
    /**
     * A separate service participant for routing results and system text.
     */
    private val system = CoreParticipant("service", false, "System")
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh conversation ID, shared
     * by the UI in open() and by conversation.
     */
    private val conversationId = UUID.randomUUID()
    private val conversation = LocalConversationClient.of(conversationId)

    private fun open(): ActivityScenario<MessagingInappActivity> {
        // The host activity only records the intent that openConversationActivity starts;
        // nextStartedActivity pops it for the real launch.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UIClient.Factory(UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId))
            .openConversationActivity(host)
        return ActivityScenario.launch(shadowOf(host).nextStartedActivity)
    }

    /**
     * Every received message is shown under the sender name "Ada" unless the test calls
     * conversation.receive itself.
     */
    private fun receive(content: MessageFormat, from: CoreParticipant = agent) =
        conversation.receive(from, "Ada", EntryPayload.MessagePayload(content))

    /** Waits, running what the main thread has posted (the view model's coroutines resume there). */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(TIMEOUT) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /**
     * A title-only option; the null second argument carries no extra data.
     */
    private fun option(id: String, title: String) = TitleOptionItem(id, null, TitleItem.DefaultTitleItem(title))

    @Test
    fun showsEachEntryKindAndAnswersChoices() = open().use {
        receive(StaticContentFormat.TextFormat("Hello, I'm Ada"))
        compose.onNodeWithText("Hello, I'm Ada").assertIsDisplayed()
        // The sender label is "Ada • " followed by more text, so the match is by substring.
        compose.onNodeWithText("Ada • ", substring = true).assertIsDisplayed()

        val image = FileAsset.ImageAsset("seat-map.png", "image/png")
        receive(StaticContentFormat.RichLinkFormat(LinkItem(TitleItem.DefaultTitleItem("Stadium guide"), "https://stadium.example.org/guide"), image))
        compose.onNodeWithText("Stadium guide").assertIsDisplayed()
        compose.onNodeWithText("stadium.example.org").assertIsDisplayed()

        receive(ChoicesFormat.DisplayableOptionsFormat("Which game?", listOf(option("g1", "Friday"), option("g2", "Saturday"))))
        compose.onNodeWithText("Saturday").performClick()
        // The chosen option comes back as a sent reply, so "Saturday" appears twice once the
        // answer lands; the other option is then disabled.
        waitFor { compose.onAllNodesWithText("Saturday").fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithText("Friday")[0].assertIsNotEnabled()

        // The carousel's title item points at the image by its ID, and the image itself is listed
        // in the same format.
        receive(ChoicesFormat.CarouselFormat(listOf(image), listOf(TitleItem.TitleItemWithInteractions(
            TitleItem.TitleImageItem("Home game", image.id), listOf(option("c1", "Buy ticket"))))))
        compose.onNodeWithText("Home game").assertIsDisplayed()
        compose.onNodeWithText("Buy ticket").performClick()
        waitFor { compose.onAllNodesWithText("Buy ticket").fetchSemanticsNodes().size == 2 }

        receive(ChoicesFormat.QuickRepliesFormat("Anything else?", listOf(option("q1", "No, thanks"))))
        compose.onNodeWithText("No, thanks").performClick()
        // A quick reply is sent as a local message, so the wait ends once the last entry's sender
        // is local.
        waitFor { conversation.entries.value.last().sender.isLocal }
        compose.onNodeWithText("No, thanks").assertIsDisplayed()

        // A form with no inputs still shows its title, and a form records result shows "Form
        // submitted".
        receive(FormFormat.InputsFormat(TitleItem.DefaultTitleItem("Tell us about your visit"), emptyList()))
        compose.onNodeWithText("Tell us about your visit").assertIsDisplayed()
        receive(FormResponseFormat.ResultFormResponseFormat(FormResult.FormRecordsResult()))
        compose.onNodeWithText("Form submitted").assertIsDisplayed()

        // Removing a participant shows a line naming the removed participant's display name
        // followed by "left".
        conversation.receive(agent, "Ada", EntryPayload.ParticipantChangedPayload("p1",
            listOf(ParticipantChangedEntry(CoreParticipant("bot", false, "Chatbot"), ParticipantChangedOperation.Remove, "Helper bot"))))
        compose.onNodeWithText("Helper bot left", substring = true).assertIsDisplayed()
        // A routing result from the service, with no sender name, shows a transfer notice.
        conversation.receive(system, null, EntryPayload.RoutingResultPayload("r1"))
        compose.onNodeWithText("Transferring you", substring = true).assertIsDisplayed()
        receive(StaticContentFormat.TextFormat("Please hold"), from = system)
        compose.onNodeWithText("Please hold").assertIsDisplayed()

        conversation.typing(agent, "Ada", started = true)
        // Typing from the agent shows an indicator named after the sender; the agent's next
        // message must remove it.
        compose.onNodeWithContentDescription("Ada is typing").assertIsDisplayed()
        receive(StaticContentFormat.TextFormat("Found it"))
        compose.onNodeWithText("Found it").assertIsDisplayed()
        compose.onNodeWithContentDescription("Ada is typing").assertDoesNotExist()
    }

    @Test
    fun showsAMessageReceivedWhileTheFeedIsAtItsBottom(): Unit = open().use {
        receive(StaticContentFormat.TextFormat("Hello, I'm Ada"))
        compose.onNodeWithText("Hello, I'm Ada").assertIsDisplayed()
        // Fifty-five more messages push the feed far past the screen; the newest, "Update 54",
        // must still be on screen.
        repeat(55) { receive(StaticContentFormat.TextFormat("Update $it")) }
        compose.onNodeWithText("Update 54").assertIsDisplayed()
    }

    @Test
    fun sendsAPhotoAndRetriesAFailedMessage() = open().use { scenario ->
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        compose.onNodeWithContentDescription("Add attachment").performClick()
        compose.onNodeWithText("Camera").performClick()
        var activity: Activity? = null
        scenario.onActivity { activity = it }
        var capture: ShadowActivity.IntentForResult? = null
        // Pops started-for-result intents until the camera capture shows up; generateSequence
        // stops at the first null, and waitFor repeats until the capture is found.
        waitFor {
            capture = generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .firstOrNull { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
            capture != null
        }
        activity!!.let { activity ->
            val request = capture!!
            // The camera is expected to write to the URI in EXTRA_OUTPUT; writing three bytes
            // there and returning RESULT_OK stands in for the photo.
            val uri = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            activity.contentResolver.openOutputStream(uri)!!.use { it.write(byteArrayOf(1, 2, 3)) }
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        }
        compose.onNodeWithText("Type a message").performTextInput("My seat")
        compose.onNodeWithContentDescription("Send").performClick()
        waitFor { conversation.entries.value.isNotEmpty() }
        val sent = (conversation.entries.value.last().payload as EntryPayload.MessagePayload).content as StaticContentFormat.AttachmentsFormat
        assertEquals("My seat", sent.text)
        val asset = sent.attachments.single() as FileAsset.ImageAsset
        // The sent asset's file holds exactly the three bytes written, so its length is 3.
        assertEquals(3L, asset.file!!.length())
        // The sent image is shown with its asset name as its content description.
        compose.onNodeWithContentDescription(asset.name).assertIsDisplayed()

        // Offline, the send fails and the message shows a retry hint; tapping it opens a "Message
        // not sent" prompt.
        conversation.online = false
        compose.onNodeWithText("Type a message").performTextInput("Are you there?")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.onNodeWithText("Not sent. Tap to retry.").performClick()
        compose.onNodeWithText("Message not sent").assertIsDisplayed()
        // Back online before Retry, so the resend reaches Sent and the retry hint disappears.
        conversation.online = true
        compose.onNodeWithText("Retry").performClick()
        waitFor { conversation.entries.value.last().status == ConversationEntryStatus.Sent }
        compose.onNodeWithText("Not sent. Tap to retry.").assertDoesNotExist()
    }
}
