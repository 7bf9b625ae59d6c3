/*
 * Exercises TicketsViewModel, DetailController and the detail and login providers against a
 * StubServer, under Robolectric with a paused looper. All tests but the last sign in through Fan,
 * send a ViewEvent or provider call, then block with Fan.await until the state reaches one of the
 * named values before reading the lists. The fan-side provider in fan re-reads tickets from the
 * server after a change, and DatabaseUtil calls inside Fan.io read or rewrite the local detail
 * store so a cached answer can be told from a fresh one. Two tests point the selvoza.api property
 * at a StubServer of their own.
 */
package com.selvoza.androidapp

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selvoza.androidapp.Fan.await
import com.selvoza.androidapp.providers.DetailProvider
import com.selvoza.androidapp.providers.LoginProvider
import com.selvoza.androidapp.shared.Provider.ErrorException
import com.selvoza.androidapp.ui.viewmodels.TicketsViewModel
import com.selvoza.androidapp.ui.viewmodels.TicketsViewModel.TicketsState
import com.selvoza.androidapp.ui.viewmodels.TicketsViewModel.ViewEvent
import com.selvoza.core.Provider
import com.selvoza.fan.controllers.DetailController
import com.selvoza.fan.utils.DatabaseUtil
import com.selvoza.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.util.concurrent.ExecutionException
import com.selvoza.fan.providers.DetailProvider as FanDetailProvider

