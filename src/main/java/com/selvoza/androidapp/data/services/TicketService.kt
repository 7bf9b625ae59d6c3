/*
 * Declares the Retrofit suspend calls for listing admissions, transferring tickets, reclaiming
 * transfers and checking tickets in, with their Gson-serialized request and response bodies nested
 * beside them. Transfer and reclaim both answer with a list of ResponseV2 whose Result enum
 * reports each outcome. Check-in calls return a Retrofit Response wrapper, so HTTP error codes
 * reach the caller instead of being thrown as exceptions.
 */
package com.selvoza.androidapp.data.services

import com.google.gson.annotations.SerializedName
import com.selvoza.androidapp.data.models.Admission
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TicketService {
    @GET("/api/todo/todo/todo")
    suspend fun getAdmissions(): List<Admission>

    data class ResponseV2(
        val id: String,
        val newId: String?,
        val transferId: String?,
        val result: Result,
        val message: String?
    ) {
        // Gson matches incoming values against these constant names, so renaming a constant
        // changes which server strings are accepted.
        enum class Result {
            SUCCESSFUL,
            VALID,
            NOT_FOUND,
            TICKET_OWNER_ERROR,
            TICKET_REDEEMED_ERROR,
            VALIDATION_FAILED,
            TRANSFER_FAILED,
        }
    }

    data class TransferRequestV2(
        val ticketTransferRequests: List<Request>
    ) {
        /**
         * ids is a Set, so a ticket listed twice for one recipient is sent once; a null email is
         * omitted from the JSON under Gson's default settings.
         */
        data class Request(
            val ids: Set<String>,
            val firstName: String,
            val lastName: String,
            val phone: String,
            val email: String?
        )
    }

    @POST("/api/v2/tickets/transfer")
    suspend fun transferV2(@Body request: TransferRequestV2): List<ResponseV2>

    data class ReclaimRequestV2(
        val ticketCancelRequests: List<Request>
    ) {
        data class Request(
            val ids: Set<String>,
            val transferId: String,
            val passcode: String
        )
    }

    @POST("/api/tickets/canceltransfer-v2")
    suspend fun reclaimV2(@Body request: ReclaimRequestV2): List<ResponseV2>

    /**
     * SerializedName keeps the JSON key fixed even if the Kotlin property is renamed.
     */
    data class CheckInRequest(
        @SerializedName("ticketCheckinRequests")
        val requests: List<TicketRequest>
    ) {
        data class TicketRequest(
            val ticketId: String,
            val eventId: String,
            val isPass: Boolean
        )
    }

    data class CheckInResponse(
        val ticketId: String,
        val result: Result
    ) {
        /**
         * status is a free-form String here, unlike the enum in ResponseV2.
         */
        data class Result(
            val status: String,
            val debug: Debug?
        )

        data class Debug(
            val resultMsg: String?
        )
    }

    @POST("/api/tickets/checkin")
    suspend fun checkIn(@Body request: CheckInRequest): Response<List<CheckInResponse>>

    data class CheckInGuestRequest(
        @SerializedName("ticketCheckinRequests")
        val requests: List<TicketRequest>
    ) {
        // Guest check-in identifies a ticket by order and passcode rather than by event.
        data class TicketRequest(
            val ticketId: String,
            val orderId: String,
            val passcode: String
        )
    }

    @POST("/api/guest/tickets/checkin")
    suspend fun checkInGuest(@Body request: CheckInGuestRequest): Response<List<CheckInResponse>>

}
