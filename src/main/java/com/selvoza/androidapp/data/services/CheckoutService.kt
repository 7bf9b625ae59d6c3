/*
 * Declares a Retrofit endpoint that fetches a checkout order confirmation, and the Gson-mapped
 * types its JSON body is parsed into. The suspend get call puts the instance and order id in the
 * path and sends the passcode as a query parameter. The response becomes an OrderConfirmation with
 * the buyer email, event ids, per-event details and optional Rokt data.
 */
package com.selvoza.androidapp.data.services

import com.google.gson.annotations.SerializedName
import com.selvoza.fan.models.Detail
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CheckoutService {
    data class OrderConfirmation(
        val email: String,
        val eventIds: List<Int>,
        val events: List<OrderEvent>,
        val rokt: RoktData?
    ) {
        data class Contest(
            val participants: List<Participant>
        ) {
            data class Participant(
                val unifiedId: String,
                val schoolId: String,
                val instanceId: String
            )
        }

        data class OrderEvent(
            val id: Int,
            val name: String,
            val admissionEntity: Detail,
            @SerializedName("event_type")
            val eventType: Int,
            val contest: String
        )

        /**
         * The rokt field is nullable, so a response without this object leaves it null, and
         * attributes may itself be null rather than an empty map.
         */
        data class RoktData(
            val identifier: String,
            val attributes: Map<String, Any>?
        )
    }

    @GET("/api/checkout/{instanceId}/{orderId}")
    suspend fun get(
        @Path("instanceId") instanceId: String,
        @Path("orderId") orderId: Int,
        @Query("passcode") passcode: String
    ): OrderConfirmation
}
