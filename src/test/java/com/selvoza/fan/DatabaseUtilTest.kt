/*
 * Exercises DatabaseUtil and the DAOs against a real Room database under Robolectric. Each call
 * goes through io, which runs it on one worker thread and blocks for the result, so the calls run
 * in the order they are written. The shared instance is closed before and after each test, and
 * tear-down logs out, so the next test starts again on the guest database. The tests cover file
 * naming per user, insert, replace and ignore behaviour, deletes by id and by organization, one
 * transactional cache refresh, receipt saving on another thread, and clearing.
 */
package com.selvoza.fan

import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.shared.Authentication
import com.selvoza.fan.enums.ContactInfoType
import com.selvoza.fan.models.BoxOffice
import com.selvoza.fan.models.ContactInfo
import com.selvoza.fan.models.Detail
import com.selvoza.fan.models.Event
import com.selvoza.fan.models.Favorite
import com.selvoza.fan.models.Message
import com.selvoza.fan.models.Pass
import com.selvoza.fan.models.Passes
import com.selvoza.fan.models.Receipt
import com.selvoza.fan.models.Ticket
import com.selvoza.fan.models.User
import com.selvoza.fan.models.Venue
import com.selvoza.fan.shared.Database
import com.selvoza.fan.utils.DatabaseUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The fan database through DatabaseUtil, opened by Database.get() for the Application's user. */
@RunWith(RobolectricTestRunner::class)
class DatabaseUtilTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own single thread,
     * which is shut down in tear-down.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /** Room refuses the main thread (the test's, under Robolectric); the app calls from workers too. */
    private fun <T> io(block: () -> T): T = worker.submit(Callable(block)).get()

    /**
     * With the default name, detail("e1") gives an event named e1 that holds one ticket, e1-t, so
     * a round trip can check that tickets come back.
     */
    private fun detail(eventId: String, name: String = eventId) = Detail().apply {
        event = Event().apply { id = eventId; this.name = name }
        tickets = listOf(Ticket().apply { id = "$eventId-t" })
    }

    /** Database keeps one instance per process; none is carried over from another test. */
    @Before
    fun closeLeftover() = io { DatabaseUtil.close() }

    @After
    fun closeDatabase() {
        io { DatabaseUtil.close() }
        // Logging out after the close makes the next Database.get open the guest file again.
        Application.getInstance().logout()
        worker.shutdown()
    }

    @Test
    fun guestAndSignedInUserOpenTheirOwnDatabase() {
        io { DatabaseUtil.favoriteInsert(Favorite("f1", "i1", "ts", "Guest team", null, null, null)) }
        // With no signed-in user the name ends right after the prefix; after login the uuid is
        // added, so u-1 gives htt-fan-data-u-1.
        assertEquals("htt-fan-data-", io { Database.get().openHelper.databaseName })

        // Closed first because Database keeps one instance. The user's file then opens empty,
        // without the favorite written as a guest.
        io { DatabaseUtil.close() }
        Application.getInstance().login(Authentication("jwt", 0, User().apply { uuid = "u-1" }))
        assertEquals("htt-fan-data-u-1", io { Database.get().openHelper.databaseName })
        assertEquals(0, io { DatabaseUtil.favoriteGetAll()!!.size })
    }

    @Test
    fun usersContactsAndMessagesComeBack() {
        io {
            DatabaseUtil.userInsert(User().apply { uuid = "u-1"; firstName = "Ann"; zip = "30301" })
            DatabaseUtil.contactInfoInsert(ContactInfo().apply {
                id = "c1"; userId = "u-1"; type = ContactInfoType.EMAIL; value = "ann@example.com"; isPrimary = true
            })
        }
        assertEquals("Ann", io { DatabaseUtil.userGetById("u-1") }!!.firstName)
        assertEquals("30301", io { DatabaseUtil.userGetZip("u-1") })
        // An unknown id gives null and does not throw.
        assertNull(io { DatabaseUtil.userGetById("nobody") })
        val contact = io { DatabaseUtil.contactInfoGetForUser("u-1") }!!.single()
        assertEquals(listOf(ContactInfoType.EMAIL, "ann@example.com", true), listOf(contact.type, contact.value, contact.isPrimary))

        // messageInsert returns the generated row ids; the first is the new message's.
        val id = io { DatabaseUtil.messageInsert(Message().apply { title = "Gates open"; date = 5 }) }!![0]
        // Inserting again with the same id replaces the row: one message remains, now read.
        io { DatabaseUtil.messageInsert(Message().apply { this.id = id; title = "Gates open"; read = true }) }
        val message = io { Database.get().messageDao().all }.single()
        assertEquals(listOf(id, "Gates open", true), listOf(message.id, message.title, message.read))
    }

    @Test
    fun ticketsEventsAndPassesComeBack() {
        io {
            DatabaseUtil.ticketsInsertAll(Ticket().apply { id = "t1" }, Ticket().apply { id = "t2"; price = 7.5 })
            // Only the listed ids are deleted; t2 and its price remain.
            DatabaseUtil.ticketDeleteByIds(listOf("t1"))
            DatabaseUtil.eventInsertAll(Event().apply { id = "e1"; organizationId = "org"; name = "Homecoming" })
            DatabaseUtil.passesInsert(listOf(Passes().apply { groupId = "g1"; passes = listOf(Pass().apply { id = "p1" }) }))
        }
        assertEquals(listOf("t2" to 7.5), io { Database.get().ticketDao().all }.map { it.id to it.price })
        assertEquals("Homecoming", io { Database.get().eventDao().getById("e1") }.name)
        // A cutoff of 0 leaves nothing out here; e1 has no end set and still counts.
        assertEquals(1, io { DatabaseUtil.eventCountByEntity("org", 0) })
        io { DatabaseUtil.eventDeleteByEntity("org") }
        assertEquals(0, io { DatabaseUtil.eventCountByEntity("org", 0) })
        // Passes are stored and fetched by group id, and the nested list comes back with them.
        assertEquals("p1", io { DatabaseUtil.passesGetById("g1") }!!.passes.single().id)
        assertEquals(1, io { DatabaseUtil.passesGetAll() }.size)
    }

    @Test
    fun anEntitysCountLeavesOutEventsThatEnded() {
        io {
            DatabaseUtil.eventInsertAll(Event().apply { id = "past"; organizationId = "org"; end = "2020-01-05T23:00:00.000Z" },
                Event().apply { id = "next"; organizationId = "org"; end = "2099-01-05T23:00:00.000Z" })
        }
        // One event ended in the past and one ends far ahead, so with the current time as the
        // cutoff only one counts.
        assertEquals(1, io { DatabaseUtil.eventCountByEntity("org", System.currentTimeMillis()) })
    }

    @Test
    fun detailsInsertUpdateAndDeleteMissingInOneTransaction() {
        // The cache refresh of DetailProvider.updateDetailsCache: e1 stays (renamed), e2 goes, e3 is new.
        val first = io { DatabaseUtil.detailsInsert(listOf(detail("e1"), detail("e2"))) }
        // Reuses e1's generated row id so the rename targets the existing row.
        val kept = detail("e1", "Renamed").apply { id = first[0].toInt() }
        val added = detail("e3")
        io {
            DatabaseUtil.runInTransaction {
                val ids = DatabaseUtil.detailsInsert(listOf(kept, added))
                // Inserting a row that already exists gives -1: detailsInsert ignores conflicts,
                // where messageInsert replaces. The rename must therefore come from detailsUpdate.
                assertEquals(-1L, ids[0])
                // The new row id is copied back so that the list given to detailsDeleteMissing
                // holds e3's real id and e3 survives; only e2 is removed.
                added.id = ids[1].toInt()
                DatabaseUtil.detailsUpdate(listOf(kept))
                DatabaseUtil.detailsDeleteMissing(listOf(kept.id, added.id))
            }
        }
        assertEquals(listOf("Renamed", "e3"), io { DatabaseUtil.detailsGetAll() }.map { it.event.name })
        assertEquals("e1-t", io { DatabaseUtil.detailsGetById(kept.id) }!!.tickets.single().id)
        // Lookup by event id gives the same generated row id that the insert returned.
        assertEquals(added.id, io { DatabaseUtil.detailsGetByEventId("e3") }!!.id)
        io { DatabaseUtil.detailsDelete() }
        assertTrue(io { DatabaseUtil.detailsGetAll() }.isEmpty())
    }

    @Test
    fun receiptsComeBackWithBoxOfficeEventsAndVenues() {
        val receipt = Receipt().apply {
            info.orderId = 42; order.email = "ann@example.com"; total = 12.5
            boxOffice = BoxOffice().apply { id = "bo"; name = "North High" }
            events = listOf(Event().apply { id = "e9" }); venues = listOf(Venue().apply { id = "v1"; name = "Stadium" })
            tickets = listOf(Ticket().apply { id = "t9" })
        }
        val dao = io { Database.get().receiptDao() }
        // save returns before it writes, so the check below polls hasOrder every 50 ms for up to
        // 10 s. If that time runs out, single() on the empty load fails the test.
        dao.save(listOf(receipt)) // writes on a pool thread of its own
        val deadline = System.currentTimeMillis() + 10_000
        while (!io { dao.hasOrder(42) } && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val loaded = io { dao.load() }.single()
        assertEquals(listOf(12.5, "ann@example.com", "North High", "e9", "Stadium"),
            listOf(loaded.total, loaded.order.email, loaded.boxOffice.name, loaded.events.single().id, loaded.venues.single().name))
        // Saving a receipt also puts its tickets in the ticket table.
        assertTrue(io { Database.get().ticketDao().contains("t9") })
        assertFalse(io { dao.hasOrder(43) })
    }

    @Test
    fun favoritesKeptOnClearing() {
        // The settings page's soft clear: snapshot the favorites, clear every table, put them back.
        io {
            // Inserted out of order, b at position 2 before a at position 1; reading them back
            // sorts by position, which gives a then b.
            DatabaseUtil.favoriteInsertAll(Favorite("b", "i", "ts", "B", null, null, null).apply { position = 2 },
                Favorite("a", "i", "ts", "A", null, null, null).apply { position = 1 })
            DatabaseUtil.detailsInsert(listOf(detail("e1")))
        }
        val snapshot = io { DatabaseUtil.favoriteGetAll() }!!
        // clearData returns a future; get blocks until clearing ends and gives true when it
        // succeeded.
        assertTrue(Application.getInstance().clearData().get())
        // Clearing empties the favorites as well, so the kept ones come only from the snapshot.
        assertTrue(io { DatabaseUtil.favoriteGetAll() }!!.isEmpty())
        io { DatabaseUtil.favoriteInsertAll(*snapshot.toTypedArray()) }

        assertEquals(listOf("a", "b"), io { DatabaseUtil.favoriteGetAll() }!!.map { it.id })
        // Details are not restored, only the favorites.
        assertTrue(io { DatabaseUtil.detailsGetAll() }.isEmpty())
    }
}
