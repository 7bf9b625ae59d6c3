/*
 * Fetches an order confirmation from the checkout service and turns each returned admission into a
 * Confirmation.Event, sorted by start time. Along the way it reads box-office and unified ids out
 * of an embedded contest JSON string. For non-vendor events it stores or extends the event details
 * in the local database, so each such event carries a stored detail id. The first admission also
 * supplies the reported order id when its first ticket holds a numeric one.
 */
package com.selvoza.androidapp.data.repositories

import android.util.Log
import com.google.gson.Gson
import com.selvoza.androidapp.data.models.Confirmation
import com.selvoza.androidapp.data.services.CheckoutService
import com.selvoza.fan.utils.DatabaseUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckoutRepository @Inject constructor(
    private val service: CheckoutService,
) {

    companion object {
        private const val TAG = "CheckoutRepository"
    }

    suspend fun get(instanceId: String, orderId: Int, passcode: String): Confirmation {

        val response = service.get(instanceId, orderId, passcode)

        // An empty event list is rejected here, since the first admission is needed for the order
        // id override below.
        val order = response.events.firstOrNull()
            ?: throw IllegalStateException("No order event details found")

        val gson = Gson()
        // The mapping runs on the IO dispatcher because it reads and writes the local database for
        // each admission.
        val events = withContext(Dispatchers.IO) {
            response.events.map { admission ->

                val event = admission.admissionEntity
                val isVendorEvent = admission.eventType == 4
                // This is true only when the event has at least one ticket and every ticket is
                // digital-only; an event with no tickets gives false.
                val isDigitalOnly = event.tickets.orEmpty().let { tickets ->
                    tickets.isNotEmpty() && tickets.all { ticket -> ticket.digitalOnly }
                }

                // A malformed contest payload is logged and yields two null ids instead of failing
                // the whole confirmation. A participant matches only when both the school id and
                // the instance id agree with the event.
                val (timmiId, instanceUnifiedId) = try {
                    val contest = gson.fromJson(admission.contest, CheckoutService.OrderConfirmation.Contest::class.java)
                    val participant = contest?.participants?.find { it.schoolId == event.event.organizationId && it.instanceId == event.event.instanceId }
                    if (contest == null) {
                        Log.w(TAG, "Contest payload parsed to null ${admission.id}")
                    }
                    Pair(participant?.instanceId, participant?.unifiedId)
                } catch (e: RuntimeException) {
                    Log.e(TAG, "Failed to parse contest object: $e")
                    Pair(null, null)
                }

                val adminEventId = if (!isVendorEvent) {
                    val existing = DatabaseUtil.detailsGetByEventId(event.event.id)
                    if (existing != null) {
                        val alreadyStoredIds = existing.tickets.orEmpty().mapNotNull { it.id }.toHashSet()
                        // Only tickets that have an id, are not yet stored and are not
                        // digital-only get appended, so repeated confirmations do not duplicate
                        // stored tickets.
                        val newTickets = event.tickets.orEmpty().filter { ticket ->
                            ticket.id != null && ticket.id !in alreadyStoredIds && !ticket.digitalOnly
                        }
                        if (newTickets.isNotEmpty()) {
                            existing.tickets = existing.tickets.orEmpty() + newTickets
                            DatabaseUtil.detailsUpdate(listOf(existing))
                        }
                        existing.id
                    } else {
                        // Digital-only tickets are left out of the stored copy; the full list is restored afterwards
                        val onSaleOnly = event.tickets?.filter { !it.digitalOnly }
                        val savedTickets = event.tickets
                        event.tickets = onSaleOnly
                        val id = DatabaseUtil.detailsInsert(listOf(event)).first().toInt()
                        event.tickets = savedTickets
                        id
                    }
                } else null

                Confirmation.Event(
                    ticketCount = event.tickets?.size ?: 0,
                    eventName = event.event.name,
                    detailId = adminEventId,
                    isPasses = isVendorEvent,
                    isSelfCheckIn = event.tickets?.firstOrNull()?.selfCheckIn ?: false,
                    allDigitalOnly = isDigitalOnly,
                    start = event.event.getStart(),
                    end = event.event.getEnd(),
                    venueName = event.venue.name,
                    venueAddress = event.venue.address,
                    boxOffice = timmiId,
                    schoolUnifiedId = instanceUnifiedId,
                    legacyDetail = event
                )
            }.sortedBy { it.start }
        }

        // This uses the first admission's first ticket order id when it parses as an Int, for
        // example "1234" gives 1234; otherwise the requested orderId is kept.
        val override = order.admissionEntity.tickets?.firstOrNull()
            ?.orderId?.toIntOrNull() ?: orderId

        return Confirmation(
            orderId = override,
            receiptEmail = response.email,
            isMultiEvent = events.size > 1,
            events = events,
            roktAttributes = response.rokt?.attributes ?: emptyMap()
        )
    }

}
