/*
 * Exercises a two-section form message end to end, first through the conversation activity and
 * then against FormMessageViewModel alone. The UI tests share one conversationId between the local
 * conversation client and the UIConfiguration given to UIClient.Factory. Entries received on the
 * client therefore appear in the launched activity, and the form's response can be read back from
 * the client's entries. Each UI test receives a form from an agent, opens it from its bubble and
 * moves through it with Next, Back, Submit and the leave dialog. The last test drives moveSection
 * directly and counts submissions through its callback.
 */
package com.salesforce.android.smi.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.salesforce.android.smi.core.LocalConversationClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.ui.internal.screens.form.FormMessageViewModel
import com.salesforce.android.smi.ui.internal.screens.form.components.SectionDirection
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL
import java.util.UUID

/** A form message answered section by section from its bubble in the chat feed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1200dp")
class FormTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val agent = CoreParticipant("agent-1", false, "Agent")
    private val conversationId = UUID.randomUUID()
    /**
     * One client per random conversation id; open() passes the same id to UIConfiguration, so what
     * is received here is what the activity shows.
     */
    private val conversation = LocalConversationClient.of(conversationId)

    /**
     * Two sections: a required "name" input, then "comments", whose section carries submitForm =
     * true and is where Submit appears. With two sections, progress is 1/2 = 0.5 on the first and
     * 1f on the second, as the view-model test asserts.
     */
    private fun form(title: String) = FormFormat.InputsFormat(TitleItem.DefaultTitleItem(title), listOf(
        InputSection.SingleInputSection(Input.TextInput("name", "Your name", required = true)),
        InputSection.SingleInputSection(Input.TextInput("comments", "Comments"), submitForm = true),
    ))

    /**
     * Robolectric doesn't start the activity that openConversationActivity asks for. Its intent is
     * read from the host's shadow and launched as an ActivityScenario, which callers close through
     * use.
     */
    private fun open(): ActivityScenario<MessagingInappActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UIClient.Factory(UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId))
            .openConversationActivity(host)
        return ActivityScenario.launch(shadowOf(host).nextStartedActivity)
    }

    /**
     * The first form is answered and submitted; a second is opened and then left, after first
     * choosing to continue it.
     */
    @Test
    fun answersAFormSectionBySectionAndLeavesOneAfterConfirming() = open().use {
        conversation.receive(agent, "Ada", EntryPayload.MessagePayload(form("About your visit")))
        compose.onNodeWithText("About your visit").performClick()
        // Next on the first section, with the required name blank, stays on that section and shows
        // "Required".
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Required").assertIsDisplayed()
        compose.onNodeWithText("Your name").performTextInput("Jordan")
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Comments").performTextInput("Great game")
        compose.onNodeWithText("Submit").performClick()
        // Idles the main looper on each poll so work posted by the submission runs, and waits up
        // to 30 s for the bubble's "Form submitted".
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(androidx.compose.ui.test.hasText("Form submitted")).fetchSemanticsNodes().isNotEmpty() }
        // The newest entry is the local response to the form, checked to be a
        // ResultFormResponseFormat.
        val response = (conversation.entries.value.last().payload as EntryPayload.MessagePayload).content
        assertTrue(response is FormResponseFormat.ResultFormResponseFormat)

        conversation.receive(agent, "Ada", EntryPayload.MessagePayload(form("One more question")))
        compose.onNodeWithText("One more question").performClick()
        // Back on the first section asks before leaving instead of closing the form; "Continue
        // form" returns to it with the name field still shown.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Leave this form?").assertIsDisplayed()
        compose.onNodeWithText("Continue form").performClick()
        compose.onNodeWithText("Your name").assertIsDisplayed()
        compose.onNodeWithContentDescription("Back").performClick()
        // Leaving closes the form and shows the feed again, where the second form's bubble keeps
        // its title.
        compose.onNodeWithText("Leave").performClick()
        compose.onNodeWithText("One more question").assertIsDisplayed()
        // Makes the use block return Unit, so the test method is void as JUnit 4 requires;
        // otherwise it would return the last assertion's node.
        Unit
    }

    /**
     * Submitting while offline fails; after going back online, Retry from the failed bubble sends
     * the form.
     */
    @Test
    fun submitsAFormAnsweredOfflineOnceRetriedOnline() = open().use {
        conversation.receive(agent, "Ada", EntryPayload.MessagePayload(form("About your visit")))
        // Set after the form arrives, so only the submission runs with the client offline.
        conversation.online = false
        compose.onNodeWithText("About your visit").performClick()
        compose.onNodeWithText("Your name").performTextInput("Jordan")
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Submit").performClick()
        // Tapping the failed bubble is what brings up Retry.
        compose.onNodeWithText("Form not submitted").performClick()
        conversation.online = true
        compose.onNodeWithText("Retry").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(androidx.compose.ui.test.hasText("Form submitted")).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Runs the view model without any UI; its first callback counts submissions and the second is
     * left empty.
     */
    @Test
    fun movesBetweenSectionsWithProgressAndAsksBeforeLeavingFromTheFirst() {
        val entry = conversation.receive(agent, "Ada", EntryPayload.MessagePayload(form("Sections")))
        var submitted = 0
        val viewModel = FormMessageViewModel(ChatFeedEntry.RealEntry.ComposedEntry(entry), { submitted++ }, {})

        // Section 0 of 2 gives progress 0.5.
        assertEquals(0.5f, viewModel.progress.value)
        // moveSection advances even though the required name is blank, unlike pressing Next in the
        // UI test.
        viewModel.moveSection(SectionDirection.Next)
        assertEquals(1 to 1f, viewModel.currentSection.value.first to viewModel.progress.value)
        viewModel.moveSection(SectionDirection.Next)
        // Next on the last section stays at index 1 and does not submit, as the zero count below
        // confirms.
        assertEquals(1, viewModel.currentSection.value.first)
        viewModel.moveSection(SectionDirection.Back)
        // The second Back, from the first section, raises the leave screen instead of moving.
        viewModel.moveSection(SectionDirection.Back)
        assertTrue(viewModel.displayLeaveScreen.value)
        assertEquals(0, submitted)
        // Submit is the direction that calls the submit callback, exactly once here.
        viewModel.moveSection(SectionDirection.Submit)
        assertEquals(1, submitted)
    }
}
