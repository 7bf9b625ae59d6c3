/*
 * Reads event details and passes from the local database, and runs ticket transfer, reclaim and
 * check-in calls through TicketService, writing ticket changes back to that database. Transfer and
 * reclaim share one path: build a request from the chosen tickets, call the service, and change
 * each successfully processed ticket in place. They then collect those tickets in a map keyed by
 * old id, swap them into every Detail holding them, and persist. Check-in sends regular or guest
 * requests, reads per-ticket results from the success or error body, stamps successful tickets
 * with a UTC time and saves the detail. Database calls run on Dispatchers.IO.
 */
package com.selvoza.androidapp.data.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvoza.androidapp.data.models.CheckInResult
import com.selvoza.androidapp.data.models.CheckInStatus
import com.selvoza.androidapp.data.services.TicketService
import com.selvoza.androidapp.data.services.TicketService.CheckInGuestRequest
import com.selvoza.androidapp.data.services.TicketService.CheckInRequest
import com.selvoza.androidapp.data.services.TicketService.CheckInResponse
import com.selvoza.androidapp.data.services.TicketService.ReclaimRequestV2
import com.selvoza.androidapp.data.services.TicketService.ResponseV2
import com.selvoza.androidapp.data.services.TicketService.TransferRequestV2
import com.selvoza.androidapp.shared.Application
import com.selvoza.fan.models.Detail
import com.selvoza.fan.models.Passes
import com.selvoza.fan.models.Ticket
import com.selvoza.fan.utils.DatabaseUtil
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class TicketRepository @Inject constructor(
    private val service: TicketService
) {

    // Legacy local database methods
    // -------------------------------------------------------------

    // Fetch and return all details & passes from local database
    // Details and passes are fetched concurrently and both results are awaited
    suspend fun legacyFetchDetailsAndPasses(): Pair<List<Detail>, List<Passes>>
            = withContext(Dispatchers.IO) {
        // Inside coroutineScope, if either query throws, the sibling is cancelled and the
        // exception reaches the caller instead of a half-filled Pair.
        coroutineScope {
            val detailsDeferred = async { DatabaseUtil.detailsGetAll() }
            val passesDeferred = async { DatabaseUtil.passesGetAll() }

            Pair(detailsDeferred.await(), passesDeferred.await())
        }
    }

    // Fetch details from local database
    suspend fun legacyFetchDetails(): List<Detail> = withContext(Dispatchers.IO) {
        coroutineScope {
            val detailsDeferred = async { DatabaseUtil.detailsGetAll() }

            // Sorts ascending by event start into a new list, so the earliest event comes first.
            detailsDeferred.await().sortedBy { it.event.start }
        }
    }

    // Fetch detail from local database by id
    suspend fun legacyFetchDetailByID(id: Int): Detail? = withContext(Dispatchers.IO) {
        coroutineScope {
            // The async is awaited at once, so this is a single lookup on the IO dispatcher with
            // nothing running beside it.
            async { DatabaseUtil.detailsGetById(id) }.await()
        }
    }

    // API call methods
    // -------------------------------------------------------------

    suspend fun transferV2(
        details: List<Detail>,
        tickets: Set<Ticket>,
        firstName: String,
        lastName: String,
        phone: String,
        email: String?
    ): Pair<Map<String, Ticket>, List<Detail>> {
        // All selected tickets go to one recipient in a single Request entry; the ids are gathered
        // into a set.
        val request = TransferRequestV2(
            ticketTransferRequests = listOf(
                TransferRequestV2.Request(
                    ids = tickets.map { it.id }.toSet(),
                    firstName = firstName,
                    lastName = lastName,
                    phone = phone,
                    email = email
                )
            )
        )
        val response = service.transferV2(request)

        val w = response.fold(mutableMapOf<String, Ticket>()) { acc, i ->
            if (i.result == ResponseV2.Result.SUCCESSFUL) {
                val t = tickets.find { i.id == it.id }
                // For a newId of "a|b|c" s is "c"; a newId with no "|" yields the whole newId, and
                // a null newId keeps the old qrCodeId and sourceId.
                val s = i.newId?.split("|")?.last() // Last segment of the new ID
                // Read before apply because apply overwrites sourceId, and fromTicket must hold
                // the pre-transfer value.
                val f = t?.sourceId?.toString()

                t?.apply {
                    id = i.newId ?: i.id
                    qrCodeId = s ?: qrCodeId
                    sourceId = s ?: sourceId
                    transferId = i.transferId
                    // These two lines must stay above the phone and email assignments so the
                    // sender's contact details are kept, not the recipient's.
                    fromPhone = this.phone
                    fromEmail = this.email
                    fromTicket = f
                    // The this. prefix is needed because the method parameters shadow the ticket
                    // properties of the same name.
                    this.firstName = firstName
                    this.lastName = lastName
                    this.phone = phone
                    this.email = email ?: ""
                }

                // Failed results and ids not found in the input set add nothing, so the map holds
                // only tickets that really changed.
                t?.let {
                    // Keyed by the ticket's old ID
                    acc[i.id] = it
                }
            }
            acc
        }
        // Update local database
        val mutatedDetails = details.map {
            // Details with no changed ticket pass through as they are; the others are changed in
            // place by apply, so the caller's Detail objects see the new ticket list too.
            if (it.tickets.any { t ->
                    w.keys.contains(t.id)
                }) {
                it.apply { this.tickets = this.tickets.map { t -> w[t.id] ?: t } }
            } else {
                it
            }
        }

        withContext(Dispatchers.IO) {
            // The whole list is written, unchanged details included.
            DatabaseUtil.detailsUpdate(mutatedDetails)
        }

        return Pair(w, mutatedDetails)
    }

    suspend fun reclaimV2(
        details: List<Detail>,
        tickets: Set<Ticket>
    ): Pair<Map<String, Ticket>, List<Detail>> {
        // Tickets sharing a passcode and transferId form one Request, so two tickets from transfer
        // T1 and one from T2 give two Requests; a null passcode or transferId makes the !! throw
        // before any service call.
        val request = ReclaimRequestV2( // Request tickets are grouped by passcode & transferId
            tickets
                .groupBy { it.passcode to it.transferId }
                .map { i -> i.key to i.value.map { t -> t.id }.toSet() }
                .map { i ->
                    ReclaimRequestV2.Request(
                        // Value of grouping
                        ids = i.second,
                        transferId = i.first.second!!,
                        passcode = i.first.first!!
                    )
                }
        )
        val response = service.reclaimV2(request)

        // Reclaimed tickets are given back the current app user's name and contact details.
        val f = Application.getInstance().firstName
        val l = Application.getInstance().lastName
        val p = Application.getInstance().phone
        val e = Application.getInstance().email

        val w = response.fold(mutableMapOf<String, Ticket>()) { acc, i ->
            if (i.result == ResponseV2.Result.SUCCESSFUL) {
                val t = tickets.find { i.id == it.id }
                val s = i.newId?.split("|")?.last() // Last segment of the new ID

                t?.apply {
                    id = i.newId ?: i.id
                    qrCodeId = s ?: qrCodeId
                    sourceId = s ?: sourceId
                    // Clearing the transfer fields marks the ticket as no longer transferred.
                    transferId = null
                    fromPhone = null
                    fromEmail = null
                    fromTicket = null
                    firstName = f
                    lastName = l
                    phone = p
                    email = e ?: ""
                }

                t?.let {
                    // Keyed by the ticket's old ID
                    acc[i.id] = it
                }
            }
            acc
        }

        // Update local database
        val mutatedDetails = details.map {
            if (it.tickets.any { t ->
                    w.keys.contains(t.id)
                }) {
                it.apply { this.tickets = this.tickets.map { t -> w[t.id] ?: t } }
            } else {
                it
            }
        }

        withContext(Dispatchers.IO) {
            DatabaseUtil.detailsUpdate(mutatedDetails)
        }

        return Pair(w, mutatedDetails)
    }

    /**
     * Returns the same detail object it was given, with successful tickets time-stamped, plus a
     * result for each ticket id.
     */
    suspend fun checkIn(
        ticketIds: List<String>,
        detail: Detail,
        eventId: String,
        isPass: Boolean = false,
        isGuest: Boolean = false
    ): Pair<Detail, Map<String, CheckInResult>> {
        // Call regular version of checkIn endpoint
        val resp = if (!isGuest) {
            val request = CheckInRequest(
                requests = ticketIds.map {
                    CheckInRequest.TicketRequest(
                        ticketId = it,
                        eventId = eventId,
                        isPass = isPass
                    )
                }
            )
            service.checkIn(request)
            // Call guest version of checkIn endpoint
        } else {
            // Guest check-in sends the ticket's orderId and passcode;
            // ids not found in the detail fall back to empty strings.
            val gTickets = detail.tickets.filter { ticketIds.contains(it.id) }
                .associateBy { it.id }
            val request = CheckInGuestRequest(
                requests = ticketIds.map {
                    CheckInGuestRequest.TicketRequest(
                        ticketId = it,
                        orderId = gTickets[it]?.orderId ?: "",
                        passcode = gTickets[it]?.passcode ?: ""
                    )
                }
            )
            service.checkInGuest(request)
        }

        // A failed response may still carry per-ticket results, so the error body is parsed as the
        // same list type.
        val respBody = if (resp.isSuccessful) {
            resp.body()
        } else {
            try {
                // Attempt to convert error body to result list
                resp.errorBody()?.let { errBody ->
                    val respType = object : TypeToken<List<CheckInResponse>>() {}.type

                    Gson().fromJson<List<CheckInResponse>>(errBody.charStream(), respType)
                }
            } catch (e: Throwable) {
                null
            }
        }

        return Pair(
            detail, // Updated detail
            if (respBody != null) {
                // If a ticketId appears twice in the body, the later entry wins in the map.
                val results = respBody.associate {
                    it.ticketId to CheckInResult(
                        status = CheckInStatus.fromString(it.result.status),
                        message = it.result.debug?.resultMsg
                    )
                }

                // Gives UTC time with milliseconds and a literal Z; the zone is set because an
                // Instant can't be formatted with field patterns without one.
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .withZone(ZoneOffset.UTC)

                val nowUtcString = formatter.format(Instant.now())

                // Only tickets whose result is SUCCESSFUL get the shared timestamp; other statuses
                // and tickets missing from the results keep their old value.
                detail.tickets.forEach {
                    if (results[it.id]?.status == CheckInStatus.SUCCESSFUL) {
                        it.redemptionTimeStamp = nowUtcString
                    }
                }

                // The detail is saved only when results were parsed.
                withContext(Dispatchers.IO) {
                    // Update local database
                    DatabaseUtil.detailsUpdate(listOf(detail))
                }

                results
            } else {
                // With no readable body, every requested id maps to UNKNOWN and the database is
                // left untouched.
                ticketIds.fold(mutableMapOf()) { acc, i ->
                    acc[i] = CheckInResult(status = CheckInStatus.UNKNOWN)
                    acc
                }
            }
        )
    }
}
