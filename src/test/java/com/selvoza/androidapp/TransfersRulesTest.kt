/*
 * Checks the transfer rules: how State.Data sorts each detail's tickets into available,
 * unavailable and transferred maps, how recipient input is cleaned, and how TransfersViewModel and
 * TicketRepository report and apply transfers and reclaims against a StubServer. Every test starts
 * the server and signs in first. cached fetches all details and writes them to the local store the
 * way the Tickets tab does, and the fan-side provider re-reads the server afterwards to confirm
 * each change landed.
 */
package com.selvoza.androidapp

import com.google.gson.JsonParser
import com.selvoza.androidapp.Fan.await
import com.selvoza.androidapp.data.modules.ServiceModule
import com.selvoza.androidapp.data.repositories.TicketRepository
import com.selvoza.androidapp.providers.DetailProvider
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.androidapp.ui.transfers.Intent
import com.selvoza.androidapp.ui.transfers.State
import com.selvoza.androidapp.ui.transfers.TransfersViewModel
import com.selvoza.androidapp.ui.transfers.sanitizeEmail
import com.selvoza.androidapp.ui.transfers.sanitizeForTransport
import com.selvoza.androidapp.ui.transfers.sanitizeName
import com.selvoza.core.Provider
import com.selvoza.fan.models.Detail
import com.selvoza.fan.models.Ticket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import com.selvoza.fan.providers.DetailProvider as FanDetailProvider

/** The rules that transfer and reclaim rest on: which tickets can be picked, the recipient's input, the result per ticket, the requests. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TransfersRulesTest {
    private val fan = Provider.get(FanDetailProvider::class.java)
    /**
     * Built on first use, which happens inside a test after start has signed in.
     */
    private val repository by lazy {
        TicketRepository(ServiceModule.ticketService(ServiceModule.provideRetrofit(ServiceModule.provideOkHttpClient())))
    }

    @Before
    fun start() { Fan.start(); Fan.signIn() }

    @After
    fun finish() = Fan.finish()

    /** The server's tickets in the local store, as the Tickets tab leaves them. */
    private fun cached(): List<Detail> =
        DetailProvider.getInstance().getAll(false).thenCompose { DetailProvider.getInstance().updateDetailsCache(it) }.await()

    private fun ticket(eventId: String, id: String) =
        fan.all().await().single { it.event.id == eventId }.tickets.single { it.id == id }

    @Test
    fun onlySharableTicketsOfOtherSourcesCanBePickedAndTransferredOnesGoToReclaim() {
        // Each built ticket is shareable with source HT unless init overrides it.
        fun ticket(id: String, source: String = "HT", init: Ticket.() -> Unit = {}) =
            Ticket().apply { this.id = id; sourceSystem = source; allowShare = true; init() }
        val ht = Detail().apply {
            id = 1
            tickets = listOf(
                ticket("owned"),
                ticket("not shareable") { allowShare = false },
                ticket("redeemed") { redemptionTimeStamp = "2025-05-01T18:00:00.000Z" },
                ticket("sent") { transferId = "tr"; fromEmail = Fan.EMAIL },
                ticket("received") { transferId = "tr" },
            )
        }
        // A whole detail from source TS, whose shareable ticket must appear in none of the three
        // maps.
        val ts = Detail().apply { id = 2; event.source = "TS"; tickets = listOf(ticket("ts", "TS")) }

        val data = State.Data(listOf(ht, ts))
        // Maps are keyed by detail id; a ticket with a transferId and this fan's fromEmail counts
        // as transferred, one with only a transferId as unavailable.
        assertEquals(mapOf(1 to listOf("owned")), data.availableTickets.mapValues { it.value.map(Ticket::id) })
        assertEquals(mapOf(1 to listOf("not shareable", "redeemed", "received")), data.unavailableTickets.mapValues { it.value.map(Ticket::id) })
        assertEquals(mapOf(1 to listOf("sent")), data.transferredTickets.mapValues { it.value.map(Ticket::id) })
    }

    @Test
    fun recipientInputIsCleanedBeforeItIsSent() {
        // Digits and punctuation other than hyphen and apostrophe are dropped and space runs
        // collapse; email is trimmed and lowercased; bidi and zero-width marks are stripped.
        assertEquals("Ann-Marie O'Neil", sanitizeName("  Ann-Marie3   O'Neil! "))
        assertEquals("sam.rivera@example.com", sanitizeEmail(" Sam.Rivera@Example.COM "))
        assertEquals("5135550177", sanitizeForTransport("\u202E5135550177\u200B "))
    }

    @Test
    fun aTransferReportsEachTicketAndKeepsTheEventsOtherTickets() {
        cached()
        val model = TransfersViewModel(repository)
        // Polls up to 300 times, idling the main looper and sleeping 50 ms between checks (about
        // 15 s in all), until the picked status is Success or Error.
        fun settled(pick: (State) -> Status<*>): Status<*> {
            repeat(300) {
                ShadowLooper.idleMainLooper()
                val status = pick(model.state.value)
                if (status is Status.Success<*> || status is Status.Error) return status
                Thread.sleep(50)
            }
            error("no result: ${model.state.value}")
        }
        // Waits for the initial load so the transfer acts on loaded data.
        settled { it.loading }
        model.add(Intent.Transfer(setOf("700102", "700001"), "Sam", "Rivera", "5135550177", "sam.rivera@example.com"))

        val result = (settled { it.processing } as Status.Success<*>).value as State.Result
        assertEquals(setOf("700102", "700001"), result.requested)   // 700001 is redeemed
        // Only 700102 succeeds; succeeded maps a requested id to the id of the ticket that now
        // carries it, looked up below.
        assertEquals(setOf("700102"), result.succeeded.keys)
        assertTrue(result.isPartialSuccess)
        assertEquals(1, result.failCount)
        val event = model.state.value.data.details.single { it.event.id == "evt-1002" }
        // The event keeps all three tickets, the transferred one now showing the recipient's name
        // and email and the original id as qrCodeId.
        assertEquals(3, event.tickets.size)
        assertEquals(listOf("Sam", "sam.rivera@example.com", "700102"),
            event.tickets.single { it.id == result.succeeded["700102"] }.let { listOf(it.firstName, it.email, it.qrCodeId) })
        assertEquals("Sam", ticket("evt-1002", "700102").firstName)
    }

    @Test
    fun aReclaimSendsOneRequestPerTransferAndGivesTheTicketsBackToTheFan() {
        // Sends two tickets of evt-1005 to different recipients, so they carry two distinct
        // transferIds.
        for ((id, email) in listOf("700201" to "sam.rivera@example.com", "700202" to "casey.lin@example.com")) {
            fan.transfer(JsonParser.parseString("""{"ticketTransferRequests":[{"id":"$id","firstName":"A","lastName":"B",
                "phone":"","email":"$email"}]}""").asJsonObject).await()
        }
        val details = cached()
        val sent = details.single { it.event.id == "evt-1005" }.tickets.toSet()
        assertEquals(2, sent.mapNotNull { it.transferId }.toSet().size)

        // Runs the repository's suspend call on the test thread; the pair's first part maps each
        // ticket id to its returned ticket.
        val (reclaimed, _) = runBlocking { repository.reclaimV2(details, sent) }

        assertEquals(setOf("700201", "700202"), reclaimed.keys)
        // Reclaimed tickets lose their transferId and carry the signed-in fan's email again.
        assertTrue(reclaimed.values.all { it.transferId == null && it.email == Fan.EMAIL })
        assertTrue(listOf("700201", "700202").all { ticket("evt-1005", it).transferId == null })
    }
}
