/*
 * Checks the per-ticket results of multi check-in. TicketsViewModel first loads the signed-in
 * user's tickets into the local store. MultiSelectViewModel then loads one event's detail from
 * that store and sends check-ins through a TicketRepository built from ServiceModule's providers.
 * Geocoder is shadowed by Fan.NoGeocoder so that the ticket load does not wait on address lookups.
 */
package com.selvoza.androidapp

import android.os.Looper
import com.selvoza.androidapp.data.models.CheckInStatus
import com.selvoza.androidapp.data.modules.ServiceModule
import com.selvoza.androidapp.data.repositories.TicketRepository
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.androidapp.ui.multiselect.MultiSelectViewModel
import com.selvoza.androidapp.ui.multiselect.contract.MultiSelectIntent
import com.selvoza.androidapp.ui.multiselect.contract.MultiSelectState
import com.selvoza.androidapp.ui.viewmodels.TicketsViewModel
import com.selvoza.androidapp.ui.viewmodels.TicketsViewModel.TicketsState
import com.selvoza.fan.utils.DatabaseUtil
import com.selvoza.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowPausedLooper
import java.util.concurrent.TimeUnit

/** Multi check-in through MultiSelectViewModel: the detail from the local store, each ticket's result from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [Fan.NoGeocoder::class])
class MultiCheckInTest {
    /** A stand-in of its own: the transfers tests leave tickets of evt-1002 transferred in the shared one. */
    @Before
    fun start() {
        Fan.start()
        // Fan.start still runs first, so the database is closed and the shared server is up. Only
        // the API property moves to this server's URL.
        System.setProperty("selvoza.api", StubServer().apply { start() }.url())
    }

    @After
    fun finish() = Fan.finish()

    /**
     * Runs the main looper, where the view model posts its states, and polls every 20 ms until the
     * predicate holds. A predicate is used because the states here have several fields. The test
     * fails after 30 s and reports the last state.
     */
    private fun MultiSelectViewModel.until(check: (MultiSelectState) -> Boolean): MultiSelectState {
        val looper = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (!check(state.value)) {
            check(System.nanoTime() < deadline) { "state ${state.value}" }
            looper.idle()
            looper.poll(20)
        }
        return state.value
    }

    @Test
    fun eachSelectedTicketGetsItsOwnResult() {
        Fan.signIn()
        val tickets = TicketsViewModel()
        tickets.add(TicketsViewModel.ViewEvent.LOAD)
        Fan.await(tickets.state, TicketsState.COMPLETE)
        // single fails if the store holds no details or several for evt-1002. Load takes the row's
        // local id, not the event id.
        val id = Fan.io { DatabaseUtil.detailsGetAll() }.single { it.event.id == "evt-1002" }.id

        // The repository is built from ServiceModule's own provider chain, with the same client
        // and Retrofit providers the module offers.
        val vm = MultiSelectViewModel(TicketRepository(ServiceModule.ticketService(ServiceModule.provideRetrofit(ServiceModule.provideOkHttpClient()))))
        vm.add(MultiSelectIntent.Load(id))
        // Waits past Idle and Loading. The ids are sorted because the detail's ticket order is not
        // part of the check.
        assertEquals(listOf("700101", "700102", "700103"), vm.until { it.loadStatus != Status.Loading && it.loadStatus != Status.Idle }
            .data.detail!!.tickets.map { it.id }.sorted())

        // Reset brings checkInStatus back to Idle first, so the wait below cannot pick up the
        // previous call's Success.
        fun checkIn(vararg ids: String): Map<String, CheckInStatus> {
            vm.add(MultiSelectIntent.Reset)
            vm.until { it.checkInStatus == Status.Idle }
            vm.add(MultiSelectIntent.CheckIn(ids.toList(), false))
            // An Error also ends the wait, but the cast then fails the test.
            val done = vm.until { it.checkInStatus is Status.Success || it.checkInStatus is Status.Error }.checkInStatus
            return (done as Status.Success).value.results.mapValues { it.value.status }
        }
        // An unknown id gets NOT_FOUND without failing the other ticket in the same call.
        assertEquals(mapOf("700101" to CheckInStatus.SUCCESSFUL, "999999" to CheckInStatus.NOT_FOUND), checkIn("700101", "999999"))
        // A successful check-in writes its redemption time into the local store.
        assertNotNull(Fan.io { DatabaseUtil.detailsGetById(id) }!!.tickets.single { it.id == "700101" }.redemptionTimeStamp)
        // 700101 was checked in by the first call, so it now reports already redeemed while 700102
        // succeeds.
        assertEquals(mapOf("700101" to CheckInStatus.TICKET_ALREADY_REDEEMED_ERROR, "700102" to CheckInStatus.SUCCESSFUL), checkIn("700101", "700102"))
    }
}