/** Tickets, passes, transfers and check-in through the app's view model and providers, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [Fan.NoGeocoder::class])
class TicketsTest {
    /**
     * The helpers below use it to read what the server holds now, not the view model's copy.
     */
    private val fan = Provider.get(FanDetailProvider::class.java)

    @Before
    fun start() { Fan.start() }

    @After
    fun finish() = Fan.finish()

    /**
     * single throws unless exactly one event and one ticket match, so a duplicate or missing id
     * fails the test here.
     */
    private fun ticket(eventId: String, id: String) =
        fan.all().await().single { it.event.id == eventId }.tickets.single { it.id == id }

    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    @Test
    fun ticketsPassesAndTransfersLoadAndAreCached() {
        Fan.signIn()
        val vm = TicketsViewModel()
        vm.add(ViewEvent.LOAD)
        Fan.await(vm.state, TicketsState.COMPLETE)

        // Nothing was stored before this load, so the completed state must not be flagged as
        // cached.
        assertFalse(vm.isCached)
        val byEvent = vm.details.associateBy { it.event.id }
        assertEquals("Varsity Football vs Mason", byEvent.getValue("evt-1002").event.name)
        // Sorted, so only the set of ids is checked and not the order the view model keeps.
        assertEquals(listOf("700101", "700102", "700103"), byEvent.getValue("evt-1002").tickets.map { it.id }.sorted())
        assertEquals(listOf("B-4-11", "B-4-12"), byEvent.getValue("evt-1005").tickets.map { "${it.seatSection}-${it.seatRow}-${it.seatNumber}" }.sorted())
        assertTrue(byEvent.getValue("evt-1009").tickets.single { it.id == "700303" }.isPendingTransfer)
        val passes = vm.passes.single()
        assertEquals(listOf("Lincoln High School", "All Sports Season Pass"), listOf(passes.organization, passes.passLevelName))
        assertEquals(listOf("PS90011", "PS90012"), passes.passes.map { it.id }.sorted())
        assertEquals(listOf("tr_in_1" to Fan.EMAIL), vm.incomingTransfers.map { it.id to it.email })
        // Compares event ids as sets: the load must have written every listed event to the local
        // store and no other.
        assertEquals(vm.details.map { it.event.id }.toSet(), Fan.io { DatabaseUtil.detailsGetAll() }.map { it.event.id }.toSet())
    }

    @Test
    fun theCachedTicketsComeFirstThenTheServersAnswerReplacesThem() {
        Fan.signIn()
        TicketsViewModel().apply { add(ViewEvent.LOAD); Fan.await(state, TicketsState.COMPLETE) } // fills the cache
        val stored = Fan.io { DatabaseUtil.detailsGetAll() }.single { it.event.id == "evt-1002" }
        // Renaming the stored copy makes the cached state distinguishable from the server's, which
        // keeps the original name.
        stored.event.name = "Cached name"
        Fan.io { DatabaseUtil.detailsUpdate(listOf(stored)) }

        val vm = TicketsViewModel()
        synchronized(Start.server()) { // the stand-in answers only once the cached state is seen (posted states coalesce)
            vm.add(ViewEvent.LOAD)
            Fan.await(vm.state, TicketsState.LOADED_CACHE)
        }
        assertEquals("Cached name", vm.details.single { it.event.id == "evt-1002" }.event.name)
        // When the server's answer arrives, it replaces the cached detail, so the name returns to
        // the server's.
        Fan.await(vm.state, TicketsState.COMPLETE)
        assertEquals("Varsity Football vs Mason", vm.details.single { it.event.id == "evt-1002" }.event.name)
    }

    @Test
    fun transferCancelAndCheckInChangeTheTicketsAtTheServer() {
        Fan.signIn()
        val vm = TicketsViewModel()
        // Builds a one-ticket transfer request with an empty phone and a fixed recipient, which
        // the view model sends as set.
        fun send(ticketId: String) = json("""{"ticketTransferRequests":[{"id":"$ticketId","firstName":"Sam",
            "lastName":"Rivera","phone":"","email":"sam.rivera@example.com"}]}""")

        vm.transferRequest = send("700001") // redeemed: the stand-in answers 400, and only 200 succeeds
        vm.add(ViewEvent.TRANSFER)
        // await returns whichever listed state comes first, so the assertion tells failure from
        // success without waiting on the other.
        assertEquals(TicketsState.ERROR, Fan.await(vm.state, TicketsState.TRANSFERRED, TicketsState.ERROR))

        vm.transferRequest = send("700302")
        vm.add(ViewEvent.TRANSFER)
        assertEquals(TicketsState.TRANSFERRED, Fan.await(vm.state, TicketsState.TRANSFERRED, TicketsState.ERROR))
        val sent = ticket("evt-1009", "700302")
        assertTrue(sent.isPendingTransfer)
        // The server's pending-transfer list must hold an outgoing entry whose id equals the
        // ticket's transferId.
        val outgoing = DetailProvider.getInstance().pendingTransfer.await().getAsJsonArray("outgoing")
        assertTrue(outgoing.any { it.asJsonObject["id"].asString == sent.transferId })

        // CANCELTRANSFER acts on selected, so it must be set to the just-sent ticket before the
        // event is added.
        vm.selected = sent
        vm.add(ViewEvent.CANCELTRANSFER)
        assertEquals(TicketsState.CANCELED, Fan.await(vm.state, TicketsState.CANCELED, TicketsState.ERROR))
        // Re-read from the server rather than from sent, which was fetched before the cancel.
        assertNull(ticket("evt-1009", "700302").transferId)

        val checkIn = json("""{"ticketCheckinRequests":[{"ticketId":"700501","eventId":"evt-1007","isPass":false}]}""")
        val first = fan.checkin(checkIn).await()
        assertEquals(200, first.responseCode)
        assertTrue(first.selfCheckinAttempts.single { it.ticketId == "700501" }.isSuccessful)
        assertNotNull(ticket("evt-1007", "700501").redemptionTimeStamp)
        val again = fan.checkin(checkIn).await()
        // A second check-in of the same ticket answers 207, with the attempt marked redeemed.
        assertEquals(207, again.responseCode)
        assertTrue(again.selfCheckinAttempts.single().isRedeemed)
    }

    @Test
    fun aReloadKeepsOneIncomingTransferAndAcceptingItListsItsTickets() {
        System.setProperty("selvoza.api", StubServer().apply { start() }.url()) // a stand-in of its own: the transfer is answered
        Fan.signIn()
        val vm = TicketsViewModel()
        vm.add(ViewEvent.LOAD)
        Fan.await(vm.state, TicketsState.COMPLETE)
        // A reload right after the first load must still leave exactly one incoming transfer.
        vm.add(ViewEvent.RELOAD)
        Fan.await(vm.state, TicketsState.COMPLETE)
        assertEquals(listOf("tr_in_1"), vm.incomingTransfers.map { it.id })
        assertFalse(vm.tickets.any { it.event.id == "evt-1010" })
        // This second view model loads while the transfer is still open, so it still holds it
        // after vm accepts.
        val other = TicketsViewModel().apply { add(ViewEvent.RELOAD); Fan.await(state, TicketsState.COMPLETE) } // another screen's list

        vm.add(ViewEvent.ACCEPTTRANSFER)
        Fan.await(vm.state, TicketsState.COMPLETE)
        assertTrue(vm.tickets.any { it.event.id == "evt-1010" })
        other.add(ViewEvent.DECLINETRANSFER) // answered already: the server refuses, and the screen says so
        assertEquals(TicketsState.ERROR, Fan.await(other.state, TicketsState.COMPLETE, TicketsState.ERROR))
    }

    @Test
    fun theDetailShowsTheOrdersTicketsFirstThenAvailableRedeemedAndTransferred() {
        Fan.signIn()
        val vm = TicketsViewModel()
        vm.add(ViewEvent.LOAD)
        Fan.await(vm.state, TicketsState.COMPLETE)
        // Edits the stored event so one ticket is redeemed and another looks sent and taken under
        // order 5999, giving three distinct statuses.
        val stored = Fan.io { DatabaseUtil.detailsGetAll() }.single { it.event.id == "evt-1009" }
        stored.tickets.single { it.id == "700301" }.redemptionTimeStamp = "2026-01-01T12:00:00.000Z"
        stored.tickets.single { it.id == "700303" }.apply { // sent to Sam, who took it, in another order
            isPendingTransfer = false; fromEmail = Fan.EMAIL; email = "sam.rivera@example.com"; orderId = "5999"
        }
        Fan.io { DatabaseUtil.detailsUpdate(listOf(stored)) }

        // Opens the stored detail through DetailController with type 0 and an optional order id,
        // and returns its ticket ids in display order.
        fun order(orderId: String?): List<String> {
            val controller = DetailController()
            controller.type = 0
            controller.id = stored.id.toString()
            controller.orderId = orderId
            controller.add(DetailController.DetailEvent.LOAD)
            Fan.await(controller.state, DetailController.DetailState.LOADED)
            return controller.detail.tickets.map { it.id }
        }
        // Without an order: available 700302, then redeemed 700301, then transferred 700303; with
        // order 5999 that order's ticket comes first.
        assertEquals(listOf("700302", "700301", "700303"), order(null))
        assertEquals(listOf("700303", "700302", "700301"), order("5999"))
    }

    @Test
    fun aPassGroupPastItsExpirationIsLeftOut() {
        val server = StubServer().apply { start() } // a stand-in of its own: its pass group expires
        System.setProperty("selvoza.api", server.url())
        Fan.signIn()
        fun passes() = DetailProvider.getInstance().getAllPasses(false).await().map { it.passLevelName }
        assertEquals(listOf("All Sports Season Pass"), passes())
        // Reaches by reflection through the server's field d to its private passGroups map, then
        // sets group 9001's to property to -1 so the next query leaves that group out.
        val d = StubServer::class.java.getDeclaredField("d").apply { isAccessible = true }.get(server)
        @Suppress("UNCHECKED_CAST")
        (d.javaClass.getDeclaredField("passGroups").apply { isAccessible = true }.get(d) as Map<String, JsonObject>).getValue("9001").addProperty("to", -1)
        assertEquals(emptyList<String>(), passes())
    }

    @Test
    fun withoutASessionTheAnswersAre401AndTheCallsFail() {
        // runCatching captures the await's ExecutionException; the cast fails the test if the call
        // succeeded or threw something else, and cause is the provider's ErrorException.
        fun failure(block: () -> Any?) = (runCatching(block).exceptionOrNull() as ExecutionException).cause
        // No signIn in this test, so each call below goes out without a session.
        assertEquals(401, (failure { DetailProvider.getInstance().getPasses(false).await() } as ErrorException).code)
        assertEquals(401, (failure { DetailProvider.getInstance().getAll(false).await() } as ErrorException).code)
        assertEquals(401, (failure { DetailProvider.getInstance().getAllPasses(false).await() } as ErrorException).code)
        assertEquals(401, (failure { LoginProvider.getInstance().clerkProfile.await() } as ErrorException).code)
    }
}
