/*
 * Runs the suspend check-in call for Java callers by blocking the calling thread with runBlocking.
 * It then copies the HTTP status code into a SelfCheckinResponse and parses attempts from JSON
 * text taken from the success body or the error body.
 */
package com.selvoza.androidapp.data.services

import android.util.Log
import com.google.gson.Gson
import com.selvoza.core.Model
import com.selvoza.fan.models.SelfCheckinResponse
import kotlinx.coroutines.runBlocking

/**
 * Bridge helpers that expose suspend-based service calls to Java call sites.
 */
object TicketServiceBridge {

    const val TAG = "TicketServiceBridge"

    @JvmStatic
    fun checkInGuestToLegacy(
        service: TicketService,
        request: TicketService.CheckInGuestRequest
    ): SelfCheckinResponse = runBlocking {
        val response = service.checkInGuest(request)
        val raw = if (response.isSuccessful) {
            // A null success body becomes an empty JSON array, matching the "[]" fallback used
            // when the error body is missing.
            Gson().toJson(response.body() ?: emptyList<Any>())
        } else {
            response.errorBody()?.string() ?: "[]"
        }

        val legacy = SelfCheckinResponse()
        legacy.responseCode = response.code()
        legacy.selfCheckinAttempts = try {
            Model.initList(raw, SelfCheckinResponse.SelfCheckinAttempt::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "Failed checkInGuestToLegacy: $e")
            emptyList()
        }
        legacy
    }
}
